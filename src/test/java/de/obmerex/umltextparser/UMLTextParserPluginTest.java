/*
 * Loads the sample game project once, switches the plug-in on in the workspace preferences and
 * runs it on statement texts picked by diagram and activity name, then checks the trees it leaves
 * behind. statement finds the text, compute demands a Successful result and returns the tree, node
 * searches that tree by node class and printed text, and assertResolved checks what a found node
 * refers to. messagesOf captures the plug-in's reports, which MessageProxy prints to System.out.
 * The project, the plug-in and the preferences are static and shared by all tests, so a test that
 * renames elements or switches the plug-in off restores them in a finally block.
 */
package de.obmerex.umltextparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.fujaba.preferences.PreferencesManager;
import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Addition;
import de.fujaba.text.expression.Assignment;
import de.fujaba.text.expression.Dereference;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.Instanceof;
import de.fujaba.text.expression.MethodCall;
import de.fujaba.text.expression.Multiplication;
import de.fujaba.text.expression.NewExpression;
import de.fujaba.text.expression.RelationalExpression;
import de.fujaba.text.expression.TypeCast;
import de.fujaba.text.types.IdentifierType;
import de.obmerex.umltextparser.integrate.DeclarationClone;
import de.obmerex.umltextparser.model.util.PrettyPrintUtility;
import de.obmerex.umltextparser.model.util.PrintUtility;
import de.obmerex.umltextparser.parser.ParseException;
import de.obmerex.umltextparser.util.ComputationResult;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FPackage;
import de.uni_paderborn.fujaba.metamodel.structure.FRole;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;
import de.uni_paderborn.fujaba.uml.behavior.UMLCollabStat;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatementActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransition;
import de.uni_paderborn.fujaba.uml.structure.UMLBaseType;
import de.uni_paderborn.fujaba.uml.structure.UMLMethod;
import de.uni_paderborn.fujaba.uml.structure.UMLParam;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Computes the texts of the sample game project through the plug-in, as the host does.
 */
public class UMLTextParserPluginTest {

	/**
	 * Loaded once in setUp and shared by every test; tests read its elements and rename some of
	 * them for a while.
	 */
	private static FProject project;

	/**
	 * The plug-in singleton; its active flag persists between tests, which is why compute and
	 * messagesOf set it to true each time.
	 */
	private static UMLTextParserPlugin plugin;

	@BeforeClass
	public static void setUp() throws Exception {
		project = SampleProjectLoader.get().loadProject(UMLTextParserTest.sampleProject);
		plugin = UMLTextParserPlugin.get();
		// Every test expects the plug-in enabled; inactiveOrDisabledPluginIgnoresElements turns
		// this key off and sets it back to true.
		PreferencesManager.getWorkspacePreferences().setValue(UMLTextParserPlugin.ENABLE, true);
	}

