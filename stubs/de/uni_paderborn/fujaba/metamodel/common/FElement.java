// Stand-in for the host modelling tool (not its real code): a named model element that keeps its text usages.
package de.uni_paderborn.fujaba.metamodel.common;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FElement implements FTextReference {
	/** The element containing this one (class of a method, diagram of an activity, ...); the project at the top. */
	protected final FElement owner;
	private String name;
	private final List<TextNode> textUsages = new ArrayList<>();

	protected FElement(FElement owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public FProject getProject() { return owner == null ? null : owner.getProject(); }

	/** The activity diagram holding this element, or null. */
	public FDiagram getFirstFromDiagrams() {
		if (owner instanceof FDiagram) {
			return (FDiagram) owner;
		}
		return owner == null ? null : owner.getFirstFromDiagrams();
	}

	@Override
	public boolean addToTextUsages(TextNode node) {
		return node != null && !textUsages.contains(node) && textUsages.add(node);
	}

	@Override
	public boolean removeFromTextUsages(TextNode node) { return textUsages.remove(node); }

	@Override
	public int sizeOfTextUsages() { return textUsages.size(); }

	@Override
	public Iterator<TextNode> iteratorOfTextUsages() { return textUsages.iterator(); }

	/** The name, or for an unnamed element (a statement, a guard) the element holding it. */
	@Override
	public String toString() { return name != null || owner == null ? String.valueOf(name) : owner.toString(); }
}
