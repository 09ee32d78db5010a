// Stand-in for the host modelling tool (not its real code): a transition of an activity diagram, maybe guarded.
package de.uni_paderborn.fujaba.uml.behavior;

import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.uml.common.UMLDiagram;

public class UMLTransition extends FElement {
	UMLTransitionGuard guard;

	public UMLTransition(UMLActivityDiagram diagram) {
		super(diagram, null);
		diagram.elements.add(this);
	}

	public UMLTransitionGuard getGuard() { return guard; }

	@Override
	public UMLDiagram getFirstFromDiagrams() { return (UMLDiagram) owner; }
}
