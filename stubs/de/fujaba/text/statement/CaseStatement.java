// Stand-in for the host modelling tool (not its real code): a case part of a switch.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class CaseStatement extends CaseOrDefaultStatement {
	private TextNode literal;

	public CaseStatement(FParsedElement e) { super(e); }

	public TextNode getLiteral() { return literal; }

	public void setLiteral(TextNode node) { literal = replace(literal, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
