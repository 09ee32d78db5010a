// Stand-in for the host modelling tool (not its real code): a.b.C as TypeDereference(a, TypeDereference(b, C)).
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class TypeDereference extends TextNode {
	private Identifier identifier;
	private TextNode childElement;

	public TypeDereference(FParsedElement e) { super(e); }

	public Identifier getIdentifier() { return identifier; }

	public void setIdentifier(Identifier node) { identifier = replace(identifier, node); }

	public TextNode getChildElement() { return childElement; }

	public void setChildElement(TextNode node) { childElement = replace(childElement, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
