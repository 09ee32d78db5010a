// Stand-in for the host modelling tool (not its real code): a type (Identifier or TypeDereference) with [] parts.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class TypeExpression extends TextNode {
	private TextNode typeExpression;
	private ArrayAccessorList arrayAccessors;

	public TypeExpression(FParsedElement e) { super(e); }

	public TextNode getTypeExpression() { return typeExpression; }

	public void setTypeExpression(TextNode node) { typeExpression = replace(typeExpression, node); }

	public ArrayAccessorList getArrayAccessors() { return arrayAccessors; }

	public void setArrayAccessors(ArrayAccessorList node) { arrayAccessors = replace(arrayAccessors, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
