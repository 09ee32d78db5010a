// Stand-in for the host modelling tool (not its real code): a case or default part of a switch.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.MultipleStatements;

public abstract class CaseOrDefaultStatement extends TextNode {
	private MultipleStatements statements;

	public CaseOrDefaultStatement(FParsedElement e) { super(e); }

	public MultipleStatements getStatements() { return statements; }

	public void setStatements(MultipleStatements node) { statements = replace(statements, node); }
}
