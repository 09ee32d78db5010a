package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Declaration;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.types.IdentifierType;
import de.uni_paderborn.fujaba.metamodel.structure.FType;

/**
 * Integrates a variable declared in the text: the declaration itself (for the declared name) or
 * the DeclarationClone found in the table of declarations (for a later use of the name).
 */
public class LocalDeclarationIntegrator extends IntegrateHandler {
	@Override
	protected boolean isKind(TextNode node, FTextReference element) {
		return node instanceof Identifier && (element instanceof Declaration || element instanceof DeclarationClone);
	}

	@Override
	protected void integrate(TextNode node, FTextReference element) {
		FType type;
		// A later use takes the clone's stored type, which may be null.
		if (element instanceof DeclarationClone) {
			type = ((DeclarationClone) element).getType();
		} else {
			Declaration declaration = (Declaration) element;
			type = declaration.getType();
			// The declared type comes first; without one, the type the type expression already
			// carries. With neither, the name gets no type.
			if (type == null && declaration.getTypeExpression() != null) {
				type = declaration.getTypeExpression().getType();
			}
		}
		apply(node, element, IdentifierType.LOCALVAR, type);
	}
}
