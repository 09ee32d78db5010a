// Stand-in for the host modelling tool (not its real code): a for loop.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class For extends TextNode {
	private TextNode declaration;
	private TextNode conditionExpression;
	private final List<TextNode> incrementExpressions = new ArrayList<>();
	private TextNode loopBody;

	public For(FParsedElement e) { super(e); }

	public TextNode getDeclaration() { return declaration; }

	public void setDeclaration(TextNode node) { declaration = replace(declaration, node); }

	public TextNode getConditionExpression() { return conditionExpression; }

	public void setConditionExpression(TextNode node) { conditionExpression = replace(conditionExpression, node); }

	public void addToIncrementExpressions(TextNode node) { addTo(incrementExpressions, node); }

	public Iterator<TextNode> iteratorOfIncrementExpressions() { return iterate(incrementExpressions); }

	public TextNode getLoopBody() { return loopBody; }

	public void setLoopBody(TextNode node) { loopBody = replace(loopBody, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
