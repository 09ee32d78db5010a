package de.obmerex.umltextparser;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Arguments;
import de.fujaba.text.expression.Assignment;
import de.fujaba.text.expression.Declaration;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.fujaba.text.expression.NewExpression;
import de.fujaba.text.statement.SequenceNode;
import de.obmerex.umltextparser.integrate.AccessorMethodIntegrator;
import de.obmerex.umltextparser.integrate.AttrIntegrator;
import de.obmerex.umltextparser.integrate.BaseTypeIntegrator;
import de.obmerex.umltextparser.integrate.ClassIntegrator;
import de.obmerex.umltextparser.integrate.ConstructorIntegrator;
import de.obmerex.umltextparser.integrate.DeclarationClone;
import de.obmerex.umltextparser.integrate.GetterIntegrator;
import de.obmerex.umltextparser.integrate.IntegrateHandler;
import de.obmerex.umltextparser.integrate.IntegrationFailure;
import de.obmerex.umltextparser.integrate.LocalDeclarationIntegrator;
import de.obmerex.umltextparser.integrate.LocalVariableIntegrator;
import de.obmerex.umltextparser.integrate.MethodIntegrator;
import de.obmerex.umltextparser.integrate.PackageIntegrator;
import de.obmerex.umltextparser.integrate.ParamIntegrator;
import de.obmerex.umltextparser.integrate.RoleIntegrator;
import de.obmerex.umltextparser.integrate.ThisIntegrator;
import de.obmerex.umltextparser.model.util.PrintUtility;
import de.obmerex.umltextparser.model.util.UpdateTypesUtility;
import de.obmerex.umltextparser.search.AttrExprPairHandler;
import de.obmerex.umltextparser.search.BaseTypeHandler;
import de.obmerex.umltextparser.search.ClassHandler;
import de.obmerex.umltextparser.search.ClassTermHandler;
import de.obmerex.umltextparser.search.CollabStatHandler;
import de.obmerex.umltextparser.search.ConstructionExpressionHandler;
import de.obmerex.umltextparser.search.ConstructorHandler;
import de.obmerex.umltextparser.search.DereferenceHandler;
import de.obmerex.umltextparser.search.DiagramHandler;
import de.obmerex.umltextparser.search.ImportsHandler;
import de.obmerex.umltextparser.search.InitialAttrValueHandler;
import de.obmerex.umltextparser.search.LocalVarHandler;
import de.obmerex.umltextparser.search.PackageHandler;
import de.obmerex.umltextparser.search.ParamHandler;
import de.obmerex.umltextparser.search.SearchFailedException;
import de.obmerex.umltextparser.search.SearchHandler;
import de.obmerex.umltextparser.search.SearchResult;
import de.obmerex.umltextparser.search.ThisHandler;
import de.obmerex.umltextparser.search.ThrownExceptionHandler;
import de.obmerex.umltextparser.ui.MessageProxy;
import de.obmerex.umltextparser.util.ClassTermException;
import de.obmerex.umltextparser.util.LocalVarTable;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FBaseType;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FType;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatement;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransition;
import de.uni_paderborn.fujaba.uml.behavior.UMLTransitionGuard;
import de.uni_paderborn.fujaba.uml.common.UMLDiagram;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Resolves the UML model elements referenced in a parse tree: each identifier, method call or
 * construction expression is offered to the search handlers in list order, and the first result is
 * passed down the integrate chain. Release an instance with removeYou when it is no longer needed.
 */
public class UMLFinder{  
	/**
	 * Head node of the list of handlers that (successively) search(es) method, attribute, roles etc.
	 */
	private LinkedList<SearchHandler> searchHandlers;	
	
	/**
	 * Head node of the list of handlers that decide(s) what to do with the result of a search operation.
	 */
	private IntegrateHandler integrateHandler;
	
	/**
	 * Handler that computes the construction expressions (new ...).
	 */
	private ConstructorHandler constructorHandler;
	
	/**
	 * Constructor.
	 */
	public UMLFinder() {
		initHandlers();		
	}
	
