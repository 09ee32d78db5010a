// Stand-in for the host modelling tool (not its real code): a top-level node of a project (a diagram).
package de.uni_paderborn.fujaba.metamodel.common;

public interface FModelRootNode {
	String getName();
}
