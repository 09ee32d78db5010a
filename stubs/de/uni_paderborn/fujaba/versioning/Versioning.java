// Stand-in for the host modelling tool (not its real code): the versioning set-up; remembers the workspace.
package de.uni_paderborn.fujaba.versioning;

import java.io.File;

public class Versioning {
	private static File workspace;

	public static void initialize(File workspace) {
		Versioning.workspace = workspace;
	}
}
