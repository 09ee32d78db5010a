/*
 * Tests that load a sample project once, take named statement activities out of named activity
 * diagrams, parse each statement's text into a tree of TextNode objects and check the tree's node
 * classes, child order and printed text. The project loaded in setUpBefore is shared by every
 * test, and parse needs it to be set. parse finds the diagram and activity, parses the statement
 * with ParserAdapter, runs the plugin finder's computeParsetree and then visits the tree with
 * UpdateTypesUtility before returning it. assertIteratorsConsistency moves a node's element and
 * child iterators one step together, so tests call it repeatedly to walk the children in order.
 */
package de.obmerex.umltextparser.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Brackets;
import de.fujaba.text.expression.Declaration;
import de.fujaba.text.expression.Dereference;
import de.fujaba.text.expression.MethodCall;
import de.fujaba.text.expression.MultipleStatements;
import de.fujaba.text.expression.StringLiteral;
import de.fujaba.text.statement.Block;
import de.fujaba.text.statement.ExpressionStatement;
import de.fujaba.text.statement.IfElse;
import de.fujaba.text.statement.SequenceNode;
import de.fujaba.text.statement.While;
import de.obmerex.umltextparser.SampleProjectLoader;
import de.obmerex.umltextparser.UMLTextParserPlugin;
import de.obmerex.umltextparser.model.util.PrintUtility;
import de.obmerex.umltextparser.model.util.UpdateTypesUtility;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.common.FModelRootNode;
import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatement;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatementActivity;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;

public class StatementSyntaxTest {
	
	/**
	 * Sample project read once for the whole class; each test then selects a diagram and a
	 * statement activity from it by name.
	 */
	private final static String testdata = "src/test/resources/StatementSyntaxTest.ctr";
	
	/**
	 * Static so that setUpBefore can fill it once for all tests; it stays null if loading fails,
	 * and parse asserts that it is set.
	 */
	private static FProject project;
	
	private static FParsedElement parsedElement;
	
	/**
	 * Runs once before any test, and any exception during loading becomes a fail carrying the
	 * exception's message.
	 */
	@BeforeClass
	public static void setUpBefore() {
		try {
			SampleProjectLoader sampleProjectLoader = SampleProjectLoader.get();
			assertNotNull(sampleProjectLoader);
			project = sampleProjectLoader.loadProject(testdata);
			assertNotNull(project);
			// The element made by the UMLStatement factory is cast to FParsedElement; a mismatch
			// throws ClassCastException, which the catch below turns into a failure.
			parsedElement = (FParsedElement) project.getFromFactories(UMLStatement.class).create();
			assertNotNull(parsedElement);
		} catch (Exception e) {
			fail(e.getMessage());
		}
	}
	
	/**
	 * One visitor instance shared by all calls to print.
	 */
	private static PrintUtility printUtility = PrintUtility.get();
	
	/**
	 * JUnit 4 creates a new test-class instance for each test method, so parse builds this adapter
	 * at most once per test and reuses it for later parses in the same test.
	 */
	private ParserAdapter parserAdapter;
	
	private String print(TextNode n) {
		// The print visitor returns the node's text as its result.
		return n.accept(printUtility);
	}
	
	/**
	 * Parses statement1, attaches the resulting tree to its statement and asks the plugin which
	 * node lies at a given line and column of the statement text, expecting a string literal whose
	 * image is empty.
	 */
	@Test
	public void cursor_position() {
		TextNode parsetree = parse("ifelse_1()", "statement1");
		assertNotNull(parsetree);
		assertEquals(MultipleStatements.class, parsetree.getClass());
		assertNotNull(parsetree.getParsedElement());
		assertTrue(parsetree.getParsedElement() instanceof UMLStatement);
		UMLStatement statement = (UMLStatement)parsetree.getParsedElement();
		// The tree is attached before the lookup because the lookup below receives only the
		// statement, the line and the column.
		statement.setParsetree(parsetree);
		UMLTextParserPlugin plugin = UMLTextParserPlugin.get();
		int column = 25;
		int line = 6;
		TextNode node = plugin.getNodeForCursorPosition(statement, line, column);
		assertNotNull(node);
		assertTrue(node instanceof StringLiteral);
		StringLiteral literal = (StringLiteral)node;
		assertEquals("", literal.getImage());
	}
	
