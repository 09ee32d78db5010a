// Stand-in for the host modelling tool (not its real code): an operation with &.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class InclusiveAnd extends BinaryOperation {
	public InclusiveAnd(FParsedElement e) { super(e); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
