// Stand-in for the host modelling tool (not its real code): a try statement with catch clauses and an optional finally block.
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TryCatch extends TextNode {
	private Block tryBlock;
	private final List<Catch> catchClauses = new ArrayList<>();
	private Block finallyBlock;

	public TryCatch(FParsedElement e) { super(e); }

	public Block getTryBlock() { return tryBlock; }

	public void setTryBlock(Block node) { tryBlock = replace(tryBlock, node); }

	public void addToCatchClauses(Catch node) { addTo(catchClauses, node); }

	public Iterator<Catch> iteratorOfCatchClauses() { return iterate(catchClauses); }

	public Block getFinallyBlock() { return finallyBlock; }

	public void setFinallyBlock(Block node) { finallyBlock = replace(finallyBlock, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
