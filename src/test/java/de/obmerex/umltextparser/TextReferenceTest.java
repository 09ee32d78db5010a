/*
 * Loads a sample project once per test class and checks that the text parser plugin turns model
 * texts into parse trees and links their identifiers to model elements. Two tests find the first
 * collaboration statement in a named activity diagram, run the plugin on it and inspect the
 * resulting tree node and its referenced element. sanityCheck walks every activity diagram and
 * sends each parsed text (story pattern elements, object attribute pairs, construction
 * expressions, statements and guards) through computeAndVerify. That test fails when printing a
 * tree does not give back the original text, while texts that fail to parse or resolve are only
 * gathered into a printed report. Each test switches the plugin active before computing, because
 * the loader initializes it inactive.
 */
package de.obmerex.umltextparser;

import de.fujaba.preferences.PreferencesManager;
import de.fujaba.text.FParsedElement;
import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.IncrementExpression;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.model.util.PrintUtility;
import de.obmerex.umltextparser.parser.ParseException;
import de.obmerex.umltextparser.search.SearchFailedException;
import de.obmerex.umltextparser.util.ComputationResult;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.common.FModelRootNode;
import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;
import de.uni_paderborn.fujaba.uml.behavior.UMLAttrExprPair;
import de.uni_paderborn.fujaba.uml.behavior.UMLCollabStat;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatement;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatementActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStopActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryPattern;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransition;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransitionGuard;
import de.uni_paderborn.fujaba.uml.structure.UMLMethod;
import de.uni_paderborn.fujaba.uml.structure.UMLParam;

