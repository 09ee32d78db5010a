package de.obmerex.umltextparser.search;

import de.fujaba.text.FTextReference;
import de.fujaba.text.expression.Declaration;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.UMLTextParserPlugin;
import de.obmerex.umltextparser.integrate.DeclarationClone;
import de.obmerex.umltextparser.integrate.LocalDeclarationIntegrator;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;
import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.structure.FBaseType;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FType;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;
import de.uni_paderborn.fujaba.uml.behavior.UMLCollabStat;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryPattern;

import java.util.Iterator;

/**
 * This class searches for a local variable.<br>
 * Searched in:
 * <ul>
 * <li>Uninstantiated declarations</li>
 * <li>Collaboration statements (Object:Class)</li>
 * <li>Normal objects (foo)</li>
 * </ul>
 */
public class LocalVarHandler extends SearchHandler {

	/**
	 * Local variables are looked up by name only, so a method call never resolves here.
	 */
	@Override
	public SearchResult findMethod(MethodCall methodCall) throws SearchFailedException {
		return SearchResult.NO_RESULT;
	}

	@Override
	public SearchResult findName(Identifier identifier) throws SearchFailedException {
		// The contract forbids returning null, so every path that finds nothing returns NO_RESULT,
		// including a null identifier.
		SearchResult result = SearchResult.NO_RESULT;
		if (identifier == null) {
			return result;
		}

		// get diagram where root element is located
		FDiagram fDiag = UMLTextParserPlugin.get().getDiagramFor(identifier.getParsedElement());

		// Search through other objects
		if (fDiag != null && fDiag instanceof UMLActivityDiagram) {
			FTextReference resultElem = null;

			UMLActivityDiagram diagram = (UMLActivityDiagram) fDiag;

			// if local variable is in the declaration table..
			// or the identifier is in a declaration
			resultElem = searchInFoundDeclarations(identifier, diagram);
			// The order of the three searches decides precedence, and the first hit wins. Only a
			// declaration hit is sent to LocalDeclarationIntegrator.
			if (resultElem != null) {
				result = new SearchResult(identifier, resultElem, LocalDeclarationIntegrator.class);
				return result;
			}

			// if local variable is the assignment target of a collaboration statement
			resultElem = searchInCollabStats(identifier, diagram);
			if (resultElem != null) {
				// A null handler is accepted by SearchResult and leaves its desired handler unset.
				result = new SearchResult(identifier, resultElem, null);
				return result;
			}

			// if local variable is a named object
			resultElem = searchInUMLObjects(identifier, diagram);
			if (resultElem != null) {
				result = new SearchResult(identifier, resultElem, null);
				return result;
			}
		}

		return result;
	}

	/**
	 * Searches for an element in the table of all found declarations of <code>diagram</code>.
	 */
	private FTextReference searchInFoundDeclarations(Identifier identifier, UMLActivityDiagram diagram) {

		// An identifier that is itself the name part of a declaration resolves to that declaration
		// directly, without consulting the table.
		if (identifier.getParent() != null && identifier.getParent() instanceof Declaration) {

			return (FTextReference) identifier.getParent();
		} else {

			// The table is keyed by both the image and the diagram, so the same name in another
			// diagram is not found here.
			DeclarationClone clone = UMLTextParserPlugin.get().getFoundDeclarationTable().get(identifier.getImage(), diagram);

			if (clone != null) {
				return clone;
			}
		}
		return null;
	}

	/**
	 * Searches in the UMLCollabStats of <code>diagram</code> for <code>identifier</code>.
	 */
	private FTextReference searchInCollabStats(Identifier identifier, UMLActivityDiagram diagram) {

		// Only story activities are searched, and the first match in iteration order wins.
		Iterator<? extends FElement> iter = diagram.iteratorOfElements();

		while (iter.hasNext()) {
			FElement element = iter.next();

			if (!(element instanceof UMLStoryActivity)) {
				continue;
			}

			Iterator<? extends FElement> patternElements = ((UMLStoryActivity) element).getStoryPattern().iteratorOfElements();

			while (patternElements.hasNext()) {
				Object patternElement = patternElements.next();

				if (patternElement instanceof UMLCollabStat) {
					// text representing the assignment target
					UMLCollabStat collabStat = (UMLCollabStat) patternElement;
					String assignTgtText = collabStat.getAssignTgtText();
					FType assignTargetType = collabStat.getAssignTgtType();

					// A missing or empty assignment target is skipped. A match needs a non-null
					// type and exact, case-sensitive equality with the identifier's image.
					if (assignTgtText != null && assignTgtText.length() != 0) {

						if (assignTargetType != null && assignTgtText.equals(identifier.getImage())) {
							// Both base-type and class-typed targets return the statement itself.
							// A target of any other FType kind does not match, and the search goes
							// on.
							if (assignTargetType instanceof FBaseType) {
								// search for assignment target
								// here: found, nothing else to process
								return collabStat;
							} else if (assignTargetType instanceof FClass) {
								return collabStat;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Search for a named object in the given UMLActivityDiagram.
	 */
	private FTextReference searchInUMLObjects(Identifier identifier, UMLActivityDiagram diagram) {

		// get all elements
		Iterator<? extends FElement> i = diagram.iteratorOfElements();

		// Objects are checked in iteration order across all story activities, and the first match
		// ends the search.
		while (i.hasNext()) {
			FElement element = i.next();

			// search only in Story Activities
			if (!(element instanceof UMLStoryActivity)) {
				continue;
			}

			UMLStoryActivity activity = (UMLStoryActivity) element;
			// get storyPattern of specified activity
			UMLStoryPattern pattern = activity.getStoryPattern();

			Iterator<? extends FElement> elements = pattern.iteratorOfElements();

			while (elements.hasNext()) {
				// Reusing element is harmless because the outer loop assigns it afresh on each
				// pass.
				element = elements.next();

				// search only for objects
				if (!(element instanceof UMLObject)) {
					continue;
				}
				// For each object the name is tested before the class name. So an earlier object
				// whose class name matches wins over a later object whose own name matches.
				UMLObject object = (UMLObject) element;

				// checking the object's name
				if (object.getName().equals(identifier.getImage())) {
					return object;
				}

				// checking the class name
				if (object.getInstanceOf() == null) {
					// An object without a class aborts the whole search instead of being skipped.
					// This is reached only after its own name failed to match.
					throw new RuntimeExceptionWithContext("Invalid model state: UMLObject (" + object.getName()
							+ ") has no class.", object);
				}
				if (object.getInstanceOf().getName().equals(identifier.getImage())) {
					// The class is returned here, not the object.
					return object.getInstanceOf();
				}
			}
		}
		return null;
	}

}
