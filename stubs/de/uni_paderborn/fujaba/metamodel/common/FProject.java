// Stand-in for the host modelling tool (not its real code): a project with its packages, diagrams, base types and factories.
package de.uni_paderborn.fujaba.metamodel.common;

import de.uni_paderborn.fujaba.metamodel.structure.FBaseType;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FPackage;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatement;
import de.uni_paderborn.fujaba.uml.structure.UMLBaseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FProject extends FElement {
	final List<FModelRootNode> modelRootNodes = new ArrayList<>();
	private final Map<String, FBaseType> baseTypes = new LinkedHashMap<>();
	private final Map<Class<?>, FFactory<?>> factories = new HashMap<>();
	private final FPackage rootPackage;

	public FProject(String name) {
		super(null, name);
		rootPackage = new FPackage(this, "");
		for (String type : new String[] { "Boolean", "Character", "Integer", "Long", "Float", "Double", "String", "Void" }) {
			baseTypes.put(type, new UMLBaseType(this, type));
		}
		factories.put(UMLStatement.class, (FFactory<UMLStatement>) () -> new UMLStatement(this, ""));
	}

	@Override
	public FProject getProject() { return this; }

	public FPackage getRootPackage() { return rootPackage; }

	public FModelRootNode getFromModelRootNodes(String name) {
		for (FModelRootNode node : modelRootNodes) {
			if (node.getName() != null && node.getName().equals(name)) {
				return node;
			}
		}
		return null;
	}

	public Iterator<FModelRootNode> iteratorOfModelRootNodes() { return modelRootNodes.iterator(); }

	/** The factory making new elements of that class in this project, or null. */
	public FFactory<?> getFromFactories(Class<?> elementClass) { return factories.get(elementClass); }

	public FBaseType getFromBaseTypes(String name) { return baseTypes.get(name); }

	/** All classes of all packages. */
	public Iterator<FClass> iteratorOfClasses() {
		List<FClass> classes = new ArrayList<>();
		collectClasses(rootPackage, classes);
		return classes.iterator();
	}

	private static void collectClasses(FPackage fPackage, List<FClass> classes) {
		fPackage.iteratorOfClasses().forEachRemaining(classes::add);
		fPackage.iteratorOfPackages().forEachRemaining(p -> collectClasses(p, classes));
	}
}
