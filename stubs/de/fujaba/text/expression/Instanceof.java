// Stand-in for the host modelling tool (not its real code): an instanceof test.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class Instanceof extends TextNode {
	private TextNode expression;
	private TypeExpression typeExpression;

	public Instanceof(FParsedElement e) { super(e); }

	public TextNode getExpression() { return expression; }

	public void setExpression(TextNode node) { expression = replace(expression, node); }

	public TypeExpression getTypeExpression() { return typeExpression; }

	public void setTypeExpression(TypeExpression node) { typeExpression = replace(typeExpression, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
