// Stand-in for the host modelling tool (not its real code): the [..] parts after a name or type.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArrayAccessorList extends TextNode {
	private final List<ArrayAccess> arrayAccess = new ArrayList<>();

	public ArrayAccessorList(FParsedElement e) { super(e); }

	public void addToArrayAccess(ArrayAccess node) { addTo(arrayAccess, node); }

	public Iterator<ArrayAccess> iteratorOfArrayAccess() { return iterate(arrayAccess); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
