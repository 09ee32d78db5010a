// Stand-in for the host modelling tool (not its real code): a method of a UML class.
package de.uni_paderborn.fujaba.uml.structure;

import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FMethod;
import de.uni_paderborn.fujaba.metamodel.structure.FType;

public class UMLMethod extends FMethod {
	public UMLMethod(FClass parent, String name, FType resultType, boolean isStatic) {
		super(parent, name, resultType, isStatic);
	}
}