	/**
	 * Walks the top-level sequence of statement1: a declaration wrapped in an expression
	 * statement, then an if-else whose two branches are blocks, and no further statement.
	 */
	@Test
	public void test_ifelse_1() {
		TextNode parsetree = parse("ifelse_1()", "statement1");
		assertNotNull(parsetree);
		assertEquals(MultipleStatements.class, parsetree.getClass());
		
		// Two iterators over the same node; assertIteratorsConsistency advances both together, so
		// neither may be advanced on its own in between.
		Iterator<? extends TextNode> iter_elements = ((MultipleStatements) parsetree).iteratorOfElements();
		Iterator<TextNode> iter_children = ((MultipleStatements) parsetree).iteratorOfChildren();
		
		// check first statement is an expression statement with a non-empty expression.
		TextNode tn = parsetree;
		// The node passed first is used by the helper only for its null check and the class name
		// in failure messages.
		tn = assertIteratorsConsistency(tn, iter_elements, iter_children, ExpressionStatement.class);
		ExpressionStatement exprStmt = (ExpressionStatement)tn;
		assertNotNull("Empty ExpressionStatement.", exprStmt.getExpression());
		// Printed text keeps the leading newline, the indentation and the inline comment, and ends
		// with the semicolon.
		assertEquals("\n  final /* foo */ int x = 123;", print(exprStmt));
		// check first statement is a declaration and the '/*...*/' comment is attributed to the declaration node.
		assertEquals("", Declaration.class, exprStmt.getExpression().getClass());
		Declaration declaration = (Declaration)exprStmt.getExpression();
		// The same text without the trailing semicolon, so the semicolon belongs to the
		// ExpressionStatement and not to the Declaration inside it.
		assertEquals("\n  final /* foo */ int x = 123", print(declaration));
		
		// check second statement is an if-else.
		tn = assertIteratorsConsistency(tn, iter_elements, iter_children, IfElse.class);
		IfElse ifelse = (IfElse) tn;
		//... with a block as then-branch.
		assertNotNull(ifelse.getThen());
		assertEquals(Block.class, ifelse.getThen().getClass());
		Block block = (Block) ifelse.getThen();
		Iterator<? extends TextNode> iter_block = block.iteratorOfElements();
		Iterator<TextNode> iter_block_children = block.iteratorOfChildren();
		assertNotNull(iter_block);
		assertNotNull(iter_block_children);
		assertTrue(iter_block.hasNext());
		assertTrue(iter_block_children.hasNext());
		// From here the block is the enclosing node and its own pair of iterators is walked,
		// separately from the top-level pair.
		tn = assertIteratorsConsistency(block, iter_block, iter_block_children, ExpressionStatement.class);
		exprStmt = (ExpressionStatement) tn;
		assertEquals("\n   System.out.println(\"foo\");", print(exprStmt));
		//Check first statement in the block of then-branch is an expression statement.
		//... with a statement-expression which is a dereference.
		assertNotNull(exprStmt.getExpression());
		assertEquals(Dereference.class, exprStmt.getExpression().getClass());
		Dereference dereference = (Dereference) exprStmt.getExpression();
		assertEquals("\n   System.out.println(\"foo\")", print(dereference));
		
		//... followed by an else-branch with a block inside.
		assertNotNull(ifelse.getElse());
		assertEquals(Block.class, ifelse.getElse().getClass());
		block = (Block) ifelse.getElse();
		iter_block = block.iteratorOfElements();
		iter_block_children = block.iteratorOfChildren();
		assertNotNull(iter_block);
		assertNotNull(iter_block_children);
		assertTrue(iter_block.hasNext());
		assertTrue(iter_block_children.hasNext());
		//Check first statement in the block of else-branch is an expression statement.
		tn = assertIteratorsConsistency(block, iter_block, iter_block_children, ExpressionStatement.class);
		exprStmt = (ExpressionStatement) tn;
		assertEquals("\n   System.err.println(\"aaargh\");", print(exprStmt));
		//... with a statement-expression which is a dereference.
		assertNotNull(exprStmt.getExpression());
		assertEquals(Dereference.class, exprStmt.getExpression().getClass());
		dereference = (Dereference) exprStmt.getExpression();
		assertEquals("\n   System.err.println(\"aaargh\")", print(dereference));
		
		// The top-level iterator must now be exhausted, which fixes the sequence at exactly two
		// statements.
		assertFalse(iter_elements.hasNext());
	}
	
