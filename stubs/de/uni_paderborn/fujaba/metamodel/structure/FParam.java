// Stand-in for the host modelling tool (not its real code): a parameter of a method.
package de.uni_paderborn.fujaba.metamodel.structure;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

public class FParam extends FElement {
	private final FType paramType;

	protected FParam(FMethod parent, String name, FType paramType) {
		super(parent, name);
		this.paramType = paramType;
		parent.params.add(this);
	}

	public FMethod getParent() { return (FMethod) owner; }

	public FType getParamType() { return paramType; }
}
