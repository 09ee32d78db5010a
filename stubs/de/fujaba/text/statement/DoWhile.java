// Stand-in for the host modelling tool (not its real code): a do-while loop.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class DoWhile extends TextNode {
	private TextNode loopBody;
	private TextNode conditionExpression;

	public DoWhile(FParsedElement e) { super(e); }

	public TextNode getLoopBody() { return loopBody; }

	public void setLoopBody(TextNode node) { loopBody = replace(loopBody, node); }

	public TextNode getConditionExpression() { return conditionExpression; }

	public void setConditionExpression(TextNode node) { conditionExpression = replace(conditionExpression, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
