// Stand-in for the host modelling tool (not its real code): a type cast, (Type) expression.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class TypeCast extends TextNode {
	private TypeExpression typeExpression;
	private TextNode expression;

	public TypeCast(FParsedElement e) { super(e); }

	public TypeExpression getTypeExpression() { return typeExpression; }

	public void setTypeExpression(TypeExpression node) { typeExpression = replace(typeExpression, node); }

	public TextNode getExpression() { return expression; }

	public void setExpression(TextNode node) { expression = replace(expression, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
