// Stand-in for the host modelling tool (not its real code): a UML diagram, a root node of its project.
package de.uni_paderborn.fujaba.uml.common;

import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.common.FModelRootNode;

public abstract class UMLDiagram extends FDiagram implements FModelRootNode {
	protected UMLDiagram(FElement parentElement, String name) {
		super(parentElement, name);
	}
}
