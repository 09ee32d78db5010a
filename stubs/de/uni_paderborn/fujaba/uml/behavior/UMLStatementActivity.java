// Stand-in for the host modelling tool (not its real code): an activity holding one statement text.
package de.uni_paderborn.fujaba.uml.behavior;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

public class UMLStatementActivity extends FElement {
	private final UMLStatement state;

	public UMLStatementActivity(UMLActivityDiagram diagram, String name, String text) {
		super(diagram, name);
		state = new UMLStatement(this, text);
		diagram.elements.add(this);
	}

	public UMLStatement getState() { return state; }
}
