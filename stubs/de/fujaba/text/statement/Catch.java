// Stand-in for the host modelling tool (not its real code): a catch clause.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Declaration;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class Catch extends TextNode {
	private Declaration catchPhrase;
	private Block block;

	public Catch(FParsedElement e) { super(e); }

	public Declaration getCatchPhrase() { return catchPhrase; }

	public void setCatchPhrase(Declaration node) { catchPhrase = replace(catchPhrase, node); }

	public Block getBlock() { return block; }

	public void setBlock(Block node) { block = replace(block, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
