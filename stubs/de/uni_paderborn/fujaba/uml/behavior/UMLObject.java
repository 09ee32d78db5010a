// Stand-in for the host modelling tool (not its real code): an object of a story pattern; its construction expression is a parsed text.
package de.uni_paderborn.fujaba.uml.behavior;

import de.uni_paderborn.fujaba.metamodel.structure.FClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UMLObject extends UMLParsedElement {
	final List<UMLAttrExprPair> attrs = new ArrayList<>();
	final List<UMLLink> links = new ArrayList<>();
	private final FClass instanceOf;

	public UMLObject(UMLStoryPattern pattern, String name, FClass instanceOf, String constructionExpression) {
		super(pattern, name, constructionExpression);
		this.instanceOf = instanceOf;
		pattern.elements.add(this);
	}

	public FClass getInstanceOf() { return instanceOf; }

	/** The construction expression, or null. */
	public String getConstructionExpression() { return getParsedText(); }

	public UMLStoryPattern getStoryPattern() { return (UMLStoryPattern) owner; }

	public Iterator<UMLAttrExprPair> iteratorOfAttrs() { return attrs.iterator(); }

	public Iterator<UMLLink> iteratorOfLinks() { return links.iterator(); }
}
