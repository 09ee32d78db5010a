// Stand-in for the host modelling tool (not its real code): an assignment (= += ...).
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class Assignment extends TextNode {
	private TextNode assignTarget;
	private Operator operator;
	private TextNode value;

	public Assignment(FParsedElement e) { super(e); }

	public TextNode getAssignTarget() { return assignTarget; }

	public void setAssignTarget(TextNode node) { assignTarget = replace(assignTarget, node); }

	public Operator getOperator() { return operator; }

	public void setOperator(Operator node) { operator = replace(operator, node); }

	public TextNode getValue() { return value; }

	public void setValue(TextNode node) { value = replace(value, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
