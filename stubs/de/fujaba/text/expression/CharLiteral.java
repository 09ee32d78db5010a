// Stand-in for the host modelling tool (not its real code): a character literal (image without quotes).
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.visitor.ArgVisitor;
import de.fujaba.text.visitor.NoArgVisitor;

public class CharLiteral extends TextNode {
	private String image;

	public CharLiteral(FParsedElement e) { super(e); }

	public String getImage() { return image; }

	public void setImage(String image) { this.image = image; }

	public <R> R accept(NoArgVisitor<R> v) { return v.visit(this); }

	public <R, A> R accept(ArgVisitor<R, A> v, A arg) { return v.visit(this, arg); }
}
