// Stand-in for the host modelling tool (not its real code): a member access; a.b.c is Dereference(a, Dereference(b, c)).
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class Dereference extends TextNode {
	private TextNode element;
	private TextNode childElement;

	public Dereference(FParsedElement e) { super(e); }

	public TextNode getElement() { return element; }

	public void setElement(TextNode node) { element = replace(element, node); }

	public TextNode getChildElement() { return childElement; }

	public void setChildElement(TextNode node) { childElement = replace(childElement, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
