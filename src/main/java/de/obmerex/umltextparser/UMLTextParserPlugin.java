package de.obmerex.umltextparser;

import de.fujaba.preferences.PreferencesManager;
import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.obmerex.umltextparser.model.util.UpdateTypesUtility;
import de.obmerex.umltextparser.parser.ParseException;
import de.obmerex.umltextparser.parser.ParserAdapter;
import de.obmerex.umltextparser.search.SearchFailedException;
import de.obmerex.umltextparser.ui.MessageProxy;
import de.obmerex.umltextparser.util.ClassTermException;
import de.obmerex.umltextparser.util.ComputationResult;
import de.obmerex.umltextparser.util.LocalVarTable;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;
import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.uml.behavior.UMLAttrExprPair;
import de.uni_paderborn.fujaba.uml.behavior.UMLCollabStat;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryPattern;

/**
 * The plug-in the host creates and calls: it parses the text of a parsed element, resolves the
 * names in the tree to the model elements they mean and sets the types of its nodes.
 */
public class UMLTextParserPlugin {

	/**
	 * Workspace preference that switches the computation on.
	 */
	public static final String ENABLE = "de.obmerex.umltextparser.enable";

	/**
	 * Set by initialize, and null until some plug-in has been initialized.
	 */
	private static UMLTextParserPlugin instance;

	private String installationPath;

	private boolean active;

	private UMLFinder umlFinder;

	private LocalVarTable foundDeclarationTable;

	/**
	 * Returns the plug-in that was initialized last.
	 */
	public static UMLTextParserPlugin get() {
		return instance;
	}

	public void setInstallationPath(String installationPath) {
		this.installationPath = installationPath;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Each call replaces the finder and the declaration table, and makes this plug-in the one get
	 * returns.
	 */
	public void initialize() {
		umlFinder = new UMLFinder();
		foundDeclarationTable = new LocalVarTable();
		instance = this;
	}

	public UMLFinder getUmlFinder() {
		return umlFinder;
	}

	public LocalVarTable getFoundDeclarationTable() {
		return foundDeclarationTable;
	}

	/**
	 * Parses the element's text, replaces its old parse tree (and the old tree's text usages),
	 * resolves the names of the new tree and updates its types. Nothing is done while the plug-in
	 * is inactive or disabled in the workspace preferences.
	 */
	public ComputationResult compute(FParsedElement element) throws ParseException {
		// Both switches are needed; while either is off, the element and its old tree stay
		// untouched.
		if (!active || !PreferencesManager.getWorkspacePreferences().getBoolean(ENABLE)) {
			return ComputationResult.Ignored;
		}
		// Parsing comes first, so a ParseException leaves the old tree and its usages in place.
		TextNode parsetree = new ParserAdapter().parse(element);
		if (element.getParsetree() != null) {
			element.getParsetree().removeYou();
		}
		element.setParsetree(parsetree);
		// Names are resolved before types are updated. UpdateTypesUtility keeps the types the
		// integrators gave identifiers and method calls, and derives the other types from them.
		umlFinder.computeParsetree(parsetree);
		parsetree.accept(UpdateTypesUtility.get());
		return ComputationResult.Successful;
	}

	/**
	 * Like compute, but failures are reported to the user instead of being thrown.
	 */
	public ComputationResult computeAndCatchExceptions(FParsedElement element) {
		// Only these four exception types are caught; any other exception still reaches the
		// caller.
		try {
			return compute(element);
		} catch (ParseException e) {
			MessageProxy.get().error(e.getMessage(), element);
		} catch (ClassTermException e) {
			// A ClassTermException is reported as information, not as an error.
			MessageProxy.get().info(e.getMessage(), element);
		} catch (SearchFailedException e) {
			MessageProxy.get().warning(e.getMessage(), element);
		} catch (RuntimeExceptionWithContext e) {
			MessageProxy.get().error(e.getMessage(), element);
		}
		// Reached only after one of the reported failures.
		return ComputationResult.NotComputed;
	}

	/**
	 * Returns the activity diagram holding the element; an attribute's initial value has none.
	 */
	public FDiagram getDiagramFor(FParsedElement element) {
		// Checked first, so an attribute never asks for a diagram.
		if (element == null || element instanceof FAttr) {
			return null;
		}
		return element.getFirstFromDiagrams();
	}

	/**
	 * Returns the story pattern holding a collaboration statement, an object or an attribute
	 * assertion, else null.
	 */
	public UMLStoryPattern getStoryPatternFor(FParsedElement element) {
		if (element instanceof UMLCollabStat) {
			return ((UMLCollabStat) element).getStoryPattern();
		} else if (element instanceof UMLObject) {
			return ((UMLObject) element).getStoryPattern();
		} else if (element instanceof UMLAttrExprPair) {
			// An attribute assertion belongs to the pattern of the object that holds it.
			return ((UMLAttrExprPair) element).getObject().getStoryPattern();
		}
		return null;
	}

	/**
	 * Returns the innermost node of the element's parse tree whose text spans the given position,
	 * or null.
	 */
	public TextNode getNodeForCursorPosition(FParsedElement element, int line, int column) {
		TextNode node = element.getParsetree();
		if (node == null || !spans(node, line, column)) {
			return null;
		}
		// Descends one level per step to the first child that spans the position, so among
		// overlapping siblings the earlier one wins. Ends when no child spans it.
		search: while (true) {
			for (TextNode child : node) {
				if (spans(child, line, column)) {
					node = child;
					continue search;
				}
			}
			return node;
		}
	}

	private boolean spans(TextNode node, int line, int column) {
		boolean afterBegin = line > node.getBeginLine() || (line == node.getBeginLine() && column >= node.getBeginColumn());
		boolean beforeEnd = line < node.getEndLine() || (line == node.getEndLine() && column <= node.getEndColumn());
		return afterBegin && beforeEnd;
	}
}
