// Stand-in for the host modelling tool (not its real code): an activity holding a story pattern.
package de.uni_paderborn.fujaba.uml.behavior;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

public class UMLStoryActivity extends FElement {
	private final UMLStoryPattern storyPattern;

	public UMLStoryActivity(UMLActivityDiagram diagram, String name) {
		super(diagram, name);
		storyPattern = new UMLStoryPattern(this);
		diagram.elements.add(this);
	}

	public UMLStoryPattern getStoryPattern() { return storyPattern; }
}