	@Test
	public void namesResolveToTheirElements() throws Exception {
		TextNode walk = compute(statement("move(Integer)", "walk"));
		// Each check finds the first node of the given class that prints as the text, then
		// requires its referenced element to be of the class and to print as the name, and, for
		// identifiers, to have the kind; here steps must resolve to a parameter of move(Integer).
		assertResolved(walk, Identifier.class, "steps", UMLParam.class, "steps", IdentifierType.PARAMETER);
		assertResolved(walk, Identifier.class, "score", FAttr.class, "score", IdentifierType.ATTRIBUTE);
		assertResolved(walk, Identifier.class, "pawn", UMLObject.class, "pawn", IdentifierType.OBJECT);
		// The text int is expected to resolve to the base type that prints as Integer.
		assertResolved(walk, Identifier.class, "int", UMLBaseType.class, "Integer", IdentifierType.CLASS);
		// Accessor calls resolve to the attribute they access: both getPosition() and
		// setPosition(...) point at the attribute position, not at a method.
		assertResolved(walk, MethodCall.class, "getPosition()", FAttr.class, "position", null);
		assertResolved(walk, MethodCall.class, "setPosition(pawn.getPosition() + 1)", FAttr.class, "position", null);
		TextNode bonus = compute(statement("move(Integer)", "bonus"));
		// walk, computed just above in the same diagram, declares total, so in bonus total is
		// expected as a DeclarationClone of kind LOCALVAR, the kind of entry LocalVarTable keeps
		// per diagram.
		assertResolved(bonus, Identifier.class, "total", DeclarationClone.class, "total", IdentifierType.LOCALVAR);
		assertResolved(bonus, Identifier.class, "Game", FClass.class, "Game", IdentifierType.CLASS);
		// super resolves to the superclass Person, with kind SUPER.
		assertResolved(bonus, Identifier.class, "super", FClass.class, "Person", IdentifierType.SUPER);
		TextNode rival = compute(statement("move(Integer)", "rival"));
		// A constructor call with an argument resolves to the method Player, while new Field()
		// with none resolves to the class Field itself.
		assertResolved(rival, NewExpression.class, "new Player(name)", UMLMethod.class, "Player", null);
		assertResolved(rival, NewExpression.class, "new Field()", FClass.class, "Field", null);
		TextNode count = compute(statement("nextPlayer()", "count"));
		// sizeOfPlayers() resolves to the role players it counts, and a plain current to a role of
		// kind ROLE.
		assertResolved(count, MethodCall.class, "sizeOfPlayers()", FRole.class, "players", null);
		assertResolved(count, Identifier.class, "current", FRole.class, "current", IdentifierType.ROLE);
		assertResolved(count, Identifier.class, "this", FClass.class, "Game", IdentifierType.THIS);
		assertResolved(count, Identifier.class, "Dice", FClass.class, "Dice", IdentifierType.CLASS);
		assertResolved(count, MethodCall.class, "roll()", UMLMethod.class, "roll", null);
		// A package name is an identifier too: ludo resolves to the package with kind PACKAGE, and
		// active to a collaboration statement with kind LOCALVAR.
		assertResolved(count, Identifier.class, "ludo", FPackage.class, "ludo", IdentifierType.PACKAGE);
		assertResolved(count, Identifier.class, "active", UMLCollabStat.class, "active", IdentifierType.LOCALVAR);
	}

	@Test
	public void typesFollowTheirParts() throws Exception {
		TextNode walk = compute(statement("move(Integer)", "walk"));
		// Types come from the operands: steps + score stays Integer, and a comparison gives
		// Boolean.
		assertEquals("Integer", node(walk, Addition.class, "steps + score").getType().getName());
		assertEquals("Boolean", node(walk, RelationalExpression.class, "i < total").getType().getName());
		assertEquals("Integer", node(walk, Identifier.class, "total").getType().getName());
		TextNode bonus = compute(statement("move(Integer)", "bonus"));
		// One String operand makes the whole addition a String; score / 2.5 widens to Double and
		// score * 2L to Long.
		assertEquals("String", node(bonus, Addition.class, "name + \": \" + total").getType().getName());
		assertEquals("Double", node(bonus, Multiplication.class, "score / 2.5").getType().getName());
		assertEquals("Long", node(bonus, Multiplication.class, "score * 2L").getType().getName());
		TextNode rival = compute(statement("move(Integer)", "rival"));
		assertEquals("Player", node(rival, NewExpression.class, "new Player(name)").getType().getName());
		// A cast takes its target type Person, and instanceof gives Boolean.
		assertEquals("Person", node(rival, TypeCast.class, "(Person) rival").getType().getName());
		assertEquals("Boolean", node(rival, Instanceof.class, "rival instanceof Person").getType().getName());
		TextNode count = compute(statement("nextPlayer()", "count"));
		// A chained dereference takes the type of its last call, getName().
		assertEquals("String", node(count, Dereference.class, "p.getGame().getName()").getType().getName());
	}

