// Stand-in for the host modelling tool (not its real code): a node of a parsed text's tree.
package de.fujaba.text;

import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;
import de.uni_paderborn.fujaba.metamodel.structure.FType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class TextNode implements Iterable<TextNode> {
	private final FParsedElement parsedElement;
	private final SpecialTokenUtility specialTokenUtility = new SpecialTokenUtility();
	private final List<TextNode> children = new ArrayList<>();
	private TextNode parent;
	private FType type;
	private FTextReference referencedElement;
	private int beginLine, beginColumn, endLine, endColumn;

	public TextNode(FParsedElement parsedElement) {
		this.parsedElement = parsedElement;
	}

	public FParsedElement getParsedElement() { return parsedElement; }

	public TextNode getParent() { return parent; }

	/** Appends the child (null is ignored) and makes this node its parent. */
	public void addToChildren(TextNode child) {
		if (child != null) {
			if (child.parent != null) {
				child.parent.children.remove(child);
			}
			child.parent = this;
			children.add(child);
		}
	}

	/** For typed setters: drops the old child, appends the new one and returns it. */
	protected <T extends TextNode> T replace(TextNode old, T child) {
		if (old != null && old != child && old.parent == this) {
			children.remove(old);
			old.parent = null;
		}
		if (old != child) {
			addToChildren(child);
		}
		return child;
	}

	/** For typed lists: appends the node (null is ignored) to the list and to the children. */
	protected <T extends TextNode> void addTo(List<T> list, T node) {
		if (node != null) {
			list.add(node);
			addToChildren(node);
		}
	}

	protected static <T> Iterator<T> iterate(List<T> list) {
		return Collections.unmodifiableList(list).iterator();
	}

	public TextNode getFirstOfChildren() { return children.isEmpty() ? null : children.get(0); }

	public TextNode getFromChildren(int i) { return children.get(i); }

	public int sizeOfChildren() { return children.size(); }

	public Iterator<TextNode> iteratorOfChildren() { return iterate(children); }

	public Iterator<? extends TextNode> iteratorOfElements() { return iterate(children); }

	@Override
	public Iterator<TextNode> iterator() { return iterate(children); }

	public FType getType() { return type; }

	public void setType(FType type) { this.type = type; }

	public FTextReference getReferencedElement() { return referencedElement; }

	/** Moves this node from the old element's text usages to the new one's. */
	public void setReferencedElement(FTextReference element) {
		FTextReference old = referencedElement;
		if (old == element) {
			return;
		}
		referencedElement = element;
		if (old != null) {
			old.removeFromTextUsages(this);
		}
		if (element != null) {
			element.addToTextUsages(this);
		}
	}

	public SpecialTokenUtility getSpecialTokenUtility() { return specialTokenUtility; }

	public int getBeginLine() { return beginLine; }

	public int getBeginColumn() { return beginColumn; }

	public int getEndLine() { return endLine; }

	public int getEndColumn() { return endColumn; }

	public void setBegin(int line, int column) {
		beginLine = line;
		beginColumn = column;
	}

	public void setEnd(int line, int column) {
		endLine = line;
		endColumn = column;
	}

	/** Releases the text usages of this subtree and detaches it from its parent. */
	public void removeYou() {
		for (TextNode child : new ArrayList<>(children)) {
			child.removeYou();
		}
		setReferencedElement(null);
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
	}

	/** The node's text as it stands in its parsed element, from its first to its last token. */
	@Override
	public String toString() {
		String text = parsedElement == null ? null : parsedElement.getParsedText();
		if (text == null || beginLine == 0) {
			return super.toString();
		}
		return text.substring(offset(text, beginLine, beginColumn), offset(text, endLine, endColumn) + 1);
	}

	private static int offset(String text, int line, int column) {
		int offset = 0;
		for (int i = 1; i < line; i++) {
			offset = text.indexOf('\n', offset) + 1;
		}
		return offset + column - 1;
	}

	public abstract <R> R accept(NoArgVisitor<R> v);

	public abstract <R, A> R accept(ArgVisitor<R, A> v, A arg);
}
