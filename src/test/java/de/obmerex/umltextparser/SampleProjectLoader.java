package de.obmerex.umltextparser;

import de.uni_paderborn.fujaba.app.SimpleFujabaPersistencySupport;
import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.project.ProjectLoader;
import de.uni_paderborn.fujaba.project.ProjectManager;
import de.uni_paderborn.fujaba.uml.UMLPlugin;
import de.uni_paderborn.fujaba.versioning.Versioning;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Assert;

/**
 * Handles the loading and caching of the sample projects
 * used within the tests.
 * This is a singleton which caches loaded projects by
 * their filename.
 *
 */
public class SampleProjectLoader {
	/**
	 * The instance and the project cache are static, so every test class that calls get() in the
	 * same JVM shares one workspace and one set of loaded projects.
	 */
	private static SampleProjectLoader instance;
	private static Map<String, FProject> loadedProjects;

	/**
	 * returns the single instance, creating it on first use
	 * @throws Exception
	 */
	public static SampleProjectLoader get() throws Exception {
		if(instance == null) {
			instance = new SampleProjectLoader();
		}
		return instance;
	}

	private SampleProjectLoader() throws Exception {
		// The cache is created only here. This runs once, because get() constructs the instance
		// only while none exists.
		loadedProjects = new HashMap<String, FProject>();
		// createTempFile only reserves a unique name. Deleting that file and creating a directory
		// under the same name gives a fresh workspace directory for each run.
		File projectsWorkspace = File.createTempFile("TextParser", "workspace");
		projectsWorkspace.delete();
		projectsWorkspace.mkdir();
		Assert.assertTrue("temporary directory", projectsWorkspace.isDirectory());
		String msg = "using fujaba projects workspace " + projectsWorkspace.getAbsolutePath();
		System.out.println(msg);

		// Versioning, the UML plugin and the persistency support are set up before any project can
		// be loaded through ProjectManager.
		Versioning.initialize(projectsWorkspace);
		new UMLPlugin().initialize();
		ProjectLoader.setPersistencySupport(new SimpleFujabaPersistencySupport());

		// initialise the plugin
		UMLTextParserPlugin plugin = new UMLTextParserPlugin();
		File installDir = new File(".");
		String absolutePath = installDir.getAbsolutePath();
		// The installation path is handed over as a "file:" string. The prefix is added only when
		// it is missing, so it is never doubled.
		if(absolutePath.startsWith("file:") == false) {
			absolutePath = "file:" + absolutePath;
		}
		plugin.setInstallationPath(absolutePath);
		// The plugin starts out inactive. Tests switch it on with setActive(true) before
		// computing.
		plugin.setActive(false);
        plugin.initialize();
	}
	
	@AfterClass
	public static void closeProjects() {
		ProjectManager.get().closeAllProjects(false);
	}
	
	/**
	 * loads the project stored at the given filename and caches it.
	 * @param filename File to project
	 * @return the loaded project
	 * @throws Exception
	 */
	public FProject loadProject(String filename) throws Exception {
		if(filename == null) {
			return null;
		}

		// The cache is keyed by the exact filename string, so two different spellings of the same
		// file are loaded separately.
		if(loadedProjects.containsKey(filename)) {
			return loadedProjects.get(filename);
		}
		
		File projectFile = new File(filename);
		if(!projectFile.exists()) {
			throw new Exception("File " + filename + " does not exist.");
		}
		if(!projectFile.canRead()) {
			throw new Exception("File " + filename + " can not be read.");
		}
		FProject project = ProjectManager.get().loadProject(projectFile, null, false);
		if (project == null) {
			// A null project fails the test here, so null is never cached.
			Assert.fail("Project "+filename+" was not loaded, the field 'project' is still null!");
		} 
		loadedProjects.put(filename, project);
		return project;
	}
}
