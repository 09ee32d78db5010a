// Stand-in for the host modelling tool (not its real code): creates new elements of one class in a project.
package de.uni_paderborn.fujaba.metamodel.common;

public interface FFactory<T> {
	T create();
}
