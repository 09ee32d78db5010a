// Stand-in for the host modelling tool (not its real code): a statement label (name:).
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class Label extends TextNode {
	private String name;

	public Label(FParsedElement e) { super(e); }

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