	/**
	 * Constructs the chain of SearchHandlers and IntegrateHandler objects
	 */
	private void initHandlers() {
		// Kept out of the search list because it is only used for construction expressions, where
		// the class to search is already known from the type expression.
		constructorHandler = new ConstructorHandler();
		
		//Search Handlers:
		searchHandlers = new LinkedList<SearchHandler>();		
		// Order matters: find stops at the first handler that returns anything other than
		// NO_RESULT, so an earlier handler shadows every later one for the same node.
		searchHandlers.add(new ClassTermHandler());
		searchHandlers.add(new DereferenceHandler());
		searchHandlers.add(new ParamHandler());
		searchHandlers.add(new AttrExprPairHandler());
		searchHandlers.add(new CollabStatHandler());		
		searchHandlers.add(new DiagramHandler());		
		searchHandlers.add(new ThisHandler());
		searchHandlers.add(new LocalVarHandler());
		searchHandlers.add(new ConstructionExpressionHandler());
		searchHandlers.add(new ImportsHandler());
		searchHandlers.add(new ThrownExceptionHandler());
		searchHandlers.add(new ClassHandler());
		searchHandlers.add(new InitialAttrValueHandler());
		searchHandlers.add(new PackageHandler());
		searchHandlers.add(new BaseTypeHandler());
		
		//Integrate Handlers:
		integrateHandler = new GetterIntegrator();
		// tail always points at the current end of the chain, so each new integrator is appended
		// after the one before it.
		IntegrateHandler tail = integrateHandler;
		tail.setSuccessor(new AccessorMethodIntegrator() );
		tail = tail.getSuccessor();
		tail.setSuccessor(new AttrIntegrator());
		tail = tail.getSuccessor();
		tail.setSuccessor(new RoleIntegrator());
		tail = tail.getSuccessor();
		tail.setSuccessor(new LocalVariableIntegrator());
		tail = tail.getSuccessor();
		tail.setSuccessor(new ConstructorIntegrator());
		tail = tail.getSuccessor();
		tail.setSuccessor(new MethodIntegrator());
		tail = tail.getSuccessor();
		tail.setSuccessor(new ParamIntegrator());
		tail = tail.getSuccessor();
		tail.setSuccessor(new ThisIntegrator());
		tail = tail.getSuccessor();
		tail.setSuccessor(new ClassIntegrator());
		tail = tail.getSuccessor();
		tail.setSuccessor(new PackageIntegrator());
		tail = tail.getSuccessor();
		tail.setSuccessor(new BaseTypeIntegrator());
		tail = tail.getSuccessor();
				
		// Must stay the last real integrator; anything added after IntegrationFailure would never
		// be reached.
		tail.setSuccessor(new LocalDeclarationIntegrator());
		tail = tail.getSuccessor();
		
		//End Of Chain:
		tail.setSuccessor(new IntegrationFailure());
	}
	
		
	/**
	 * Starts from the root node of (a subtree of) the parsetree and tries to find all UML
	 * model elements references in the parsetree.
	 * @param rootnode Root node of the parsetree that resulted from parsing the text
	 * of a UML element.
	 */
	public void computeParsetree(TextNode rootnode) {
		// A null subtree is ignored so that optional child nodes can be passed in without checks.
		if (rootnode == null)
			return;
		
		// Switch by expression type, and call the according find method.
		// Identifiers and all other nodes continue with their children.
		if (rootnode instanceof Identifier)
			find((Identifier)rootnode);
		else if (rootnode instanceof MethodCall) {
			// Method calls, construction expressions, declarations and sequences visit their own
			// children, so returning here keeps those children from being searched twice.
			// Identifiers fall through and their children are visited as well.
			find((MethodCall)rootnode);
			return;
		}
		else if (rootnode instanceof NewExpression) {
			find((NewExpression)rootnode);
			return;
		}
		else if (rootnode instanceof Declaration) {
			handleDeclaration((Declaration)rootnode);
			return;
		}
		else if (rootnode instanceof SequenceNode) {
			handleSequenceNode((SequenceNode)rootnode);
			return;
		}
		
		//Check all children
		for (TextNode child : rootnode) {
			computeParsetree(child);
		}
	}
	
