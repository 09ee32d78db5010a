// Stand-in for the host modelling tool (not its real code): a number literal (its value's toString() is its text).
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class NumberLiteral extends TextNode {
	private Object value;

	public NumberLiteral(FParsedElement e) { super(e); }

	public Object getValue() { return value; }

	public void setValue(Object value) { this.value = value; }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
