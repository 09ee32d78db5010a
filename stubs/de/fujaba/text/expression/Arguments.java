// Stand-in for the host modelling tool (not its real code): the arguments of a call.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Arguments extends TextNode {
	private final List<TextNode> arguments = new ArrayList<>();

	public Arguments(FParsedElement e) { super(e); }

	public void addToArguments(TextNode node) { addTo(arguments, node); }

	public Iterator<TextNode> iteratorOfArguments() { return iterate(arguments); }

	public int sizeOfArguments() { return arguments.size(); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
