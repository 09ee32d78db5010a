// Stand-in for the host modelling tool (not its real code): a base type of a UML project.
package de.uni_paderborn.fujaba.uml.structure;

import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.metamodel.structure.FBaseType;

public class UMLBaseType extends FBaseType {
	public UMLBaseType(FProject project, String name) {
		super(project, name);
	}
}
