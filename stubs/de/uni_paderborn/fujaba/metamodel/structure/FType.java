// Stand-in for the host modelling tool (not its real code): a type (class or base type).
package de.uni_paderborn.fujaba.metamodel.structure;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

public abstract class FType extends FElement {
	protected FType(FElement owner, String name) {
		super(owner, name);
	}
}
