// Stand-in for the host modelling tool (not its real code): the statement text of a statement activity.
package de.uni_paderborn.fujaba.uml.behavior;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

public class UMLStatement extends UMLParsedElement {
	/** Owner is its statement activity, or the project for one made by the project's factory. */
	public UMLStatement(FElement owner, String text) {
		super(owner, null, text);
	}

	public UMLStatementActivity getActivity() { return owner instanceof UMLStatementActivity ? (UMLStatementActivity) owner : null; }
}
