package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.obmerex.umltextparser.search.SearchResult;

/**
 * End of the chain: a result that reaches it could not be integrated, so compute returns false
 * and the caller reports the failure.
 */
public class IntegrationFailure extends IntegrateHandler {
	/**
	 * Returns false without asking isResponsible or any successor, so integrate is never reached
	 * through compute.
	 */
	@Override
	public boolean compute(SearchResult result) {
		return false;
	}

	@Override
	protected boolean isKind(TextNode node, FTextReference element) {
		return false;
	}

	@Override
	protected void integrate(TextNode node, FTextReference element) {
		throw new UnsupportedOperationException();
	}
}