	/**
	 * Checks an if-else chain in statement2: the outer else branch holds another IfElse directly,
	 * not a Block, and every branch is a single expression statement holding a method call.
	 */
	@Test
	public void ifelse_2() {
		TextNode parsetree = parse("ifelse_1()", "statement2");
		assertNotNull(parsetree);
		assertEquals(MultipleStatements.class, parsetree.getClass());
		assertNotNull(parsetree.getFirstOfChildren());
		assertEquals(IfElse.class, parsetree.getFirstOfChildren().getClass());
		IfElse ifelse = (IfElse)parsetree.getFirstOfChildren(); 
		assertNotNull(ifelse.getConditionExpression());
		assertEquals(Brackets.class, ifelse.getConditionExpression().getClass());
		assertEquals("(true)", print(ifelse.getConditionExpression()));
		
		// contracts: 
		// ifelse.iteratorOfElements().next() == ifelse.getConditionExpression()
		// ifelse.iteratorOfChildren().next() == ifelse.getConditionExpression()
		
		Iterator<? extends TextNode> iter_ifelse = ifelse.iteratorOfElements();
		Iterator<TextNode> iter_ifelse_children = ifelse.iteratorOfChildren();
		assertNotNull(iter_ifelse);
		assertNotNull(iter_ifelse_children);
		assertTrue(iter_ifelse.hasNext());
		assertTrue(iter_ifelse_children.hasNext());
		
		TextNode tn;
		TextNode tn0;
		// Each call consumes one child, so the expected classes must be given in the iteration
		// order: condition, then branch, else branch.
		tn = assertIteratorsConsistency(ifelse, iter_ifelse, iter_ifelse_children, Brackets.class);
		tn0 = ifelse.getConditionExpression();
		// Reference identity (==) proves that the iterators hand out the same objects the getters
		// return, not equal copies.
		assertTrue(tn == tn0);
		tn = assertIteratorsConsistency(ifelse, iter_ifelse, iter_ifelse_children, ExpressionStatement.class);
		TextNode tn2 = ifelse.getThen();
		assertTrue(tn == tn2);
		tn = assertIteratorsConsistency(ifelse, iter_ifelse, iter_ifelse_children, IfElse.class);
		TextNode tn4 = ifelse.getElse();
		assertTrue(tn == tn4);
		
		// Both iterators being exhausted fixes the IfElse at exactly three children.
		assertFalse(iter_ifelse.hasNext());
		assertFalse(iter_ifelse_children.hasNext());
		
		//tn#2: then-branch of ifelse is an expression statement with a method call as its only child.
		assertNotNull(ifelse.getThen());
		assertEquals(ExpressionStatement.class, ifelse.getThen().getClass());
		ExpressionStatement then = (ExpressionStatement)ifelse.getThen();
		// The then branch prints with its semicolon and, unlike the statements in test_ifelse_1,
		// with no leading whitespace.
		assertEquals("foo();", print(then));
		Iterator<? extends TextNode> iter_then = then.iteratorOfElements();
		Iterator<TextNode> iter_then_children = then.iteratorOfChildren();
		assertNotNull(iter_then);
		assertNotNull(iter_then_children);
		assertTrue(iter_then.hasNext());
		assertTrue(iter_then_children.hasNext());
		tn = assertIteratorsConsistency(then, iter_then, iter_then_children, MethodCall.class);
		TextNode tn6 = then.getExpression();
		assertTrue(tn == tn6);
		MethodCall foo = (MethodCall)tn;
		assertEquals("foo()", print(foo));
		
		assertFalse(iter_then.hasNext());
		assertFalse(iter_then_children.hasNext());
		
		//tn#3: else branch of ifelse is an ifelse with three branches:
		assertNotNull(ifelse.getElse());
		assertEquals(IfElse.class, ifelse.getElse().getClass());
		// The else-if is modelled as a nested IfElse placed in the else slot of the outer one.
		IfElse nestedifelse = (IfElse)ifelse.getElse();
		assertNotNull(nestedifelse.getConditionExpression());
		assertEquals(Brackets.class, nestedifelse.getConditionExpression().getClass());
		assertEquals("(false)", print(nestedifelse.getConditionExpression()));
		
		Iterator<? extends TextNode> iter_else = nestedifelse.iteratorOfElements();
		Iterator<TextNode> iter_else_children = nestedifelse.iteratorOfChildren();
		assertNotNull(iter_else);
		assertNotNull(iter_else_children);
		assertTrue(iter_else.hasNext());
		assertTrue(iter_else_children.hasNext());
		
		tn = assertIteratorsConsistency(nestedifelse, iter_else, iter_else_children, Brackets.class);
		tn0 = nestedifelse.getConditionExpression();
		assertTrue(tn == tn0);
		tn = assertIteratorsConsistency(nestedifelse, iter_else, iter_else_children, ExpressionStatement.class);
		tn2 = nestedifelse.getThen();
		assertTrue(tn == tn2);
		// The nested IfElse also has three children, and its else branch is an ExpressionStatement
		// rather than another IfElse.
		tn = assertIteratorsConsistency(nestedifelse, iter_else, iter_else_children, ExpressionStatement.class);
		tn4 = nestedifelse.getElse();
		assertTrue(tn == tn4);
		
		assertFalse(iter_else.hasNext());
		assertFalse(iter_else_children.hasNext());
		
		//tn#3.1: then branch of nested else is an expression statement (with a method call).
		assertNotNull(nestedifelse.getThen());
		assertEquals(ExpressionStatement.class, nestedifelse.getThen().getClass());
		assertEquals("bla();", print(nestedifelse.getThen()));
		ExpressionStatement nestedthen = (ExpressionStatement)nestedifelse.getThen();
		Iterator<? extends TextNode> iter_nestedthen = nestedthen.iteratorOfElements();
		Iterator<TextNode> iter_nestedthen_children = nestedthen.iteratorOfChildren();
		assertNotNull(iter_nestedthen);
		assertNotNull(iter_nestedthen_children);
		assertTrue(iter_nestedthen.hasNext());
		assertTrue(iter_nestedthen_children.hasNext());
		tn = assertIteratorsConsistency(nestedthen, iter_nestedthen, iter_nestedthen_children, MethodCall.class);
		TextNode tn14 = nestedthen.getExpression();
		assertTrue(tn == tn14);
		MethodCall bar = (MethodCall)tn;
		assertEquals("bla()", print(bar));
		assertFalse(iter_nestedthen.hasNext());
		assertFalse(iter_nestedthen_children.hasNext());
		
		//tn#3.2: else brach of nested else is an expression statement (with a method call).
		assertNotNull(nestedifelse.getElse());
		assertEquals(ExpressionStatement.class, nestedifelse.getElse().getClass());
		assertEquals("blub();", print(nestedifelse.getElse()));
		ExpressionStatement nestedelse = (ExpressionStatement)nestedifelse.getElse();
		Iterator<? extends TextNode> iter_nestedelse = nestedelse.iteratorOfElements();
		Iterator<TextNode> iter_nestedelse_children = nestedelse.iteratorOfChildren();
		assertNotNull(iter_nestedelse);
		assertNotNull(iter_nestedelse_children);
		assertTrue(iter_nestedelse.hasNext());
		assertTrue(iter_nestedelse_children.hasNext());
		tn = assertIteratorsConsistency(nestedelse, iter_nestedelse, iter_nestedelse_children, MethodCall.class);
		TextNode tn16 = nestedelse.getExpression();
		assertTrue(tn == tn16);
		MethodCall blub = (MethodCall)tn;
		assertEquals("blub()", print(blub));
		assertFalse(iter_nestedelse.hasNext());
		assertFalse(iter_nestedelse_children.hasNext());
		
	}
	
