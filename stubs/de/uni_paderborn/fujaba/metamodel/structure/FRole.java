// Stand-in for the host modelling tool (not its real code): an association role, navigated to from another class.
package de.uni_paderborn.fujaba.metamodel.structure;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

public class FRole extends FElement {
	private final FClass target;

	/** A role named name at class target, navigated to from class source. */
	public FRole(FClass source, String name, FClass target) {
		super(source, name);
		this.target = target;
		source.roles.add(this);
	}

	public FClass getTarget() { return target; }
}
