// Stand-in for the host modelling tool (not its real code): an attribute assertion or assignment of an object.
package de.uni_paderborn.fujaba.uml.behavior;

public class UMLAttrExprPair extends UMLParsedElement {
	/** name: the attribute's name; text: the whole text, e.g. "score == 0". */
	public UMLAttrExprPair(UMLObject object, String name, String text) {
		super(object, name, text);
		object.attrs.add(this);
	}

	public UMLObject getObject() { return (UMLObject) owner; }
}
