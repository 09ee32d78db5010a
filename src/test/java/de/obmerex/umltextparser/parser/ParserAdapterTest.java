/*
 * Loads the constructs() diagram of the statement sample once and parses each of its statements
 * and guards with a fresh ParserAdapter. The first test requires that printing the tree with
 * PrintUtility gives back the parsed text character for character. The second joins the
 * PrettyPrintUtility output of all texts in diagram order and looks for fragments showing
 * indentation and layout.
 */
package de.obmerex.umltextparser.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Maybe;
import de.fujaba.text.expression.MultipleStatements;
import de.obmerex.umltextparser.SampleProjectLoader;
import de.obmerex.umltextparser.model.util.PrettyPrintUtility;
import de.obmerex.umltextparser.model.util.PrintUtility;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatementActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransition;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Parses the texts of diagram constructs() of the statement sample, which hold every construct of
 * the grammar, and prints them back.
 */
public class ParserAdapterTest {

	private static UMLActivityDiagram constructs;

	@BeforeClass
	public static void setUp() throws Exception {
		constructs = (UMLActivityDiagram) SampleProjectLoader.get().loadProject("src/test/resources/StatementSyntaxTest.ctr")
				.getFromModelRootNodes("constructs()");
	}

	@Test
	public void everyConstructPrintsBackExactly() throws ParseException {
		for (Iterator<? extends FElement> i = constructs.iteratorOfElements(); i.hasNext();) {
			FElement element = i.next();
			if (element instanceof UMLStatementActivity) {
				FParsedElement statement = ((UMLStatementActivity) element).getState();
				TextNode tree = new ParserAdapter().parse(statement);
				// getClass equality: the root must be exactly MultipleStatements, not a subclass.
				assertEquals(MultipleStatements.class, tree.getClass());
				assertEquals(statement.getParsedText(), tree.accept(PrintUtility.get()));
			} else if (element instanceof UMLTransition) {
				FParsedElement guard = ((UMLTransition) element).getGuard();
				TextNode tree = new ParserAdapter().parse(guard);
				// A guard must parse to a Maybe flagged as old style; any other root type fails
				// with a ClassCastException.
				assertTrue(((Maybe) tree).useOldStyle());
				assertEquals(guard.getParsedText(), tree.accept(PrintUtility.get()));
			}
		}
	}

	@Test
	public void prettyPrintKeepsTheCode() throws ParseException {
		String pretty = "";
		for (Iterator<? extends FElement> i = constructs.iteratorOfElements(); i.hasNext();) {
			FElement element = i.next();
			// Every element that is not a transition is taken as a statement activity, so the
			// diagram is expected to hold only these two kinds.
			FParsedElement text = element instanceof UMLTransition ? ((UMLTransition) element).getGuard() : ((UMLStatementActivity) element).getState();
			// Outputs are joined with no separator, so the last element's output ends the string,
			// which the final check relies on.
			pretty += new ParserAdapter().parse(text).accept(new PrettyPrintUtility(), "");
		}
		assertTrue(pretty, pretty.contains("\np += q.r[1][i].s(t, 'u', \"v\", null, true);\n"));
		// Each nesting level indents by three spaces, as default: does under its switch.
		assertTrue(pretty, pretty.contains("   default:\n      y = 0;\n"));
		assertTrue(pretty, pretty.contains("\nouter:\nwhile(true)"));
		assertTrue(pretty, pretty.contains("e[i + 1] instanceof de.Foo;\n") && pretty.contains("\n++count[i + 1];\n"));
		assertTrue(pretty, pretty.contains("\nif (x > 0)\n{\n   switch( (x) )\n   {\n      case 1:\n         y = 2;\n\n   }\n}\n"));
		assertTrue(pretty, pretty.endsWith("maybe a, b"));
	}
}
