// Stand-in for the host modelling tool (not its real code): a break statement with an optional label.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class BreakStatement extends TextNode {
	private String labelName;

	public BreakStatement(FParsedElement e) { super(e); }

	public String getLabelName() { return labelName; }

	public void setLabelName(String labelName) { this.labelName = labelName; }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
