// Stand-in for the host modelling tool (not its real code): an operator and the operand after it.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class OperatorOperandPair extends TextNode {
	private Operator operator;
	private TextNode operand;

	public OperatorOperandPair(FParsedElement e) { super(e); }

	public Operator getOperator() { return operator; }

	public void setOperator(Operator node) { operator = replace(operator, node); }

	public TextNode getOperand() { return operand; }

	public void setOperand(TextNode node) { operand = replace(operand, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
