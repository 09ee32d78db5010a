// Stand-in for the host modelling tool (not its real code): a name, maybe with [] parts.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.types.IdentifierType;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.structure.FBaseType;

public class Identifier extends TextNode {
	private String image;
	private IdentifierType kind;
	private ArrayAccessorList arrayAccessors;

	public Identifier(FParsedElement e) { super(e); }

	public String getImage() { return image; }

	public void setImage(String image) { this.image = image; }

	public String getName() { return image; }

	public IdentifierType getKind() { return kind; }

	public void setKind(IdentifierType kind) { this.kind = kind; }

	public ArrayAccessorList getArrayAccessors() { return arrayAccessors; }

	public void setArrayAccessors(ArrayAccessorList node) { arrayAccessors = replace(arrayAccessors, node); }

	/** The referenced element's name (so renamed elements print anew), else the parsed image. */
	public String obtainImage() {
		FTextReference ref = getReferencedElement();
		if (kind == IdentifierType.THIS || kind == IdentifierType.SUPER || !(ref instanceof FElement)
				|| ref instanceof FBaseType || ((FElement) ref).getName() == null) {
			return image;
		}
		return ((FElement) ref).getName();
	}

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