	/**
	 * An if without an else: the IfElse yields only two children, and its then branch is an
	 * expression statement whose expression is null.
	 */
	@Test
	public void ifelse_3() {
		TextNode parsetree = parse("ifelse_1()", "statement3");
		assertNotNull(parsetree);
		assertEquals(MultipleStatements.class, parsetree.getClass());
		assertNotNull(parsetree.getFirstOfChildren());
		assertEquals(IfElse.class, parsetree.getFirstOfChildren().getClass());
		
		IfElse ifelse = (IfElse)parsetree.getFirstOfChildren();
		//testing the condition...
		assertNotNull(ifelse.getConditionExpression());
		assertEquals(Brackets.class, ifelse.getConditionExpression().getClass());
		assertEquals("(true)", print(ifelse.getConditionExpression()));
		Iterator<? extends TextNode> iter_ifelse = ifelse.iteratorOfElements();
		Iterator<TextNode> iter_ifelse_children = ifelse.iteratorOfChildren();
		assertNotNull(iter_ifelse);
		assertNotNull(iter_ifelse_children);
		assertTrue(iter_ifelse.hasNext());
		assertTrue(iter_ifelse_children.hasNext());
		
		TextNode tn1, tn2;
		tn1 = assertIteratorsConsistency(ifelse, iter_ifelse, iter_ifelse_children, Brackets.class);
		tn2 = ifelse.getConditionExpression();
		assertTrue(tn1 == tn2);
		tn1 = assertIteratorsConsistency(ifelse, iter_ifelse, iter_ifelse_children, ExpressionStatement.class);
		tn2 = ifelse.getThen();
		assertTrue(tn1 == tn2);
		
		// Exhaustion after two steps shows that no placeholder child is added for the missing else
		// branch.
		assertFalse(iter_ifelse.hasNext());
		assertFalse(iter_ifelse_children.hasNext());
		
		//testing then-branch, which is an expression statement without an expression.
		assertEquals(ExpressionStatement.class, ifelse.getThen().getClass());
		ExpressionStatement exprStmt = (ExpressionStatement)ifelse.getThen();
		// The expression is null, which is how an expression statement without an expression
		// appears in the tree.
		assertNull(exprStmt.getExpression());
	}
	
