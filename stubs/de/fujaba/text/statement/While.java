// Stand-in for the host modelling tool (not its real code): a while loop.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class While extends TextNode {
	private TextNode conditionExpression;
	private TextNode loopBody;

	public While(FParsedElement e) { super(e); }

	public TextNode getConditionExpression() { return conditionExpression; }

	public void setConditionExpression(TextNode node) { conditionExpression = replace(conditionExpression, node); }

	public TextNode getLoopBody() { return loopBody; }

	public void setLoopBody(TextNode node) { loopBody = replace(loopBody, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
