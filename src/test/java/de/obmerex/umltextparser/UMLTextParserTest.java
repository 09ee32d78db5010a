/*
 * Checks the text parser against a sample project that is loaded once. It walks every activity
 * diagram, runs each parsed element through the plugin and compares the resulting parsetree with
 * the original text. Elements that throw a parse, search or context exception are printed and
 * skipped rather than failing the test. Text mismatches are collected and fail the test together
 * at the end.
 */
package de.obmerex.umltextparser;

import de.fujaba.text.FParsedElement;
import de.obmerex.umltextparser.parser.ParseException;
import de.obmerex.umltextparser.search.SearchFailedException;
import de.obmerex.umltextparser.util.ComputationResult;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.common.FModelRootNode;
import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatement;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatementActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStopActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryPattern;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransition;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransitionGuard;

import java.util.Iterator;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;

public class UMLTextParserTest {
	
	/**
	 * Path to sample project.
	 */
	public static final String sampleProject = "src/test/resources/UMLTextParserTest.ctr";
	
	/**
	 * Loaded sample project.
	 */
	private static FProject project;

	/**
	 * Collects expressions whose computed parsetree differs from their text.
	 */
	private StringBuffer message;
	/**
	 * Cleared by any caught computation exception; it only decides whether " - None." is printed.
	 */
	private boolean noComputationsFailed = true;
	
	@BeforeClass
	public static void setUp() {
		// Any exception during loading ends in Assert.fail with its message, so every test can
		// rely on project being non-null.
		SampleProjectLoader sampleProjectLoader = null;
		try {
			sampleProjectLoader = SampleProjectLoader.get();
			
			Assert.assertNotNull(sampleProjectLoader);
			
			project = sampleProjectLoader.loadProject(sampleProject);
			
			Assert.assertNotNull(project);			
		} catch (Exception e) {
			Assert.fail(e.getMessage());
		}
	}
	
	/**
	 * First sanity test. Does not check for all algorithms
	 * of UMLTextParsePlugin, but rather if those algorithms 
	 * still work for sampleProject.
	 */
	@Test
	public void sanityCheck() {
				
		Assert.assertNotNull(project);
		System.out.println("The following expressions were not computed and are ignored in this test:");
		for (Iterator<? extends FModelRootNode> iter = project.iteratorOfModelRootNodes(); iter.hasNext();) {
			FModelRootNode modelRootNode = iter.next();
			// Only activity diagrams are inspected; other model root nodes are skipped.
			if (!(modelRootNode instanceof UMLActivityDiagram)) {
				continue;
			}
			UMLActivityDiagram diagram = (UMLActivityDiagram) modelRootNode;
			Iterator<? extends FElement> i = diagram.iteratorOfElements();
			while (i.hasNext()) {
				FElement element = i.next();
				// Story activities are not parsed themselves; each FParsedElement inside their
				// story pattern is checked instead.
				if (element instanceof UMLStoryActivity) {
					UMLStoryActivity activity = (UMLStoryActivity) element;
					UMLStoryPattern pattern = activity.getStoryPattern();
					Iterator<? extends FElement> elements = pattern.iteratorOfElements();
					while (elements.hasNext()) {
						element = elements.next();
						if (element instanceof FParsedElement) {
							computeAndVerify((FParsedElement)element);
						} 
					}
				} else if (element instanceof UMLStatementActivity) {
					UMLStatement statement = ((UMLStatementActivity) element).getState();
					computeAndVerify(statement);
				} else if (element instanceof UMLTransition) {
					// A transition without a guard has nothing to parse.
					UMLTransitionGuard guard = ((UMLTransition)element).getGuard();
					if(guard != null){
						computeAndVerify(guard);
					}
				} else if (element instanceof FParsedElement) {
					computeAndVerify((FParsedElement)element);
				}
			}
		}
		
		// Printed only when no element threw, which completes the header printed before the loop.
		if(noComputationsFailed)
		{
			System.out.println(" - None.");
		}
		// Mismatches collected by computeAndVerify fail the test here.
		if (message != null) {
			Assert.fail(message.toString());
		}
	}
	
	private void computeAndVerify(FParsedElement parsedElement) {
		
		UMLTextParserPlugin plugin = UMLTextParserPlugin.get();
		Assert.assertNotNull(parsedElement);
		
		String before = parsedElement.getParsedText();
			
		//do nothing for empty expressions
		if(before == null || before.equals("")) {
			// Empty text is allowed only for guards whose type is 0L, and for UMLObject or
			// UMLStopActivity elements. Any other parsed element with empty text fails the
			// assertion.
			if(parsedElement instanceof UMLTransitionGuard) {
				UMLTransitionGuard umltg = (UMLTransitionGuard) parsedElement;
				Assert.assertEquals(0L, umltg.getType());
			} else {
				Assert.assertTrue(parsedElement instanceof UMLObject || parsedElement instanceof UMLStopActivity);
			}
			return;	
		}
		
		try {
			// An Ignored result ends the check for this element. Any other result must be
			// Successful, or the assertion fails.
			ComputationResult result = plugin.compute(parsedElement);
			
			switch(result){
				case Ignored:
					//nothing to do
					return;
				default:
					//just compute - everything is ok to this extent.
					Assert.assertEquals(ComputationResult.Successful, result);
			}
			
		} catch (ParseException e) {
			// These three exceptions mark the element as not computed and skip the text
			// comparison. Any other exception propagates and fails the test.
			noComputationsFailed = false;
			System.out.println(" - " + parsedElement.getParsedText() + ": ParseException");
			return;
		} catch (SearchFailedException e) {
			noComputationsFailed = false;
			System.out.println(" - " + parsedElement.getParsedText() + ": SearchFailedException");
			return;
		} catch (RuntimeExceptionWithContext context) {
			noComputationsFailed = false;
			System.out.println(" - " + parsedElement.getParsedText() + ": RuntimeExceptionWithContext");
			return;
		}
		
		Assert.assertNotNull(parsedElement.getParsetree());
		
		// Only spaces, tabs and newlines are stripped, so for example "a . b ( )" and "a.b()" both
		// become "a.b()". Carriage returns and other whitespace still count.
		String beforeNoWS = before;
		String afterNoWS = parsedElement.getParsetree().toString();
		
		beforeNoWS = beforeNoWS.replace(" ", "");
		beforeNoWS = beforeNoWS.replace("\t", "");
		beforeNoWS = beforeNoWS.replace("\n", "");
		afterNoWS = afterNoWS.replace(" ", "");
		afterNoWS = afterNoWS.replace("\t", "");
		afterNoWS = afterNoWS.replace("\n", "");
		
		if (!afterNoWS.equals(beforeNoWS)) {
			// The buffer is created lazily, so a null message means there were no mismatches.
			if (message == null) {
				message = new StringBuffer();
			}
			
			message.append("\nExpression \"" + before + "\" was computed to \"" + parsedElement.getParsetree().toString() + "\"");
		}
		
	}
}
