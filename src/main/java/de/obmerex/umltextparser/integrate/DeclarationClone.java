package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Declaration;
import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.structure.FType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One variable introduced by a declaration in a text, kept in the plug-in's table of declarations
 * (per diagram) so that later texts of the diagram can refer to it.
 */
public class DeclarationClone implements FTextReference {
	/**
	 * Each node is held at most once.
	 */
	private final List<TextNode> textUsages = new ArrayList<TextNode>();
	private String name;
	/**
	 * Null until set; uses of the name then get no type.
	 */
	private FType type;
	private FDiagram diagram;

	/**
	 * Made for one name of the declaration in that element; name, type and diagram are set after.
	 */
	public DeclarationClone(Declaration declaration, FParsedElement parsedElement) {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FType getType() {
		return type;
	}

	public void setType(FType type) {
		this.type = type;
	}

	public FDiagram getDiagram() {
		return diagram;
	}

	public void setDiagram(FDiagram diagram) {
		this.diagram = diagram;
	}

	public boolean addToTextUsages(TextNode node) {
		// False for null or for a node already held; the list is left unchanged then.
		return node != null && !textUsages.contains(node) && textUsages.add(node);
	}

	public boolean removeFromTextUsages(TextNode node) {
		// False if the node was not held.
		return textUsages.remove(node);
	}

	public int sizeOfTextUsages() {
		return textUsages.size();
	}

	public Iterator<TextNode> iteratorOfTextUsages() {
		return textUsages.iterator();
	}

	@Override
	public String toString() {
		// Null until setName is called.
		return name;
	}
}
