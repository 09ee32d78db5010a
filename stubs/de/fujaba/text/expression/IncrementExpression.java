// Stand-in for the host modelling tool (not its real code): an increment or decrement, prefix or postfix.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class IncrementExpression extends TextNode {
	private boolean pre;
	private Operator incrementOperator;
	private TextNode expression;

	public IncrementExpression(FParsedElement e) { super(e); }

	public boolean isPre() { return pre; }

	public void setPre(boolean pre) { this.pre = pre; }

	public Operator getIncrementOperator() { return incrementOperator; }

	public void setIncrementOperator(Operator node) { incrementOperator = replace(incrementOperator, node); }

	public TextNode getExpression() { return expression; }

	public void setExpression(TextNode node) { expression = replace(expression, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
