// Stand-in for the host modelling tool (not its real code): an expression in parentheses.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class Brackets extends TextNode {
	private TextNode content;

	public Brackets(FParsedElement e) { super(e); }

	public TextNode getContent() { return content; }

	public void setContent(TextNode node) { content = replace(content, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
