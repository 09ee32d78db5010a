// Stand-in for the host modelling tool (not its real code): a collaboration statement of a story pattern.
package de.uni_paderborn.fujaba.uml.behavior;

import de.uni_paderborn.fujaba.metamodel.structure.FType;

public class UMLCollabStat extends UMLParsedElement {
	private final UMLObject object;
	private final FType assignTgtType;

	/** object: the object it is sent to; assignTgtText (also its name) and assignTgtType may be null. */
	public UMLCollabStat(UMLStoryPattern pattern, UMLObject object, String assignTgtText, FType assignTgtType, String text) {
		super(pattern, assignTgtText, text);
		this.object = object;
		this.assignTgtType = assignTgtType;
		pattern.elements.add(this);
	}

	public UMLObject getObject() { return object; }

	public String getAssignTgtText() { return getName(); }

	public FType getAssignTgtType() { return assignTgtType; }

	public UMLStoryPattern getStoryPattern() { return (UMLStoryPattern) owner; }
}
