/*
 * Command-line driver: loads one project file, sets up the host and the text-parser plug-in, and
 * runs the plug-in on each parsed element it reaches. Activity diagrams are walked first (story
 * pattern items and their attribute assertions, statement states, transition guards, other parsed
 * elements), then every attribute of every class. For each element with text it prints the text,
 * the result, the pretty-printed tree and each node's referenced element.
 */
package de.obmerex.umltextparser.example;

import de.fujaba.preferences.PreferencesManager;
import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Identifier;
import de.obmerex.umltextparser.UMLTextParserPlugin;
import de.obmerex.umltextparser.model.util.PrettyPrintUtility;
import de.obmerex.umltextparser.model.util.PrintUtility;
import de.uni_paderborn.fujaba.app.SimpleFujabaPersistencySupport;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.common.FModelRootNode;
import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.project.ProjectLoader;
import de.uni_paderborn.fujaba.project.ProjectManager;
import de.uni_paderborn.fujaba.uml.UMLPlugin;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatementActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransition;
import de.uni_paderborn.fujaba.versioning.Versioning;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

/**
 * Does the host's part: loads the project file named on the command line, sets up the plug-in and
 * computes every parsed element of the project, printing what the plug-in made of each.
 */
public class ComputeProject {

	public static void main(String[] args) throws Exception {
		// With no arguments or several, file is null and the usage line leaves out the 'not' part;
		// a path that cannot be read is named in it.
		File file = args.length == 1 ? new File(args[0]) : null;
		if (file == null || !file.canRead()) {
			System.out.println("usage: ComputeProject <readable project file>" + (file == null ? "" : ", not " + file));
			System.exit(1);
		}
		// Host set-up comes before the project is loaded, and each run makes a fresh temporary
		// directory.
		Versioning.initialize(Files.createTempDirectory("TextParser").toFile());
		new UMLPlugin().initialize();
		ProjectLoader.setPersistencySupport(new SimpleFujabaPersistencySupport());
		FProject project = ProjectManager.get().loadProject(file, null, false);

		// compute returns Ignored unless the plug-in is active and ENABLE is true, so both are
		// switched on below; initialize comes first because compute uses the finder it creates.
		UMLTextParserPlugin plugin = new UMLTextParserPlugin();
		// For example, a working directory /work gives 'file:/work/.'.
		plugin.setInstallationPath("file:" + new File(".").getAbsolutePath());
		plugin.initialize();
		plugin.setActive(true);
		PreferencesManager.getWorkspacePreferences().setValue(UMLTextParserPlugin.ENABLE, true);

		for (Iterator<? extends FModelRootNode> iter = project.iteratorOfModelRootNodes(); iter.hasNext();) {
			FModelRootNode root = iter.next();
			if (!(root instanceof UMLActivityDiagram)) {
				continue;
			}
			UMLActivityDiagram diagram = (UMLActivityDiagram) root;
			for (Iterator<? extends FElement> elements = diagram.iteratorOfElements(); elements.hasNext();) {
				FElement element = elements.next();
				String where = diagram.getName() + " / " + label(element);
				if (element instanceof UMLStoryActivity) {
					for (Iterator<? extends FElement> items = ((UMLStoryActivity) element).getStoryPattern().iteratorOfElements(); items.hasNext();) {
						FElement item = items.next();
						if (item instanceof UMLObject) {
							for (Iterator<?> pairs = ((UMLObject) item).iteratorOfAttrs(); pairs.hasNext();) {
								compute(plugin, where + " / " + label(item), (FParsedElement) pairs.next());
							}
						}
						// Not an else branch: an object that is itself parsed is computed after
						// its attribute assertions.
						if (item instanceof FParsedElement) {
							compute(plugin, where + " / " + label(item), (FParsedElement) item);
						}
					}
				} else if (element instanceof UMLStatementActivity) {
					// A missing state or guard arrives as null and is skipped by compute.
					compute(plugin, where, ((UMLStatementActivity) element).getState());
				} else if (element instanceof UMLTransition) {
					compute(plugin, where, ((UMLTransition) element).getGuard());
				} else if (element instanceof FParsedElement) {
					compute(plugin, where, (FParsedElement) element);
				}
			}
		}
		// Attributes are labelled 'Class.attr'; the plug-in gives them no diagram.
		for (Iterator<? extends FClass> classes = project.iteratorOfClasses(); classes.hasNext();) {
			FClass fClass = classes.next();
			for (Iterator<? extends FAttr> attrs = fClass.iteratorOfAttrs(); attrs.hasNext();) {
				FAttr attr = attrs.next();
				compute(plugin, fClass.getName() + "." + attr.getName(), attr);
			}
		}
	}

	/**
	 * Gives the name, or the simple class name when the name is null, e.g. 'UMLTransition'.
	 */
	private static String label(FElement element) {
		return element.getName() != null ? element.getName() : element.getClass().getSimpleName();
	}

	private static void compute(UMLTextParserPlugin plugin, String where, FParsedElement element) {
		// Nothing is printed for a null element or for null or empty text.
		if (element == null || element.getParsedText() == null || element.getParsedText().isEmpty()) {
			return;
		}
		System.out.println("== " + where + ": " + element.getParsedText());
		// The caught failure kinds are reported through the message proxy and give NotComputed, so
		// the walk goes on.
		System.out.println("result: " + plugin.computeAndCatchExceptions(element));
		// The tree is read afterwards: after success it is the new tree; after a parse failure it
		// is the element's earlier tree, if there is one.
		TextNode tree = element.getParsetree();
		if (tree != null) {
			System.out.print(tree.accept(new PrettyPrintUtility(), ""));
			System.out.println();
			printReferences(tree);
		}
	}

	private static void printReferences(TextNode node) {
		// Pre-order walk: each referencing node prints 'text -> ElementClass element', with '
		// (kind)' added for identifiers.
		if (node.getReferencedElement() != null) {
			String kind = node instanceof Identifier ? " (" + ((Identifier) node).getKind() + ")" : "";
			System.out.println("  " + node.accept(PrintUtility.get()).trim() + " -> " + node.getReferencedElement().getClass().getSimpleName()
					+ " " + node.getReferencedElement() + kind);
		}
		for (TextNode child : node) {
			printReferences(child);
		}
	}
}
