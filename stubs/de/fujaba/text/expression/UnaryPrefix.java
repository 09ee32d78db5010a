// Stand-in for the host modelling tool (not its real code): a unary prefix (+ - ! ~).
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.types.PrefixType;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class UnaryPrefix extends TextNode {
	private PrefixType prefixType;

	public UnaryPrefix(FParsedElement e) { super(e); }

	public PrefixType getPrefixType() { return prefixType; }

	public void setPrefixType(PrefixType prefixType) { this.prefixType = prefixType; }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
