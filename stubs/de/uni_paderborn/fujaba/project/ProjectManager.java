// Stand-in for the host modelling tool (not its real code): loads project files and keeps the open projects.
package de.uni_paderborn.fujaba.project;

import de.uni_paderborn.fujaba.app.SimpleFujabaPersistencySupport;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;
import de.uni_paderborn.fujaba.metamodel.common.FProject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProjectManager {
	private static final ProjectManager INSTANCE = new ProjectManager();
	private final List<FProject> projects = new ArrayList<>();

	public static ProjectManager get() { return INSTANCE; }

	/**
	 * Reads a *.ctr file (see SimpleFujabaPersistencySupport) with the support set in ProjectLoader
	 * (a new one when none is set). The other two arguments are not used by the stand-in.
	 * A file that can not be read throws a RuntimeExceptionWithContext naming it.
	 */
	public FProject loadProject(File file, Object context, boolean flag) {
		SimpleFujabaPersistencySupport support = ProjectLoader.persistencySupport instanceof SimpleFujabaPersistencySupport
				? (SimpleFujabaPersistencySupport) ProjectLoader.persistencySupport : new SimpleFujabaPersistencySupport();
		FProject project;
		try {
			project = support.load(file);
		} catch (Exception e) {
			RuntimeExceptionWithContext failure = new RuntimeExceptionWithContext("Project file " + file + " can not be loaded: " + e.getMessage(), file);
			failure.initCause(e);
			throw failure;
		}
		projects.add(project);
		return project;
	}

	/** Forgets all loaded projects (nothing is saved). */
	public void closeAllProjects(boolean save) {
		projects.clear();
	}
}
