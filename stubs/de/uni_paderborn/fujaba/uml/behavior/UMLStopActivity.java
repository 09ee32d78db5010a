// Stand-in for the host modelling tool (not its real code): a stop activity; its return value is a parsed text.
package de.uni_paderborn.fujaba.uml.behavior;

public class UMLStopActivity extends UMLParsedElement {
	public UMLStopActivity(UMLActivityDiagram diagram, String name, String returnValue) {
		super(diagram, name, returnValue);
		diagram.elements.add(this);
	}
}