	@Test
	public void renamedElementsPrintWithTheirNewNames() throws Exception {
		TextNode count = compute(statement("nextPlayer()", "count"));
		// The referenced model elements are renamed, so the printed text shows whether printing
		// reads names from the elements rather than from the parsed source text.
		FElement roll = (FElement) node(count, MethodCall.class, "roll()").getReferencedElement();
		FElement round = (FElement) node(count, Identifier.class, "round").getReferencedElement();
		try {
			roll.setName("throwDice");
			round.setName("turn");
			String printed = count.accept(PrintUtility.get());
			// Expected: round printed as this.turn and roll() as Dice.throwDice().
			assertTrue(printed, printed.contains("\nthis.turn++;\nint rolled = Dice.throwDice();"));
		} finally {
			// Restored in finally because the project is shared, and other tests expect the names
			// roll and round.
			roll.setName("roll");
			round.setName("round");
		}
	}

	@Test
	public void prettyPrintIndentsBlocks() throws Exception {
		TextNode walk = compute(statement("move(Integer)", "walk"));
		// Printing starts with the empty indent; the expected text puts the for header on its own
		// line and the brace on the next, the body follows the brace with no indent, and the
		// closing brace comes right after its semicolon, followed by two newlines.
		assertEquals("int total = steps + score;\nfor( int i = 0; i < total; i++ )\n{\npawn.setPosition(pawn.getPosition() + 1);}\n\n",
				walk.accept(new PrettyPrintUtility(), ""));
	}

	@Test
	public void inactiveOrDisabledPluginIgnoresElements() throws Exception {
		FParsedElement walk = statement("move(Integer)", "walk");
		// A first successful computation gives the tree that must survive the ignored ones.
		TextNode before = compute(walk);
		try {
			plugin.setActive(false);
			// With the plug-in inactive, compute returns Ignored.
			assertEquals(ComputationResult.Ignored, plugin.compute(walk));
			plugin.setActive(true);
			PreferencesManager.getWorkspacePreferences().setValue(UMLTextParserPlugin.ENABLE, false);
			// Active again but with ENABLE off, computeAndCatchExceptions also returns Ignored.
			assertEquals(ComputationResult.Ignored, plugin.computeAndCatchExceptions(walk));
		} finally {
			plugin.setActive(true);
			PreferencesManager.getWorkspacePreferences().setValue(UMLTextParserPlugin.ENABLE, true);
		}
		// The same tree object is still attached, so neither ignored call replaced the parse tree.
		assertSame(before, walk.getParsetree());
	}

	@Test
	public void failedStatementsAreReportedAndTheNextOnesResolved() throws Exception {
		// Even with walk computed, total in report() is expected unresolved, because
		// LocalVarTable.get matches the diagram as well as the name.
		compute(statement("move(Integer)", "walk"));
		FParsedElement unknown = statement("report()", "unknown");
		String messages = messagesOf(unknown);
		assertTrue(messages, messages.contains("[WARNING] No match found for identifier 'missing'."));
		// The messages quote names in different ways, 'missing' in single quotes and round in
		// double quotes, and each check matches its exact form.
		assertTrue(messages, messages.contains("[WARNING] No match found for identifier \"round\"."));
		assertTrue(messages, messages.contains("[WARNING] No match found for identifier 'total'."));
		// Both conditions are tested on the whole output, so the INFO tag and the word Exception
		// need not stand on the same line.
		assertTrue(messages, messages.contains("[INFO]") && messages.contains("Exception"));
		assertTrue(messages, messages.contains("[WARNING] Integration of method node \" new Player()\" failed."));
		assertTrue(messages, messages.contains("[WARNING] Dereference element \" round\" has the type Integer and can not be searched for the name \"length\"."));
		// Despite the failures above, the last assignment round = 2 must still have its target
		// resolved to an attribute, so one failing part does not stop the rest of the text.
		Assignment last = (Assignment) node(unknown.getParsetree(), Assignment.class, "round = 2");
		assertTrue(last.getAssignTarget().getReferencedElement() instanceof FAttr);
		FParsedElement bare = statement("nextPlayer()", "bare");
		messages = messagesOf(bare);
		// In bare, position is reported unresolved while MAX_STEPS still resolves as an attribute.
		assertTrue(messages, messages.contains("[WARNING] No match found for identifier 'position'."));
		assertResolved(bare.getParsetree(), Identifier.class, "MAX_STEPS", FAttr.class, "MAX_STEPS", IdentifierType.ATTRIBUTE);
	}

