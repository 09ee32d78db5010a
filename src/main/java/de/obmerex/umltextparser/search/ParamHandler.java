/*
 * Resolves an identifier to a parameter of the story method behind the activity diagram that holds
 * the identifier's parsed element. The diagram comes from the plugin's lookup. Outside an activity
 * diagram, the result is NO_RESULT. The parameters are scanned by name, and the first match
 * becomes a result routed to ParamIntegrator. Method calls always yield NO_RESULT.
 */
package de.obmerex.umltextparser.search;

import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.UMLTextParserPlugin;
import de.obmerex.umltextparser.integrate.ParamIntegrator;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;
import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.structure.FMethod;
import de.uni_paderborn.fujaba.metamodel.structure.FParam;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;

import java.util.Iterator;

/**
 * This class searches for a parameter.
 */
public class ParamHandler extends SearchHandler {

	@Override
	public SearchResult findMethod(MethodCall methodCall) {
		return SearchResult.NO_RESULT;
	}

	@Override
	public SearchResult findName(Identifier identifier) {
		SearchResult result = SearchResult.NO_RESULT;
		FParam resultElem = null;

		// get diagram where node is located
		FDiagram diagram = UMLTextParserPlugin.get().getDiagramFor(identifier.getParsedElement());

		if (diagram == null) {
			return result;
		}

		// For any other diagram type, resultElem stays null, so NO_RESULT is returned below.
		if (diagram instanceof UMLActivityDiagram) {

			UMLActivityDiagram actDiagram = (UMLActivityDiagram) diagram;

			// get storymethod from activity diagram
			FMethod method = actDiagram.getStoryMethod();

			// An activity diagram without a story method raises an exception instead of returning
			// NO_RESULT.
			if (method == null) {
				throw new RuntimeExceptionWithContext("Activity diagram has no Story Method.", identifier.getParsedElement());
			}

			for (Iterator<? extends FParam> i = method.iteratorOfParam(); i.hasNext();) {
				FParam param = i.next();

				// Calling equals on the image means a parameter with a null name simply fails to
				// match.
				if (identifier.getImage().equals(param.getName())) {
					resultElem = param;
					break;
				}
			}
		}

		if (resultElem != null) {
			result = new SearchResult(identifier, resultElem, ParamIntegrator.class);
		}

		return result;

	}
}
