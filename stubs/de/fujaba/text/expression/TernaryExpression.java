// Stand-in for the host modelling tool (not its real code): a conditional expression, condition ? then : else.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class TernaryExpression extends TextNode {
	private TextNode condition;
	private TextNode thenExpr;
	private TextNode elseExpr;

	public TernaryExpression(FParsedElement e) { super(e); }

	public TextNode getCondition() { return condition; }

	public void setCondition(TextNode node) { condition = replace(condition, node); }

	public TextNode getThenExpr() { return thenExpr; }

	public void setThenExpr(TextNode node) { thenExpr = replace(thenExpr, node); }

	public TextNode getElseExpr() { return elseExpr; }

	public void setElseExpr(TextNode node) { elseExpr = replace(elseExpr, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