	/**
	 * A while loop whose body is a block; the first statement in that block is an expression
	 * statement with a null expression.
	 */
	@Test
	public void whileTest1() {
		TextNode parsetree = parse("while_1()", "whileTest1");
		assertNotNull(parsetree);
		// Checks both that the root is a SequenceNode and that its exact class is
		// MultipleStatements.
		assertTrue(parsetree instanceof SequenceNode);
		assertEquals(MultipleStatements.class, parsetree.getClass());
		assertNotNull(parsetree.getFirstOfChildren());
		assertEquals(While.class, parsetree.getFirstOfChildren().getClass());
		While _while = (While)parsetree.getFirstOfChildren();
		
		//testing condition of while
		assertNotNull(_while.getConditionExpression());
		assertEquals(Brackets.class, _while.getConditionExpression().getClass());
		assertEquals("(true)", print(_while.getConditionExpression()));
		Iterator<? extends TextNode> iter_while = _while.iteratorOfElements();
		Iterator<TextNode> iter_while_children = _while.iteratorOfChildren();
		assertNotNull(iter_while);
		assertNotNull(iter_while_children);
		assertTrue(iter_while.hasNext());
		assertTrue(iter_while_children.hasNext());

		TextNode tn1, tn2;
		tn1 = assertIteratorsConsistency(_while, iter_while, iter_while_children, Brackets.class);
		tn2 = _while.getConditionExpression();
		assertTrue(tn1 == tn2);
		// The loop body comes second in iteration order, right after the bracketed condition.
		tn1 = assertIteratorsConsistency(_while, iter_while, iter_while_children, Block.class);
		tn2 = _while.getLoopBody();
		assertTrue(tn1 == tn2);		
		
		// testing loop body of while
		Block block = (Block)tn1;
		Iterator<? extends TextNode> iter_block = block.iteratorOfElements();
		assertTrue(iter_block.hasNext());
		// Only the block's element iterator is read here; the block's child iterator is not
		// compared.
		TextNode statement = iter_block.next();
		assertEquals(ExpressionStatement.class, statement.getClass());
		ExpressionStatement expr = (ExpressionStatement)statement; 
		assertNull(expr.getExpression());
		
		assertFalse(iter_while.hasNext());
		assertFalse(iter_while_children.hasNext());
		
	}
	
