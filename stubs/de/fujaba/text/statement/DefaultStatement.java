// Stand-in for the host modelling tool (not its real code): the default part of a switch.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class DefaultStatement extends CaseOrDefaultStatement {
	public DefaultStatement(FParsedElement e) { super(e); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
