package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.types.IdentifierType;
import de.uni_paderborn.fujaba.uml.behavior.UMLCollabStat;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;

/**
 * Integrates a story pattern object (OBJECT, typed by its class) or the assignment target of a
 * collaboration statement (LOCALVAR, typed by the target's type).
 */
public class LocalVariableIntegrator extends IntegrateHandler {
	@Override
	protected boolean isKind(TextNode node, FTextReference element) {
		return node instanceof Identifier && (element instanceof UMLObject || element instanceof UMLCollabStat);
	}

	@Override
	protected void integrate(TextNode node, FTextReference element) {
		// An object is typed by the class it instantiates. A collaboration statement is typed by
		// its assignment target's type.
		if (element instanceof UMLObject) {
			apply(node, element, IdentifierType.OBJECT, ((UMLObject) element).getInstanceOf());
		} else {
			apply(node, element, IdentifierType.LOCALVAR, ((UMLCollabStat) element).getAssignTgtType());
		}
	}
}