import java.util.Iterator;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TextReferenceTest {

	// project to be loaded
	private static final String sampleProject = "src/test/resources/UMLTextParserTest.ctr";
	private static FProject project;
	private static UMLTextParserPlugin plugin;

	/**
	 * Created at the start of sanityCheck; computeAndVerify appends to it when a computation
	 * throws, so it must be set before that method runs.
	 */
	private StringBuffer ignoreMessage;
	/**
	 * Stays null until a printed tree differs from its text; a non-null value at the end of
	 * sanityCheck fails the test with every mismatch listed.
	 */
	private StringBuffer message;
	/**
	 * Cleared when any computation throws, and it gates printing of the ignore report.
	 */
	private boolean noComputationsFailed = true;

	@BeforeClass
	public static void setUp() {
		SampleProjectLoader sampleProjectLoader = null;
		try {
			// The first call sets up the temporary workspace, persistency and plugin, and later
			// calls reuse that instance; loadProject returns the cached project when the same
			// filename is asked for again.
			sampleProjectLoader = SampleProjectLoader.get();
			Assert.assertNotNull(sampleProjectLoader);
			project = sampleProjectLoader.loadProject(sampleProject);
			Assert.assertNotNull(project);
			plugin = UMLTextParserPlugin.get();

		} catch (Exception e) {
			// Any loading exception becomes an assertion failure, so every test then fails on the
			// null checks.
			Assert.fail(e.getMessage());
		}

		// configure the plugin
		PreferencesManager.getWorkspacePreferences().setValue(
				"de.obmerex.umltextparser.enable", true);
	}

	@Test
	public void testReferencedElement() {
		// Compute an expression
		Assert.assertNotNull(project);
		Assert.assertNotNull(plugin);
		// If this name does not resolve to an activity diagram, collabStat stays null and the
		// assertion after the search fails.
		Object element = project.getFromModelRootNodes("nextPlayer()");
		Assert.assertNotNull(element);
		UMLCollabStat collabStat = null;
		if (element instanceof UMLActivityDiagram) {
			UMLActivityDiagram diagram = (UMLActivityDiagram) element;
			Iterator<? extends FElement> iter = diagram.iteratorOfElements();
			// stop at the first collaboration statement found
			search: while(iter.hasNext()) {
				element = iter.next();
				if(element instanceof UMLStoryActivity) {
					UMLStoryActivity story = (UMLStoryActivity) element;
					Iterator<? extends FElement> iter2 = story.getStoryPattern().iteratorOfElements();
					while(iter2.hasNext()) {
						Object obj = iter2.next();
						if(obj instanceof UMLCollabStat) {
							collabStat = (UMLCollabStat) obj;
							// The labeled break leaves both loops at once, so only the first
							// collaboration statement in iteration order is tested.
							break search;
						}
					}
				}
			}
		}
		Assert.assertNotNull(collabStat);
		// A failed computation shows up through the assertions on the parse tree below.
		plugin.setActive(true);
		plugin.computeAndCatchExceptions(collabStat);

		TextNode parsetree = collabStat.getParsetree();
		Assert.assertTrue(parsetree instanceof MethodCall);
		FTextReference refElem = parsetree.getReferencedElement();
		Assert.assertNotNull(refElem);
		Assert.assertTrue(refElem instanceof UMLMethod);
		// The method must be used by exactly one text in the whole project, so adding another
		// usage to the sample project breaks this check.
		Assert.assertEquals(1, refElem.sizeOfTextUsages());
	}

	@Test
	public void testReferencedElement2() {
		// Compute an expression
		Assert.assertNotNull(project);
		Assert.assertNotNull(plugin);
		Object element = project.getFromModelRootNodes("move(Integer)");
		Assert.assertNotNull(element);
		UMLCollabStat collabStat = null;
		if (element instanceof UMLActivityDiagram) {
			UMLActivityDiagram diagram = (UMLActivityDiagram) element;
			Iterator<? extends FElement> iter = diagram.iteratorOfElements();
			// stop at the first collaboration statement found
			search: while(iter.hasNext()) {
				element = iter.next();
				if(element instanceof UMLStoryActivity) {
					UMLStoryActivity story = (UMLStoryActivity) element;
					Iterator<? extends FElement> iter2 = story.getStoryPattern().iteratorOfElements();
					while(iter2.hasNext()) {
						Object obj = iter2.next();
						if(obj instanceof UMLCollabStat) {
							collabStat = (UMLCollabStat) obj;
							break search;
						}
					}
				}
			}
		}
		Assert.assertNotNull(collabStat);
		plugin.setActive(true);
		plugin.computeAndCatchExceptions(collabStat);

		TextNode parsetree = collabStat.getParsetree();
		// The text must parse as an increment whose operand is an identifier that resolves to a
		// parameter of the method.
		Assert.assertTrue(parsetree instanceof IncrementExpression);
		IncrementExpression incr = (IncrementExpression) parsetree;
		TextNode expr = incr.getExpression();
		Assert.assertTrue(expr instanceof Identifier);
		Identifier identifier = (Identifier) expr;
		FTextReference refElem = identifier.getReferencedElement();
		Assert.assertNotNull(refElem);
		Assert.assertTrue(refElem instanceof UMLParam);
	}

	@Test
	public void sanityCheck() {
		Assert.assertNotNull(project);
		Assert.assertNotNull(plugin);

		plugin.setActive(Boolean.TRUE);
		ignoreMessage = new StringBuffer();
		ignoreMessage
				.append("The following expressions were not computed and are ignored in this test:");

		// get activitydiagram
		Iterator<? extends FModelRootNode> iter = project
				.iteratorOfModelRootNodes();
		// Only activity diagrams hold the texts checked here; other root nodes are skipped.
		while (iter.hasNext()) {
			FModelRootNode modelRootNode = iter.next();
			if (!(modelRootNode instanceof UMLActivityDiagram)) {
				continue;
			}

			UMLActivityDiagram diagram = (UMLActivityDiagram) modelRootNode;
			Iterator<? extends FElement> diagramElements = diagram
					.iteratorOfElements();
			while (diagramElements.hasNext()) {
				FElement element = diagramElements.next();
				if (element instanceof UMLStoryActivity) {
					UMLStoryActivity activity = (UMLStoryActivity) element;
					UMLStoryPattern pattern = activity.getStoryPattern();

					Iterator<? extends FElement> elements = pattern
							.iteratorOfElements();
					while (elements.hasNext()) {
						element = elements.next();
						if (element instanceof FParsedElement) {
							computeAndVerify((FParsedElement) element);
						}
						// Objects carry further texts in their attribute pairs and optional
						// construction expression, each checked on its own.
						if (element instanceof UMLObject) {
							UMLObject obj = (UMLObject) element;
							Iterator<?> attrs = obj.iteratorOfAttrs();
							while (attrs.hasNext()) {
								UMLAttrExprPair attrPair = (UMLAttrExprPair) attrs
										.next();
								computeAndVerify(attrPair);
							}
							if (obj.getConstructionExpression() != null) {
								computeAndVerify(obj);
							}
						}
					}

				} else if (element instanceof UMLStatementActivity) {
					UMLStatement statement = ((UMLStatementActivity) element)
							.getState();
					computeAndVerify(statement);

				} else if (element instanceof UMLTransition) {
					UMLTransitionGuard guard = ((UMLTransition) element)
							.getGuard();
					// Transitions without a guard have no text to check.
					if (guard != null) {
						computeAndVerify(guard);
					}

				} else {
					// Other diagram elements, such as stop activities, are checked only when they
					// carry parsed text.
					if (element instanceof FParsedElement) {
						computeAndVerify((FParsedElement) element);
					}
				}
			}
		}

		// The report is printed only when at least one computation threw.
		if (!noComputationsFailed && ignoreMessage != null) {
			System.out.println(ignoreMessage.toString());
		}

		if (message != null) {
			Assert.fail(message.toString());
		}
	}

	/**
	 * Uses compute rather than computeAndCatchExceptions so that parse and search failures can be
	 * recorded instead of failing the test. An Ignored result skips every check, and any other
	 * result except Successful fails at once. On success the tree is printed back and must equal
	 * the original text exactly, so spacing counts: a text "a+b" printed as "a + b" would be
	 * recorded as a mismatch.
	 */
	private void computeAndVerify(FParsedElement parsedElement) {
		UMLTextParserPlugin plugin = UMLTextParserPlugin.get();

		Assert.assertNotNull(parsedElement);
		String before = parsedElement.getParsedText();

		// Null and empty texts are not computed; instead the element must be a kind that may have
		// no text.
		if (before != null && !before.equals("")) {
			try {
				ComputationResult result = plugin.compute(parsedElement);

				switch (result) {
				case Ignored:
					return;
				default:
					Assert.assertEquals(ComputationResult.Successful, result);
					break;
				}
			} catch (ParseException e) {
				noComputationsFailed = false;
				ignoreMessage.append(" - " + before + ": ParseException");
				return;
			} catch (SearchFailedException e) {
				noComputationsFailed = false;
				ignoreMessage.append(" - " + before
						+ ": SearchFailedException");
				return;
			} catch (RuntimeExceptionWithContext e) {
				noComputationsFailed = false;
				ignoreMessage.append(" - " + before + ": RuntimeExceptionWithContext");
				return;
			}

			TextNode parsetree = parsedElement.getParsetree();
			Assert.assertNotNull(parsetree);
			String after = parsetree.accept(PrintUtility.get());
			if (!after.equals(before)) {
				if (message == null) {
					message = new StringBuffer();
				}
				message.append("\nExpression \"" + before
						+ "\" was computed to \"" + after + "\"");
			}
			return;
		}

		if (parsedElement instanceof UMLTransitionGuard) {
			UMLTransitionGuard umltg = (UMLTransitionGuard) parsedElement;
			// A guard with no text must have type 0.
			Assert.assertEquals(0, umltg.getType());
			return;
		} else {
			// Apart from guards, only objects and stop activities may have an empty text.
			Assert.assertTrue((parsedElement instanceof UMLObject)
					|| (parsedElement instanceof UMLStopActivity));
		}
		return;
	}
}