	/**
	 * Compute every child of the given SequenceNode
	 * @param sequence SequenceNode as given by the parser
	 */
	private void handleSequenceNode(SequenceNode sequence) {
		// ensure catching of exceptions thrown within parsetree computation works as expected:
		FParsedElement parsedElement = sequence.getParsedElement();
		
		// Each child is handled in its own try, so one failing statement is reported and the
		// remaining statements are still computed. Messages are attached to the sequence's parsed
		// element. Exceptions other than these three, such as IllegalStateException, still
		// propagate.
		for (int i = 0; i < sequence.sizeOfChildren(); i++) {
			//Get next child:
			TextNode node = sequence.getFromChildren(i);
			
			//Compute and check exceptions:
			try {
				computeParsetree(node);
			} catch (ClassTermException e) {
				MessageProxy.get().info(e.getMessage(), parsedElement);
			} catch (SearchFailedException e) {
				MessageProxy.get().warning(e.getMessage(), parsedElement);
			} catch (RuntimeExceptionWithContext e) {
				MessageProxy.get().error(e.getMessage(), parsedElement);
			}
		}
	}
	
	
	/**
	 * Find a model element that is referenced by an identifier.
	 * @param identifier
	 */
	public void find(Identifier identifier) {
		SearchResult result = SearchResult.NO_RESULT;
				
		// A handler that returns null breaks the contract and aborts the whole computation instead
		// of being skipped.
		for (SearchHandler handler : searchHandlers) {
			result = handler.findName(identifier);
			
			if (result == null)
				throw new IllegalStateException("SearchHandlers must not return null.");

			if (result != SearchResult.NO_RESULT) {
				break;
			}
		}
				
		if (result != SearchResult.NO_RESULT) {
			boolean integrated = integrateHandler.compute(result);
			if (integrated) {
				// The result is released only after a successful integration. On failure the
				// exception carries the printed node text.
				result.removeYou();
				return;
			} else {
				throw new SearchFailedException("Integration of identifier node \"" + identifier.accept(PrintUtility.get()) + "\" failed.", identifier);
			}
		}
		else {
			// No match found...
			throw new SearchFailedException("No match found for identifier '" + identifier.getImage() + "'.", identifier);
		}
	}
	
	/**
	 * Find a model element referenced by a method call. 
	 * @param methodCall Root node of a subtree representing a method call.
	 * @see AttrExprPairHandler AttrExprPairHandler (for special handling of Getter-Setter methods)
	 */
	public void find(MethodCall methodCall) {
		// Arguments are resolved and their types updated before the method search, so handlers can
		// use the argument types.
		Arguments argsRoot = methodCall.getArguments();
		//compute all arguments
		computeParsetree(argsRoot);
		argsRoot.accept(UpdateTypesUtility.get());
		
		SearchResult result = SearchResult.NO_RESULT;
				
		for (SearchHandler handler : searchHandlers) {
			result = handler.findMethod(methodCall);
			
			if (result == null)
				throw new IllegalStateException("SearchHandlers must not return null.");
			
			if (result != SearchResult.NO_RESULT) {
				break;
			}
		}
		
		if (result != SearchResult.NO_RESULT) {
			// An attribute matched through a method call, for example a getter name, goes to
			// GetterIntegrator unless the search handler already chose an integrator.
			if (result.getElement() instanceof FAttr && result.getDesiredHandler() == null) {
				result.setDesiredHandler(GetterIntegrator.class);
			}
			
			boolean integrated = integrateHandler.compute(result);
			if (integrated) {
				result.removeYou();
				return;
			} else {
				throw new SearchFailedException("Integration of method node \"" + methodCall.accept(PrintUtility.get()) + "\" failed.", methodCall);
			}
		}
		else {
			// No match found...
			throw new SearchFailedException("No match found for method \"" + methodCall.getName() + "\"", methodCall);
		}
	}
	
	/**
	 * Find a model element referenced by a construction expression.
	 * @param newExpression Root node of a subtree representing a construction expression.
	 */
	public void find(NewExpression newExpression) {
		// The type expression has to be resolved first so that getType below returns the
		// constructed type.
		computeParsetree(newExpression.getTypeExpression());	
		Arguments argsRoot = newExpression.getArguments();
		//compute all arguments
		computeParsetree(argsRoot);
		newExpression.accept(UpdateTypesUtility.get());
		
		SearchResult result = SearchResult.NO_RESULT;
		FClass fClass = null;
		FType type = newExpression.getType();
		
		// Compute result:		
		if (type instanceof FClass) {	
			fClass = (FClass)newExpression.getType();
			if (fClass == null) {
				throw new IllegalStateException("No type has been assigned to construction expression \"" + newExpression.accept(PrintUtility.get()) + "\".");
			} else {
				result = constructorHandler.searchClassForConstructor(newExpression, fClass);
			}
			
			boolean integrated = integrateHandler.compute(result);
			if (integrated) {
				result.removeYou();
			} else {
				throw new SearchFailedException("Integration of method node \"" + newExpression.accept(PrintUtility.get()) + "\" failed.", newExpression);
			}
			
		} else if (type instanceof FBaseType) {
			// Base types have no constructors to search, so such an expression is reported as a
			// search failure rather than an error.
			throw new SearchFailedException("Base types can not be searched for explicit constructors: \"" + newExpression + "\"", newExpression);
		} else {
			// A null type also ends up here, because instanceof is false for null.
			throw new RuntimeExceptionWithContext("The FType instance '" + type + "' could neither be cast to FClass nor to FBaseType.", type);
		}
	}
	
