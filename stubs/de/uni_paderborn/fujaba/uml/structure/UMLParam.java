// Stand-in for the host modelling tool (not its real code): a parameter of a UML method.
package de.uni_paderborn.fujaba.uml.structure;

import de.uni_paderborn.fujaba.metamodel.structure.FMethod;
import de.uni_paderborn.fujaba.metamodel.structure.FParam;
import de.uni_paderborn.fujaba.metamodel.structure.FType;

public class UMLParam extends FParam {
	public UMLParam(FMethod parent, String name, FType paramType) {
		super(parent, name, paramType);
	}
}
