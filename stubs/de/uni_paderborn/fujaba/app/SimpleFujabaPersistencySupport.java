// Stand-in for the host modelling tool (not its real code): reads a project file (*.ctr) in the stand-in's own XML format.
package de.uni_paderborn.fujaba.app;

import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FPackage;
import de.uni_paderborn.fujaba.metamodel.structure.FRole;
import de.uni_paderborn.fujaba.metamodel.structure.FType;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;
import de.uni_paderborn.fujaba.uml.behavior.UMLAttrExprPair;
import de.uni_paderborn.fujaba.uml.behavior.UMLCollabStat;
import de.uni_paderborn.fujaba.uml.behavior.UMLLink;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatementActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStopActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryPattern;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransition;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransitionGuard;
import de.uni_paderborn.fujaba.uml.structure.UMLMethod;
import de.uni_paderborn.fujaba.uml.structure.UMLParam;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a project file: plain XML, one element per model element, nesting for containment,
 * names for references. Example (every element and attribute there is):
 * <pre>
 * &lt;project name="Game"&gt;                          name optional (default: the file's name)
 *   &lt;package name="de"&gt;                           packages nest; classes and assocs may also stand in project
 *     &lt;class name="Player" superclass="Person"&gt;   superclass optional
 *       &lt;import class="de.util.Dice"/&gt;           a class imported by the class's file
 *       &lt;attr name="score" type="Integer" static="true"&gt;0&lt;/attr&gt;   text: initial value ("" if none)
 *       &lt;method name="move" type="Void" static="false"&gt;   type: result type, omitted for a constructor
 *         &lt;param name="steps" type="Integer"/&gt;         (a constructor is named like its class)
 *         &lt;diagram&gt;                                 the method's activity diagram, named move(Integer)
 *           &lt;statement name="s1"&gt;text&lt;/statement&gt;   statement activity
 *           &lt;story name="st1"&gt;                      story activity with its pattern:
 *             &lt;object name="p" class="Player"&gt;
 *               &lt;construction&gt;text&lt;/construction&gt;   optional (else null)
 *               &lt;attrexpr name="score"&gt;score == 0&lt;/attrexpr&gt;   attr-expr pair: attribute name, whole text
 *             &lt;/object&gt;
 *             &lt;link name="dice" source="p" target="d"/&gt;   role name, objects of this pattern
 *             &lt;collab object="p" assignTgt="x" assignTgtType="Integer"&gt;text&lt;/collab&gt;   all three optional
 *           &lt;/story&gt;
 *           &lt;transition guardType="1"&gt;text&lt;/transition&gt;   no guardType: no guard (0 = none)
 *           &lt;stop name="stop"&gt;return value&lt;/stop&gt;
 *         &lt;/diagram&gt;
 *       &lt;/method&gt;
 *     &lt;/class&gt;
 *     &lt;assoc&gt;&lt;role name="players" class="Player"/&gt;&lt;role name="game" class="Game"/&gt;&lt;/assoc&gt;
 *   &lt;/package&gt;
 * &lt;/project&gt;
 * </pre>
 * An assoc has two roles A and B; B is navigated from A's class and A from B's class;
 * a role without a name is not navigable. static defaults to false.
 * A type is a base type (Boolean, Character, Integer, Long, Float, Double, String, Void) or a class;
 * a class is named simply or qualified (de.game.Player). Class references are resolved after all
 * classes are read; an object must come before the links and collab stats naming it.
 * Texts are the element's text content, whitespace and newlines kept exactly (CDATA is handy);
 * the diagram's children keep their file order.
 */
public class SimpleFujabaPersistencySupport {

	public FProject load(File file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		if (!root.getTagName().equals("project")) {
			throw new IllegalArgumentException("the root element must be <project>");
		}
		FProject project = new FProject(root.hasAttribute("name") ? root.getAttribute("name") : file.getName());
		Map<Element, FClass> classes = new LinkedHashMap<>();
		List<Element> assocs = new ArrayList<>();
		readPackage(root, project.getRootPackage(), classes, assocs);
		for (Map.Entry<Element, FClass> entry : classes.entrySet()) {
			readClass(entry.getKey(), entry.getValue(), project);
		}
		for (Element assoc : assocs) {
			List<Element> roles = children(assoc, "role");
			if (roles.size() != 2) {
				throw new IllegalArgumentException("an assoc needs two roles");
			}
			addRole(roles.get(1), roles.get(0), project);
			addRole(roles.get(0), roles.get(1), project);
		}
		return project;
	}

	private void readPackage(Element element, FPackage fPackage, Map<Element, FClass> classes, List<Element> assocs) {
		for (Element child : children(element, null)) {
			switch (child.getTagName()) {
			case "package" -> readPackage(child, new FPackage(fPackage, attr(child, "name")), classes, assocs);
			case "class" -> classes.put(child, new FClass(fPackage, attr(child, "name")));
			case "assoc" -> assocs.add(child);
			default -> unknown(child);
			}
		}
	}

	private void readClass(Element element, FClass fClass, FProject project) {
		if (element.hasAttribute("superclass")) {
			fClass.setSuperClass(findClass(project, attr(element, "superclass")));
		}
		for (Element child : children(element, null)) {
			switch (child.getTagName()) {
			case "import" -> fClass.getFile().addToImportedClasses(findClass(project, attr(child, "class")));
			case "attr" -> new FAttr(fClass, attr(child, "name"), type(project, attr(child, "type")),
					flag(child, "static"), child.getTextContent());
			case "method" -> readMethod(child, fClass, project);
			default -> unknown(child);
			}
		}
	}

	private void readMethod(Element element, FClass fClass, FProject project) {
		UMLMethod method = new UMLMethod(fClass, attr(element, "name"), type(project, attr(element, "type")), flag(element, "static"));
		for (Element param : children(element, "param")) {
			new UMLParam(method, attr(param, "name"), type(project, attr(param, "type")));
		}
		for (Element child : children(element, null)) {
			switch (child.getTagName()) {
			case "param" -> { }
			case "diagram" -> readDiagram(child, new UMLActivityDiagram(method), project);
			default -> unknown(child);
			}
		}
	}

	private void readDiagram(Element element, UMLActivityDiagram diagram, FProject project) {
		for (Element child : children(element, null)) {
			String name = attr(child, "name");
			switch (child.getTagName()) {
			case "statement" -> new UMLStatementActivity(diagram, name, child.getTextContent());
			case "story" -> readPattern(child, new UMLStoryActivity(diagram, name).getStoryPattern(), project);
			case "transition" -> {
				UMLTransition transition = new UMLTransition(diagram);
				if (child.hasAttribute("guardType")) {
					new UMLTransitionGuard(transition, Integer.parseInt(attr(child, "guardType")), child.getTextContent());
				}
			}
			case "stop" -> new UMLStopActivity(diagram, name, child.getTextContent());
			default -> unknown(child);
			}
		}
	}

	private void readPattern(Element element, UMLStoryPattern pattern, FProject project) {
		Map<String, UMLObject> objects = new HashMap<>();
		for (Element child : children(element, null)) {
			switch (child.getTagName()) {
			case "object" -> {
				List<Element> construction = children(child, "construction");
				UMLObject object = new UMLObject(pattern, attr(child, "name"), findClass(project, attr(child, "class")),
						construction.isEmpty() ? null : construction.get(0).getTextContent());
				objects.put(object.getName(), object);
				for (Element pair : children(child, "attrexpr")) {
					new UMLAttrExprPair(object, attr(pair, "name"), pair.getTextContent());
				}
			}
			case "link" -> new UMLLink(pattern, attr(child, "name"), object(objects, attr(child, "source")),
					object(objects, attr(child, "target")));
			case "collab" -> new UMLCollabStat(pattern, child.hasAttribute("object") ? object(objects, attr(child, "object")) : null,
					attr(child, "assignTgt"), type(project, attr(child, "assignTgtType")), child.getTextContent());
			default -> unknown(child);
			}
		}
	}

	/** Adds role to the roles of the class at the other end. */
	private void addRole(Element role, Element otherEnd, FProject project) {
		if (role.hasAttribute("name")) {
			new FRole(findClass(project, attr(otherEnd, "class")), attr(role, "name"), findClass(project, attr(role, "class")));
		}
	}

	private static UMLObject object(Map<String, UMLObject> objects, String name) {
		UMLObject object = objects.get(name);
		if (object == null) {
			throw new IllegalArgumentException("unknown object " + name + " (objects must come first)");
		}
		return object;
	}

	private static FType type(FProject project, String name) {
		if (name == null) {
			return null;
		}
		FType type = project.getFromBaseTypes(name);
		return type != null ? type : findClass(project, name);
	}

	private static FClass findClass(FProject project, String name) {
		for (Iterator<FClass> i = project.iteratorOfClasses(); i.hasNext();) {
			FClass fClass = i.next();
			String packageName = fClass.getPackage().getFullPackageName();
			if (fClass.getName().equals(name) || (packageName + "." + fClass.getName()).equals(name)) {
				return fClass;
			}
		}
		throw new IllegalArgumentException("unknown class or type " + name);
	}

	private static String attr(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	private static boolean flag(Element element, String name) {
		return "true".equals(attr(element, name));
	}

	private static void unknown(Element element) {
		throw new IllegalArgumentException("unexpected element <" + element.getTagName() + "> in <"
				+ ((Element) element.getParentNode()).getTagName() + ">");
	}

	/** The child elements with that tag (all when tag is null), in file order. */
	private static List<Element> children(Element element, String tag) {
		List<Element> result = new ArrayList<>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && (tag == null || ((Element) node).getTagName().equals(tag))) {
				result.add((Element) node);
			}
		}
		return result;
	}
}