	/**
	 * Computes the type of a declaration and registers every declared variable
	 * in the table of found declarations.
	 * @param declaration
	 */
	public void handleDeclaration(Declaration declaration) {
		
		if (declaration == null) return;
		
		/*
		 *  Now, we know the type. That means, the declared variable will have that type
		 *  until it's overwritten by another declaration.
		 *  We have to get the declared variable and assign the type.
		 *  Then, we have to add a new entry into the found declaration table.
		 */
		
		computeParsetree(declaration.getTypeExpression());
		// Runs after the type expression is resolved so that the declaration receives its type.
		declaration.accept(UpdateTypesUtility.get());

		Iterator<TextNode> iter = declaration.iteratorOfTargets();
		while(iter.hasNext()) {
			TextNode tn = iter.next();
			Identifier i = null;
			
			// Each target must be a plain identifier or an assignment whose target is an
			// identifier. Anything else raises IllegalStateException, which handleSequenceNode
			// does not catch.
			if (tn instanceof Identifier) {
				i = (Identifier)tn;
			} else if (tn instanceof Assignment) {
				Assignment a = (Assignment)tn;
				TextNode assignTarget =  a.getAssignTarget();
				if (assignTarget != null && assignTarget instanceof Identifier) {
					i = (Identifier)assignTarget;
					computeParsetree(a.getValue());
				} else {
					throw new IllegalStateException();
				}
			} else {
				throw new IllegalStateException();
			}
			
			declaration.setType(declaration.getTypeExpression().getType());
			i.setType(declaration.getType());
			// One clone is made per declared name, so a declaration with two names adds two table
			// entries that share the same type.
			DeclarationClone c = new DeclarationClone(declaration, declaration.getParsedElement());
			c.setName(i.getName());
			c.setType(i.getType());
			FParsedElement fpe = i.getParsedElement();
			// The clone's diagram comes from the statement's activity, from the transition behind
			// a guard, or otherwise from the element's first diagram.
			if(fpe instanceof UMLStatement) {
				UMLStatement s = (UMLStatement)fpe;
				c.setDiagram(s.getActivity().getFirstFromDiagrams());
			} else if(fpe instanceof UMLTransitionGuard) {
				UMLTransition trans = ((UMLTransitionGuard)fpe).getRevGuard();
				if(trans == null) {
					throw new RuntimeException("Transition Guard has no transition attached!");
				}
				UMLDiagram diagram = trans.getFirstFromDiagrams();
				if(diagram == null) {
					throw new RuntimeException("Transition has no diagram!");
				}
				c.setDiagram(diagram);
			} else { // has to be some other kind of FParsedElement
				c.setDiagram(fpe.getFirstFromDiagrams());
			}
			// add to declarationtable
			LocalVarTable lvt = UMLTextParserPlugin.get().getFoundDeclarationTable();
			// The table belongs to the plugin, so entries outlive this finder and are visible to
			// later computations.
			lvt.addToDeclarations(c);
		}
	}
	
	
	
    /**
     * Needs to be called manually to avoid memory leaks when an instance is no longer needed!
     */
    public void removeYou() {
    	// After this call the finder cannot be used; find and reset would fail on the null fields.
    	searchHandlers.clear();
		searchHandlers = null;
		
    	integrateHandler.removeYouAndSuccessors();
    	integrateHandler = null;
    }


	/**
	 * Resets all handlers, that is, clears all their data (if any). 
	 * If some concept of handler starts to require access to data
	 * from its environment, then this method might simply delegate
	 * to all handlers the "reset" action.
	 */
	public void reset()
	{
		// Resetting replaces every handler with a new instance instead of clearing data inside the
		// existing ones.
		searchHandlers.clear();
		searchHandlers = null;
		
    	integrateHandler.removeYouAndSuccessors();
    	integrateHandler = null;
    	
		initHandlers();
	}

}
