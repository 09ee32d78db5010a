// Stand-in for the host modelling tool (not its real code): remembers the persistency support that reads project files.
package de.uni_paderborn.fujaba.project;

public class ProjectLoader {
	static Object persistencySupport;

	public static void setPersistencySupport(Object support) {
		persistencySupport = support;
	}
}
