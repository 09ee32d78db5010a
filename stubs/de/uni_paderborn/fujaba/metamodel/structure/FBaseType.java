// Stand-in for the host modelling tool (not its real code): a base type of a project (Integer, String, ...).
package de.uni_paderborn.fujaba.metamodel.structure;

import de.uni_paderborn.fujaba.metamodel.common.FProject;

public class FBaseType extends FType {
	protected FBaseType(FProject project, String name) {
		super(project, name);
	}
}
