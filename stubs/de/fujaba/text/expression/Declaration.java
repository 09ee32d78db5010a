// Stand-in for the host modelling tool (not its real code): a local variable declaration.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Declaration extends TextNode implements FTextReference {
	private boolean isFinal;
	private final List<TextNode> textUsages = new ArrayList<>();
	private TypeExpression typeExpression;
	private final List<TextNode> targets = new ArrayList<>();

	public Declaration(FParsedElement e) { super(e); }

	public boolean isFinal() { return isFinal; }

	public void setFinal(boolean isFinal) { this.isFinal = isFinal; }

	public TypeExpression getTypeExpression() { return typeExpression; }

	public void setTypeExpression(TypeExpression node) { typeExpression = replace(typeExpression, node); }

	public void addToTargets(TextNode node) { addTo(targets, node); }

	public Iterator<TextNode> iteratorOfTargets() { return iterate(targets); }

	@Override
	public boolean addToTextUsages(TextNode node) {
		return node != null && !textUsages.contains(node) && textUsages.add(node);
	}

	@Override
	public boolean removeFromTextUsages(TextNode node) { return textUsages.remove(node); }

	@Override
	public int sizeOfTextUsages() { return textUsages.size(); }

	@Override
	public Iterator<TextNode> iteratorOfTextUsages() { return iterate(textUsages); }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
