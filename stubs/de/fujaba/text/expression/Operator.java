// Stand-in for the host modelling tool (not its real code): an operator.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.types.OperatorType;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class Operator extends TextNode {
	private OperatorType operatorType;

	public Operator(FParsedElement e) { super(e); }

	public OperatorType getOperatorType() { return operatorType; }

	public void setOperatorType(OperatorType operatorType) { this.operatorType = operatorType; }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
