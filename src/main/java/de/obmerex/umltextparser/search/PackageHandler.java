/*
 * Resolves an identifier to a package by scanning only the direct subpackages of its project's
 * root package, so nested packages are not matched. The first exact-name match becomes a result
 * routed to PackageIntegrator; method calls always yield NO_RESULT.
 */
package de.obmerex.umltextparser.search;

import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.integrate.PackageIntegrator;
import de.uni_paderborn.fujaba.metamodel.structure.FPackage;

import java.util.Iterator;

/**
 * This class searches for a package.
 */
public class PackageHandler extends SearchHandler {

	@Override
	public SearchResult findMethod(MethodCall methodCall) {
		return SearchResult.NO_RESULT;
	}

	@Override
	public SearchResult findName(Identifier identifier) {
		SearchResult result = SearchResult.NO_RESULT;
		FPackage resultElem = null;

		FPackage rootPackage = identifier.getParsedElement().getProject().getRootPackage();

		// search the packages of the root package for the first one with a matching name
		for (Iterator<? extends FPackage> i = rootPackage.iteratorOfPackages(); i.hasNext();) {
			FPackage fPackage = i.next();

			// The match is exact and case-sensitive, and the loop stops at the first hit in
			// iterator order.
			if (fPackage.getName().equals(identifier.getImage())) {
				resultElem = fPackage;
				break;
			}
		}

		if (resultElem != null) {
			result = new SearchResult(identifier, resultElem, PackageIntegrator.class);
		}

		return result;

	}
}