	/**
	 * Two top-level statements: a while loop whose body is a single expression statement with no
	 * block, followed by a println call.
	 */
	@Test
	public void whileTest2() {
		TextNode parsetree = parse("while_1()", "whileTest2");
		assertNotNull(parsetree);
		assertTrue(parsetree instanceof SequenceNode);
		assertEquals(MultipleStatements.class, parsetree.getClass());
		
		// Test the two statements found in this test....
		SequenceNode sequence = (SequenceNode) parsetree;
		Iterator<? extends TextNode> iter_sequence = sequence.iteratorOfElements();
		Iterator<TextNode> iter_sequence_children = sequence.iteratorOfChildren();
		// Both statements are read through the sequence iterators first; getFirstOfChildren is
		// then compared against the first one by identity.
		TextNode s1 = assertIteratorsConsistency(sequence, iter_sequence, iter_sequence_children, While.class);
		TextNode s2 = assertIteratorsConsistency(sequence, iter_sequence, iter_sequence_children, ExpressionStatement.class);
		
		assertNotNull(sequence.getFirstOfChildren());
		assertEquals(While.class, sequence.getFirstOfChildren().getClass());
		
		//testing the first statement in the sequence
		While _while = (While)sequence.getFirstOfChildren();
		assertTrue(_while == s1);
		//testing condition of while
		assertNotNull(_while.getConditionExpression());
		assertEquals(Brackets.class, _while.getConditionExpression().getClass());
		// The printed condition keeps the spaces inside the brackets, so printing reproduces the
		// source spacing.
		assertEquals("( iterator.hasNext() )", print(_while.getConditionExpression()));
		Iterator<? extends TextNode> iter_while = _while.iteratorOfElements();
		Iterator<TextNode> iter_while_children = _while.iteratorOfChildren();
		TextNode tn1, tn2;
		tn1 = assertIteratorsConsistency(_while, iter_while, iter_while_children, Brackets.class);
		tn2 = _while.getConditionExpression();
		assertTrue(tn1 == tn2);
		tn1 = assertIteratorsConsistency(_while, iter_while, iter_while_children, ExpressionStatement.class);
		tn2 = _while.getLoopBody();
		assertTrue(tn1 == tn2);
		
		//testing the second statement in the sequence....
		assertEquals(ExpressionStatement.class, s2.getClass());
		ExpressionStatement expr = (ExpressionStatement)s2;
		assertNotNull(expr.getExpression());
		// The printed expression starts with the two newlines that separate it from the loop, and
		// has no semicolon because the expression is printed without its statement.
		assertEquals("\n\nSystem.out.println(\"done.\")", print(expr.getExpression()));
		
		// These are the while iterators, advanced twice above, so the loop has exactly a condition
		// and a body.
		assertFalse(iter_while.hasNext());
		assertFalse(iter_while_children.hasNext());
	}
	
	@Test
	@Ignore
	public void trycatchTest1() {
		fail("test not yet implemented!");
	}
	
	@Test
	@Ignore
	public void trycatchTest2() {
		fail("test not yet implemented!");
	}
	
	@Test
	@Ignore
	public void forTest1() {
		fail("test not yet implemented!");
	}

	@Test
	@Ignore
	public void forTest2() {
		fail("test not yet implemented!");
	}
	
	@Test
	@Ignore
	public void forTest3() {
		fail("test not yet implemented!");
	}
	
	@Test
	@Ignore
	public void switchTest1() {
		fail("test not yet implemented!");
	}
	
