// Stand-in for the host modelling tool (not its real code): a construction expression, new Type(arguments).
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class NewExpression extends TextNode {
	private TypeExpression typeExpression;
	private Arguments arguments;

	public NewExpression(FParsedElement e) { super(e); }

	public TypeExpression getTypeExpression() { return typeExpression; }

	public void setTypeExpression(TypeExpression node) { typeExpression = replace(typeExpression, node); }

	public Arguments getArguments() { return arguments; }

	public void setArguments(Arguments node) { arguments = replace(arguments, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
