// Stand-in for the host modelling tool (not its real code): an expression with a unary prefix.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class UnaryExpression extends TextNode {
	private UnaryPrefix prefix;
	private TextNode expression;

	public UnaryExpression(FParsedElement e) { super(e); }

	public UnaryPrefix getPrefix() { return prefix; }

	public void setPrefix(UnaryPrefix node) { prefix = replace(prefix, node); }

	public TextNode getExpression() { return expression; }

	public void setExpression(TextNode node) { expression = replace(expression, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
