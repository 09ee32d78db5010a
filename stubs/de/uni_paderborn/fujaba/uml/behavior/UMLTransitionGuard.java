// Stand-in for the host modelling tool (not its real code): the guard of a transition (type 0 = none, 1 = boolean guard, ...).
package de.uni_paderborn.fujaba.uml.behavior;

public class UMLTransitionGuard extends UMLParsedElement {
	private final int type;

	public UMLTransitionGuard(UMLTransition transition, int type, String text) {
		super(transition, null, text);
		this.type = type;
		transition.guard = this;
	}

	public int getType() { return type; }

	public UMLTransition getRevGuard() { return (UMLTransition) owner; }
}
