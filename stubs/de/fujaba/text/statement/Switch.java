// Stand-in for the host modelling tool (not its real code): a switch statement.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Brackets;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Switch extends TextNode {
	private Brackets expression;
	private final List<CaseOrDefaultStatement> statements = new ArrayList<>();

	public Switch(FParsedElement e) { super(e); }

	public Brackets getExpression() { return expression; }

	public void setExpression(Brackets node) { expression = replace(expression, node); }

	public void addToStatements(CaseOrDefaultStatement node) { addTo(statements, node); }

	public Iterator<CaseOrDefaultStatement> iteratorOfStatements() { return iterate(statements); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
