// Stand-in for the host modelling tool (not its real code): statements in a row (a statement text or a case body).
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.statement.SequenceNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class MultipleStatements extends SequenceNode {
	public MultipleStatements(FParsedElement e) { super(e); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
