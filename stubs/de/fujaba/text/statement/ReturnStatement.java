// Stand-in for the host modelling tool (not its real code): a return statement (its value is an EmptyExpression when bare).
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class ReturnStatement extends TextNode {
	private TextNode value;

	public ReturnStatement(FParsedElement e) { super(e); }

	public TextNode getValue() { return value; }

	public void setValue(TextNode node) { value = replace(value, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
