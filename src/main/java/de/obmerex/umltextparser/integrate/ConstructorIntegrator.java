package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.NewExpression;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FMethod;

/**
 * Integrates a construction expression resolved to a constructor, or to the class itself when the
 * class declares none; the type is the constructed class.
 */
public class ConstructorIntegrator extends IntegrateHandler {
	@Override
	protected boolean isKind(TextNode node, FTextReference element) {
		return node instanceof NewExpression && (element instanceof FMethod || element instanceof FClass);
	}

	@Override
	protected void integrate(TextNode node, FTextReference element) {
		// A constructor gives its parent as the type. No kind is passed, so none is set.
		apply(node, element, null, element instanceof FMethod ? ((FMethod) element).getParent() : (FClass) element);
	}
}
