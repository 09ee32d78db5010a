// Stand-in for the host modelling tool (not its real code): a method with its parameters.
package de.uni_paderborn.fujaba.metamodel.structure;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FMethod extends FElement {
	final List<FParam> params = new ArrayList<>();
	private final FType resultType;
	private final boolean isStatic;

	protected FMethod(FClass parent, String name, FType resultType, boolean isStatic) {
		super(parent, name);
		this.resultType = resultType;
		this.isStatic = isStatic;
		parent.methods.add(this);
	}

	public FClass getParent() { return (FClass) owner; }

	public Iterator<FParam> iteratorOfParam() { return params.iterator(); }

	public int sizeOfParam() { return params.size(); }

	/** The result type; null for a constructor. */
	public FType getResultType() { return resultType; }

	public boolean isStatic() { return isStatic; }

	/** A constructor is named like its class. */
	public boolean isConstructor() { return getName() != null && getName().equals(getParent().getName()); }
}
