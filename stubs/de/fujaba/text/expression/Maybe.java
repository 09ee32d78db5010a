// Stand-in for the host modelling tool (not its real code): a maybe of several operands.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Maybe extends TextNode {
	private boolean oldStyle;
	private final List<TextNode> operands = new ArrayList<>();

	public Maybe(FParsedElement e) { super(e); }

	public boolean useOldStyle() { return oldStyle; }

	public void setOldStyle(boolean oldStyle) { this.oldStyle = oldStyle; }

	public void addToOperands(TextNode node) { addTo(operands, node); }

	public Iterator<TextNode> iteratorOfOperands() { return iterate(operands); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
