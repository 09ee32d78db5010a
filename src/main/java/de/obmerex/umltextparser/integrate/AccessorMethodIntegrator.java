package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.MethodCall;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FRole;
import de.uni_paderborn.fujaba.metamodel.structure.FType;

/**
 * Integrates a method call that names an accessor of an attribute or a role (setX, getX, isX,
 * iteratorOfX, addToX, removeFromX, hasInX, sizeOfX); the type is what the accessor returns.
 */
public class AccessorMethodIntegrator extends IntegrateHandler {
	@Override
	protected boolean isKind(TextNode node, FTextReference element) {
		return node instanceof MethodCall && (element instanceof FAttr || element instanceof FRole);
	}

	@Override
	protected void integrate(TextNode node, FTextReference element) {
		// Read before the element is set: a call resolved to an attribute or role keeps its parsed name.
		String name = node instanceof MethodCall ? ((MethodCall) node).getName() : null;
		// A call without a name falls through to the getter branch below.
		if (name == null) {
			name = "";
		}
		FType type;
		// Only the prefix counts, so any name starting with set, such as settings, is typed Void.
		if (name.startsWith("set") || name.startsWith("removeAllFrom")) {
			type = baseType(node, "Void");
		} else if (name.startsWith("iteratorOf")) {
			// An iterator call gets no type.
			type = null;
		} else if (name.startsWith("addTo") || name.startsWith("removeFrom") || name.startsWith("hasIn")) {
			type = baseType(node, "Boolean");
		} else if (name.startsWith("sizeOf")) {
			type = baseType(node, "Integer");
		} else {
			// getX, isX and anything else: the attribute's type or the class at the role's end
			type = element instanceof FRole ? ((FRole) element).getTarget() : ((FAttr) element).getAttrType();
		}
		apply(node, element, null, type);
	}
}
