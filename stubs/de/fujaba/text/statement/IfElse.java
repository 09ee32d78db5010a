// Stand-in for the host modelling tool (not its real code): an if statement with an optional else part.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Brackets;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class IfElse extends TextNode {
	private Brackets conditionExpression;
	private TextNode thenPart;
	private TextNode elsePart;

	public IfElse(FParsedElement e) { super(e); }

	public Brackets getConditionExpression() { return conditionExpression; }

	public void setConditionExpression(Brackets node) { conditionExpression = replace(conditionExpression, node); }

	public TextNode getThen() { return thenPart; }

	public void setThen(TextNode node) { thenPart = replace(thenPart, node); }

	public TextNode getElse() { return elsePart; }

	public void setElse(TextNode node) { elsePart = replace(elsePart, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