	@Test
	public void failedElementsAreReported() throws Exception {
		FParsedElement broken = statement("report()", "broken");
		try {
			plugin.compute(broken);
			fail("ParseException expected");
		} catch (ParseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("line 1, column 9"));
		}
		// computeAndCatchExceptions catches the same failure and reports it first, at ERROR level.
		assertTrue(messagesOf(broken).startsWith("[ERROR] "));
		UMLActivityDiagram report = (UMLActivityDiagram) project.getFromModelRootNodes("report()");
		// Every guard in report() must report nobody as its first message.
		for (Iterator<? extends FElement> i = report.iteratorOfElements(); i.hasNext();) {
			FElement element = i.next();
			if (element instanceof UMLTransition) {
				assertTrue(messagesOf(((UMLTransition) element).getGuard()).startsWith("[WARNING] No match found for identifier 'nobody'."));
			}
		}
	}

	private static TextNode compute(FParsedElement element) throws ParseException {
		// Set active each time because another test may have left it off; any result other than
		// Successful fails the calling test here.
		plugin.setActive(true);
		assertEquals(ComputationResult.Successful, plugin.compute(element));
		return element.getParsetree();
	}

	/**
	 * Computes the element and returns what the plug-in reported meanwhile.
	 */
	private static String messagesOf(FParsedElement element) {
		// System.out is swapped for an autoflushing buffer while computing; MessageProxy prints
		// each message with System.out.println, so its lines land in the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			plugin.setActive(true);
			plugin.computeAndCatchExceptions(element);
		} finally {
			// Restored in finally so output goes back to the console even when the computation
			// throws.
			System.setOut(out);
		}
		// Decoded with the platform default charset.
		return buffer.toString();
	}

	private static FParsedElement statement(String diagram, String name) {
		// Diagrams are looked up by name among the model root nodes; the first statement activity
		// with the given name gives its state, the text the plug-in parses.
		UMLActivityDiagram activityDiagram = (UMLActivityDiagram) project.getFromModelRootNodes(diagram);
		for (Iterator<? extends FElement> i = activityDiagram.iteratorOfElements(); i.hasNext();) {
			FElement element = i.next();
			if (element instanceof UMLStatementActivity && name.equals(element.getName())) {
				return ((UMLStatementActivity) element).getState();
			}
		}
		// A misnamed sample diagram or activity fails here instead of returning null.
		throw new AssertionError("no statement " + name + " in " + diagram);
	}

	/**
	 * Returns the first node of that class in the tree that prints as the given text.
	 */
	private static TextNode node(TextNode tree, Class<? extends TextNode> kind, String text) {
		// Preorder search: the node itself is checked before its children. The printed text is
		// trimmed, so leading or trailing whitespace from printing does not prevent a match.
		if (kind.isInstance(tree) && text.equals(tree.accept(PrintUtility.get()).trim())) {
			return tree;
		}
		for (TextNode child : tree) {
			TextNode found = node(child, kind, text);
			if (found != null) {
				return found;
			}
		}
		// null when no node matches; assertResolved turns that into a failure naming the text.
		return null;
	}

	private static void assertResolved(TextNode tree, Class<? extends TextNode> kind, String text, Class<?> elementClass,
			String elementName, IdentifierType identifierType) {
		TextNode node = node(tree, kind, text);
		assertNotNull(text, node);
		// isInstance is false for null, so an unresolved node fails here, with the text and the
		// null shown in the message.
		assertTrue(text + " -> " + node.getReferencedElement(), elementClass.isInstance(node.getReferencedElement()));
		assertEquals(text, elementName, node.getReferencedElement().toString());
		// Only identifiers carry a kind; callers pass null for method calls and new expressions,
		// because the cast would fail for them.
		if (identifierType != null) {
			assertEquals(text, identifierType, ((Identifier) node).getKind());
		}
	}
}
