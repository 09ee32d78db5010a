// Stand-in for the host modelling tool (not its real code): a boolean literal.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class BooleanLiteral extends TextNode {
	private boolean value;

	public BooleanLiteral(FParsedElement e) { super(e); }

	public boolean isTrue() { return value; }

	public void setTrue(boolean value) { this.value = value; }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