	/**
	 * Both iterators must have a next element; they are advanced once and must return the same
	 * non-null object, whose class must equal expectedClass exactly. The node is returned so that
	 * the caller can continue with it, and each call consumes one element of each iterator.
	 */
	private TextNode assertIteratorsConsistency(TextNode enclosingNode, Iterator<? extends TextNode> iter_elements,
			Iterator<? extends TextNode> iter_children, Class<? extends TextNode> expectedClass) {
		assertNotNull("Parameter \"enclosingNode\" must not be null.", enclosingNode);
		assertNotNull("Parameter \"iter_elements\" must not be null.", iter_elements);
		assertNotNull("Parameter \"iter_children\" must not be null.", iter_children);
		assertNotNull("Parameter \"expectedClass\" must not be null.", expectedClass);
		
		// A false hasNext here means the node has fewer children than the test expects at this
		// point.
		assertTrue("\"" + enclosingNode.getClass().getName() + "\" in parsetree not as expected.", iter_elements.hasNext());
		assertTrue("Inconsistent state in \"" + enclosingNode.getClass().getName() + "\" iterators.", iter_children.hasNext());
		TextNode tn1 = iter_elements.next();
		TextNode tn2 = iter_children.next();
		assertNotNull("Iterator \"iter_elements\" returned null.", tn1);
		assertNotNull("Iterator \"iter_children\" returned null.", tn2);
		// The children must be the identical object, not merely equal, for the two iterators to
		// count as consistent.
		assertTrue("Inconsistent state in \"" + enclosingNode.getClass().getName() + "\" iterators.", tn1 == tn2);
		// Comparing Class objects for equality rejects subclasses, so the node's runtime class
		// must match exactly.
		assertEquals(expectedClass, tn1.getClass());
		return tn1;
	}
	
	/**
	 * Finds the diagram by its model root node name, which includes the parentheses as in
	 * "ifelse_1()", and then the statement activity inside it. It returns the parse tree after the
	 * finder pass and the type update have been applied.
	 */
	private TextNode parse(String diagramName, String statementActivityName) {
		assertNotNull(project);
		assertNotNull(diagramName);
		assertNotNull(statementActivityName);
		
		FModelRootNode rootNode = project.getFromModelRootNodes(diagramName);
		assertNotNull(rootNode);
		// Only activity diagrams are accepted; another kind of root node with the same name fails
		// the test.
		assertTrue(rootNode instanceof UMLActivityDiagram);
		UMLActivityDiagram diagram = (UMLActivityDiagram) rootNode;
		UMLStatementActivity statementActivity = getStatementActivityFromDiagram(statementActivityName, diagram);
		assertNotNull(statementActivity);
		UMLStatement statement = statementActivity.getState();
		assertNotNull(statement);
		UMLTextParserPlugin plugin = UMLTextParserPlugin.get();
		assertNotNull(plugin);
		// The plugin is set active on every call, before the statement is parsed.
		plugin.setActive(Boolean.TRUE);
		if (null == parserAdapter) {
			parserAdapter = new ParserAdapter();
		}
		TextNode parsetree = null;
		// A ParseException becomes a test failure with the parser's message rather than an error.
		try {
			parsetree = parserAdapter.parse(statement);
		} catch (ParseException e) {
			fail(e.getMessage());
		}
		assertNotNull(parsetree);

		// Runs on the fresh tree after parsing and before the type update below, so the tree each
		// test receives has had both passes applied.
		UMLTextParserPlugin.get().getUmlFinder().computeParsetree(parsetree);

		// UpdateTypesUtility is applied to the whole tree as a visitor, in the same way print
		// applies the print visitor.
		parsetree.accept(UpdateTypesUtility.get());

		return parsetree;
	}

	/**
	 * Scans the diagram's elements in iterator order and returns the first UMLStatementActivity
	 * whose name equals the given one; a null name matches the first statement activity found.
	 * With duplicate names, the first one wins.
	 */
	private UMLStatementActivity getStatementActivityFromDiagram(String name, UMLActivityDiagram diagram) {
		UMLStatementActivity statementActivity = null;
		Object element = null;
		UMLStatementActivity activity = null;
		Iterator<? extends FElement> elements = diagram.iteratorOfElements();
		while (elements.hasNext()) {
			element = elements.next();
			if (element instanceof UMLStatementActivity) {
				activity = (UMLStatementActivity) element;
				// name.equals is called on the argument, so an activity with a null name never
				// matches a non-null name.
				if (name == null || name.equals(activity.getName())) {
					statementActivity = activity;
					break;
				}
			}
		}
		// The failure message names both the activity and the diagram, so a typo in a test's names
		// shows up directly in the output.
		assertNotNull("Statement activity \"" + name + "\" could not be found in diagram \"" + diagram.getName() + "\".", statementActivity);
		return statementActivity;
	}
		
}
