// Stand-in for the host modelling tool (not its real code): a diagram; root nodes register with their project.
package de.uni_paderborn.fujaba.metamodel.common;

import java.util.Iterator;

public abstract class FDiagram extends FElement {
	protected FDiagram(FElement parentElement, String name) {
		super(parentElement, name);
		FProject project = getProject();
		if (project != null && this instanceof FModelRootNode) {
			project.modelRootNodes.add((FModelRootNode) this);
		}
	}

	public abstract Iterator<? extends FElement> iteratorOfElements();

	public FElement getParentElement() { return owner; }
}
