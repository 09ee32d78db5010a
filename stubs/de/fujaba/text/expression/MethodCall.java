// Stand-in for the host modelling tool (not its real code): a method call, name(arguments).
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;
import de.uni_paderborn.fujaba.metamodel.structure.FMethod;

public class MethodCall extends TextNode {
	private String name;
	private Arguments arguments;

	public MethodCall(FParsedElement e) { super(e); }

	/** The referenced method's name, else the parsed name. */
	public String getName() {
		return getReferencedElement() instanceof FMethod m ? m.getName() : name;
	}

	public void setName(String name) { this.name = name; }

	public Arguments getArguments() { return arguments; }

	public void setArguments(Arguments node) { arguments = replace(arguments, node); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
