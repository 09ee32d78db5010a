// Stand-in for the host modelling tool (not its real code): an expression statement (no expression for a lone semicolon).
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class ExpressionStatement extends TextNode {
	private TextNode expression;

	public ExpressionStatement(FParsedElement e) { super(e); }

	public TextNode getExpression() { return expression; }

	public void setExpression(TextNode node) { expression = replace(expression, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
