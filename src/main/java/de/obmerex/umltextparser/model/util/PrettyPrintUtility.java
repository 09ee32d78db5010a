/*
 * Turns a parsed tree of expression and statement nodes back into Java-like source text. Each
 * visit method renders one node kind and calls accept on its children with this same visitor, so
 * rendering recurses down the tree and the strings are joined on the way back up. The String
 * argument is the indent prefix. Statement-level nodes such as blocks, switches and cases add the
 * configured indentStep for their contents, while expression nodes only pass the indent on. Each
 * visit first rejects a null node, and all binary-operator kinds share one helper that joins the
 * operands.
 */
package de.obmerex.umltextparser.model.util;

import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Addition;
import de.fujaba.text.expression.Arguments;
import de.fujaba.text.expression.ArrayAccess;
import de.fujaba.text.expression.ArrayAccessorList;
import de.fujaba.text.expression.Assignment;
import de.fujaba.text.expression.BinaryOperation;
import de.fujaba.text.expression.BooleanLiteral;
import de.fujaba.text.expression.Brackets;
import de.fujaba.text.expression.CharLiteral;
import de.fujaba.text.expression.ConditionalAnd;
import de.fujaba.text.expression.ConditionalOr;
import de.fujaba.text.expression.Declaration;
import de.fujaba.text.expression.Dereference;
import de.fujaba.text.expression.EmptyExpression;
import de.fujaba.text.expression.EqualityExpression;
import de.fujaba.text.expression.ExclusiveOr;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.InclusiveAnd;
import de.fujaba.text.expression.InclusiveOr;
import de.fujaba.text.expression.IncrementExpression;
import de.fujaba.text.expression.Instanceof;
import de.fujaba.text.expression.Maybe;
import de.fujaba.text.expression.MethodCall;
import de.fujaba.text.expression.MultipleStatements;
import de.fujaba.text.expression.Multiplication;
import de.fujaba.text.expression.NewExpression;
import de.fujaba.text.expression.NullLiteral;
import de.fujaba.text.expression.NumberLiteral;
import de.fujaba.text.expression.Operator;
import de.fujaba.text.expression.OperatorOperandPair;
import de.fujaba.text.expression.RelationalExpression;
import de.fujaba.text.expression.Shift;
import de.fujaba.text.expression.StringLiteral;
import de.fujaba.text.expression.TernaryExpression;
import de.fujaba.text.expression.Throw;
import de.fujaba.text.expression.TypeCast;
import de.fujaba.text.expression.TypeDereference;
import de.fujaba.text.expression.TypeExpression;
import de.fujaba.text.expression.UnaryExpression;
import de.fujaba.text.expression.UnaryPrefix;
import de.fujaba.text.statement.Block;
import de.fujaba.text.statement.BreakStatement;
import de.fujaba.text.statement.CaseOrDefaultStatement;
import de.fujaba.text.statement.CaseStatement;
import de.fujaba.text.statement.Catch;
import de.fujaba.text.statement.ContinueStatement;
import de.fujaba.text.statement.DefaultStatement;
import de.fujaba.text.statement.DoWhile;
import de.fujaba.text.statement.ExpressionStatement;
import de.fujaba.text.statement.For;
import de.fujaba.text.statement.IfElse;
import de.fujaba.text.statement.Label;
import de.fujaba.text.statement.ReturnStatement;
import de.fujaba.text.statement.Switch;
import de.fujaba.text.statement.TryCatch;
import de.fujaba.text.statement.While;
import de.fujaba.text.visitor.ArgVisitor;

import java.util.Iterator;

/**
 * The visitor's argument is the current indent prefix and its result is the rendered text of the
 * node. The only state is indentStep, which is read while rendering and so should not change
 * during a render.
 */
public class PrettyPrintUtility implements ArgVisitor<String, String>
{
	/**
	 * The default indent step is three spaces per nesting level.
	 */
	public PrettyPrintUtility()
	{
		super();
		setIndentStep( "   " );
	}

	/**
	 * A null step is stored as the empty string by setIndentStep, so nested content then gets no
	 * extra indent.
	 */
	public PrettyPrintUtility( String indentStep_ )
	{
		super();
		setIndentStep( indentStep_ );
	}

	/**
	 * Added to the incoming indent when rendering nested content (block children, switch cases,
	 * case bodies). After construction it is never null, because setIndentStep maps null to "".
	 */
	private String indentStep;

	public String getIndentStep()
	{
		return indentStep;
	}

	/**
	 * Renders the first operand, then each operator/operand pair with a single space before it.
	 * For example, the first operand a with pairs (+, b) and (-, c) gives "a" + " + b" + " - c" =
	 * "a + b - c". A missing first operand is skipped, so the text then starts with a space.
	 */
	private String handleBinaryOperation( BinaryOperation n_, String indent_ )
	{
		StringBuffer buffer = new StringBuffer();
		if( n_.getFirstOperand() != null )
		{
			buffer.append( n_.getFirstOperand().accept( this, indent_ ) );
		}
		{
			Iterator<OperatorOperandPair> operators = n_.iteratorOfOperatorOperandPairs();
			while( operators.hasNext() )
			{
				buffer.append( " " );
				buffer.append( operators.next().accept( this, indent_ ) );
			}
		}
		return buffer.toString();
	}

	/**
	 * Mapping null to "" lets the indent concatenations elsewhere never append the word null for
	 * the step.
	 */
	public void setIndentStep( String indentStep_ )
	{
		if( indentStep_ == null )
		{
			indentStep = "";
		} else
		{
			indentStep = indentStep_;
		}
	}

	/**
	 * Only the node is checked and indent_ is passed through unchecked. Throwing here keeps a null
	 * child from being silently rendered as empty text.
	 */
	private void validateParameters( TextNode n_, String indent_ )
	{
		if( n_ == null )
		{
			throw new IllegalArgumentException();
		}
	}

	public String visit( Addition n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	/**
	 * The first argument is written bare and each later one gets a ", " prefix, which avoids a
	 * trailing comma. For example, (a, b) renders as "(a, b)", and no arguments give "()".
	 */
	public String visit( Arguments n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer( "(" );
		Iterator<TextNode> arguments = n_.iteratorOfArguments();
		if( arguments.hasNext() )
		{
			buffer.append( arguments.next().accept( this, indent_ ) );
		}
		while( arguments.hasNext() )
		{
			buffer.append( ", " );
			buffer.append( arguments.next().accept( this, indent_ ) );
		}
		buffer.append( ")" );
		return buffer.toString();
	}

	/**
	 * A missing index expression still prints the brackets, giving "[]".
	 */
	public String visit( ArrayAccess n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[" );
		if( n_.getExpression() != null )
		{
			buffer.append( n_.getExpression().accept( this, indent_ ) );
		}
		buffer.append( "]" );
		return buffer.toString();
	}

	/**
	 * Concatenates each accessor in order with no separator, e.g. "[i]" + "[j]" = "[i][j]". An
	 * empty list gives "".
	 */
	public String visit( ArrayAccessorList n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		Iterator<ArrayAccess> iter = n_.iteratorOfArrayAccess();
		while( iter.hasNext() )
		{
			buffer.append( iter.next().accept( this, indent_ ) );
		}
		return buffer.toString();
	}

	/**
	 * Target, operator and value are all visited unconditionally, so each must be present. For
	 * example, x, = and 1 give "x = 1".
	 */
	public String visit( Assignment n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( n_.getAssignTarget().accept( this, indent_ ) );
		buffer.append( " " + n_.getOperator().accept( this, indent_ ) + " " );
		buffer.append( n_.getValue().accept( this, indent_ ) );
		return buffer.toString();
	}

	/**
	 * The braces sit at indent_, and each child gets indent_ plus one step. Children write their
	 * own indentation and line breaks, so the block adds no newline between them. The closing
	 * brace line ends with a newline.
	 */
	public String visit( Block n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ + "{\n" );
		for( TextNode child : n_ )
		{
			buffer.append( child.accept( this, indent_ + indentStep ) );
		}
		buffer.append( indent_ + "}\n" );
		return buffer.toString();
	}

	public String visit( BooleanLiteral n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return n_.isTrue() ? "true" : "false";
	}

	/**
	 * Always wraps the content in parentheses, and an absent content gives "()". While and
	 * do-while print their condition directly after the keyword, so a Brackets condition there
	 * renders as while(x).
	 */
	public String visit( Brackets n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( "(" );
		if( n_.getContent() != null )
		{
			buffer.append( n_.getContent().accept( this, indent_ ) );
		}
		buffer.append( ")" );
		return buffer.toString();
	}

	/**
	 * The label is appended only when present. Unlike return, no newline follows the semicolon.
	 */
	public String visit( BreakStatement n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ + "break" );
		if( n_.getLabelName() != null )
		{
			buffer.append( " " + n_.getLabelName() );
		}
		buffer.append( ";" );
		return buffer.toString();
	}

	/**
	 * The label line sits at the case's indent and the statements one step deeper, followed by one
	 * more newline. Trace with indent "" and step "   ", where the statements are a
	 * MultipleStatements holding x = 1: "case 1:\n" + "   x = 1;\n" + "\n".
	 */
	public String visit( CaseStatement n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ + "case " + n_.getLiteral().accept( this, indent_ ) + ":\n" );
		buffer.append( n_.getStatements().accept( this, indent_ + indentStep ) );
		buffer.append( "\n" );
		return buffer.toString();
	}

	/**
	 * The catch phrase is rendered inline between "catch( " and " )", and the block uses the same
	 * indent as the catch keyword.
	 */
	public String visit( Catch n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ + "catch( " + n_.getCatchPhrase().accept( this, indent_ ) + " )\n" );
		buffer.append( n_.getBlock().accept( this, indent_ ) );
		return buffer.toString();
	}

	public String visit( CharLiteral n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return "'" + n_.getImage() + "'";
	}

	public String visit( ConditionalAnd n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	public String visit( ConditionalOr n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	/**
	 * Same shape as break: optional label, a semicolon, and no trailing newline.
	 */
	public String visit( ContinueStatement n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ + "continue" );
		if( n_.getLabelName() != null )
		{
			buffer.append( " " + n_.getLabelName() );
		}
		buffer.append( ";" );
		return buffer.toString();
	}

	/**
	 * Produces an optional "final ", the type, a space, then the targets joined by ", ", e.g.
	 * "final int a, b". No indent or semicolon is added here.
	 */
	public String visit( Declaration n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		if( n_.isFinal() )
		{
			buffer.append( "final " );
		}
		buffer.append( n_.getTypeExpression().accept( this, indent_ ) );
		buffer.append( " " );
		Iterator<TextNode> targets = n_.iteratorOfTargets();
		if( targets.hasNext() )
		{
			buffer.append( targets.next().accept( this, indent_ ) );
		}
		while( targets.hasNext() )
		{
			buffer.append( ", " );
			buffer.append( targets.next().accept( this, indent_ ) );
		}
		return buffer.toString();
	}

	public String visit( DefaultStatement n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		// Like a case: the label line at the default's own indent, its statements one step deeper.
		return indent_ + "default:\n" + n_.getStatements().accept( this, indent_ + indentStep ) + "\n";
	}

	/**
	 * Joins element and child with a dot, e.g. "a" + "." + "b()". Both parts must be present.
	 */
	public String visit( Dereference n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( n_.getElement().accept( this, indent_ ) );
		buffer.append( "." );
		buffer.append( n_.getChildElement().accept( this, indent_ ) );
		return buffer.toString();
	}

	/**
	 * The body is rendered at the same indent as do, and the while line ends with ";\n".
	 */
	public String visit( DoWhile n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ + "do\n" );
		buffer.append( n_.getLoopBody().accept( this, indent_ ) );
		buffer.append( indent_ + "while" + n_.getConditionExpression().accept( this, indent_ ) + ";\n" );
		return buffer.toString();
	}

	public String visit( EmptyExpression n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return "";
	}

	public String visit( EqualityExpression n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	public String visit( ExclusiveOr n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	/**
	 * With an expression, no indent is written here; MultipleStatements writes the indent before
	 * each child. Without an expression, the indent alone is written before the semicolon. No
	 * newline is appended.
	 */
	public String visit( ExpressionStatement n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		if( n_.getExpression() != null )
		{
			buffer.append( n_.getExpression().accept( this, indent_ ) );
		} else
		{
			buffer.append( indent_ );
		}
		buffer.append( ";" );
		return buffer.toString();
	}

	/**
	 * The header separators are printed even when a part is absent. With no declaration, condition
	 * or increments, the text is "for( " + "; " + "; " + " )" = "for( ; ;  )". The body must be
	 * present, otherwise a RuntimeException is thrown after the header has been built.
	 */
	public String visit( For n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ );
		buffer.append( "for( " );
		if( n_.getDeclaration() != null )
		{
			buffer.append( n_.getDeclaration().accept( this, indent_ ) );
		}
		buffer.append( "; " );
		if( n_.getConditionExpression() != null )
		{
			buffer.append( n_.getConditionExpression().accept( this, indent_ ) );
		}
		buffer.append( "; " );
		// The increments are joined with ", ", e.g. "i++, j--".
		Iterator<TextNode> iter_incr = n_.iteratorOfIncrementExpressions();
		if( iter_incr.hasNext() )
		{
			buffer.append( iter_incr.next().accept( this, indent_ ) );
		}
		while( iter_incr.hasNext() )
		{
			buffer.append( ", " );
			buffer.append( iter_incr.next().accept( this, indent_ ) );
		}
		buffer.append( " )\n" );
		if( n_.getLoopBody() != null )
		{
			buffer.append( n_.getLoopBody().accept( this, indent_ ) );
		} else
		{
			throw new RuntimeException( "For loop has no loopBody element." );
		}
		return buffer.toString();
	}

	/**
	 * The image is followed by any array accessors, e.g. "a" + "[i]" = "a[i]".
	 */
	public String visit( Identifier n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( n_.obtainImage() );
		if( n_.getArrayAccessors() != null )
		{
			buffer.append( n_.getArrayAccessors().accept( this, indent_ ) );

		}
		return buffer.toString();
	}

	/**
	 * The then and else branches are rendered at the same indent as the if keyword.
	 */
	public String visit( IfElse n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ );
		// As with while, the condition supplies its own parentheses, and the then-branch starts on
		// the next line.
		buffer.append( "if " );
		buffer.append( n_.getConditionExpression().accept( this, indent_ ) );
		buffer.append( "\n" );
		buffer.append( n_.getThen().accept( this, indent_ ) );
		if( n_.getElse() != null )
		{
			buffer.append( indent_ + "else\n" );
			buffer.append( n_.getElse().accept( this, indent_ ) );
		}
		return buffer.toString();
	}

	public String visit( InclusiveAnd n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	public String visit( InclusiveOr n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	/**
	 * isPre decides the order, so ++ with i renders as "++i" when pre and "i++" otherwise, with no
	 * space.
	 */
	public String visit( IncrementExpression n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		if( n_.isPre() )
		{
			buffer.append( n_.getIncrementOperator().accept( this, indent_ ) );
			buffer.append( n_.getExpression().accept( this, indent_ ) );
		} else
		{
			buffer.append( n_.getExpression().accept( this, indent_ ) );
			buffer.append( n_.getIncrementOperator().accept( this, indent_ ) );
		}
		return buffer.toString();
	}

	/**
	 * Both the expression and the type are visited unconditionally, e.g. "o instanceof String".
	 */
	public String visit( Instanceof n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( n_.getExpression().accept( this, indent_ ) );
		buffer.append( " instanceof " );
		buffer.append( n_.getTypeExpression().accept( this, indent_ ) );
		return buffer.toString();
	}

	public String visit( Label n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		// The indent, the name and its colon.
		return indent_ + n_.getName() + ":";
	}

	/**
	 * The old style adds a "maybe " prefix before the operands. With no operands the text is just
	 * that prefix or "".
	 */
	public String visit( Maybe n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer( n_.useOldStyle() ? "maybe " : "" );
		Iterator<TextNode> operands = n_.iteratorOfOperands();
		if( operands.hasNext() )
		{
			buffer.append( operands.next().accept( this, indent_ ) );
		}
		while( operands.hasNext() )
		{
			// Operands of this node are joined with ", ".
			buffer.append( ", " );
			buffer.append( operands.next().accept( this, indent_ ) );
		}
		return buffer.toString();
	}

	/**
	 * The name is followed directly by the rendered argument list, e.g. "f" + "(a)". A null name
	 * throws IllegalArgumentException before anything is returned.
	 */
	public String visit( MethodCall n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		if( n_.getName() != null )
		{
			buffer.append( n_.getName() );
			buffer.append( n_.getArguments().accept( this, indent_ ) );
		} else
		{
			throw new IllegalArgumentException( "MethodCall node has no name and no referenced element." );
		}
		return buffer.toString();
	}

	/**
	 * Each child goes on its own line at the same indent_, not one step deeper: the indent, the
	 * child text, then "\n". An empty node gives "".
	 */
	public String visit( MultipleStatements n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		for( TextNode child : n_ )
		{
			buffer.append( indent_ );
			buffer.append( child.accept( this, indent_ ) );
			buffer.append( "\n" );
		}
		return buffer.toString();
	}

	public String visit( Multiplication n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	/**
	 * Renders "new ", the type and the arguments, e.g. "new Foo(a, b)". Both the type and the
	 * arguments must be present.
	 */
	public String visit( NewExpression n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( "new " );
		buffer.append( n_.getTypeExpression().accept( this, indent_ ) );
		buffer.append( n_.getArguments().accept( this, indent_ ) );
		return buffer.toString();
	}

	public String visit( NullLiteral n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return "null";
	}

	/**
	 * The text is whatever the value's toString returns.
	 */
	public String visit( NumberLiteral n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return n_.getValue().toString();
	}

	/**
	 * The operator's textual form comes from its type's toString.
	 */
	public String visit( Operator n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return n_.getOperatorType().toString();
	}

	/**
	 * Renders the operator, a space, then the operand, e.g. "+ b". handleBinaryOperation adds the
	 * space before each pair.
	 */
	public String visit( OperatorOperandPair n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( n_.getOperator().accept( this, indent_ ) );
		buffer.append( " " );
		buffer.append( n_.getOperand().accept( this, indent_ ) );
		return buffer.toString();
	}

	public String visit( RelationalExpression n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	/**
	 * The value is always visited, so a null value fails at that call. The statement ends with
	 * ";\n".
	 */
	public String visit( ReturnStatement n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ );
		buffer.append( "return " );
		buffer.append( n_.getValue().accept( this, indent_ ) );
		buffer.append( ";\n" );
		return buffer.toString();
	}

	public String visit( Shift n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return handleBinaryOperation( n_, indent_ );
	}

	public String visit( StringLiteral n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return "\"" + n_.getImage() + "\"";
	}

	/**
	 * Cases are rendered one step deeper than the switch, and each case deepens its statements by
	 * another step. With indent "" and step "  ", the text runs "switch( x )\n{\n  case 1:\n
	 * ...".
	 */
	public String visit( Switch n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ + "switch( " + n_.getExpression().accept( this, indent_ ) + " )\n" );
		buffer.append( indent_ + "{\n" );
		Iterator<CaseOrDefaultStatement> iter = n_.iteratorOfStatements();
		while( iter.hasNext() )
		{
			buffer.append( iter.next().accept( this, indent_ + indentStep ) );
		}
		// The closing brace stands at the switch's own indent.
		buffer.append( indent_ + "}\n" );
		return buffer.toString();
	}

	/**
	 * All three parts are visited unconditionally, e.g. "c ? a : b".
	 */
	public String visit( TernaryExpression n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( n_.getCondition().accept( this, indent_ ) );
		buffer.append( " ? " );
		buffer.append( n_.getThenExpr().accept( this, indent_ ) );
		buffer.append( " : " );
		buffer.append( n_.getElseExpr().accept( this, indent_ ) );
		return buffer.toString();
	}

	/**
	 * No indent and no semicolon are added, so the enclosing statement has to supply them.
	 */
	public String visit( Throw n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return "throw " + n_.getExpression().accept( this, indent_ );
	}

	/**
	 * Catch clauses follow the try block in iteration order. The finally part is emitted only when
	 * a finally block exists.
	 */
	public String visit( TryCatch n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ + "try\n" );
		buffer.append( indent_ + n_.getTryBlock().accept( this, indent_ ) );
		Iterator<Catch> iter = n_.iteratorOfCatchClauses();
		while( iter.hasNext() )
		{
			buffer.append( iter.next().accept( this, indent_ ) );
		}
		if( n_.getFinallyBlock() != null )
		{
			buffer.append( "finally\n" );
			buffer.append( n_.getFinallyBlock().accept( this, indent_ ) );
		}
		return buffer.toString();
	}

	/**
	 * Renders the type in parentheses, a space, then the operand, e.g. "(int) x".
	 */
	public String visit( TypeCast n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( "(" );
		buffer.append( n_.getTypeExpression().accept( this, indent_ ) );
		buffer.append( ") " );
		buffer.append( n_.getExpression().accept( this, indent_ ) );
		return buffer.toString();
	}

	/**
	 * Either side may be missing, but the dot is always printed, so both absent gives ".".
	 */
	public String visit( TypeDereference n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		if( n_.getIdentifier() != null )
		{
			buffer.append( n_.getIdentifier().accept( this, indent_ ) );
		}
		buffer.append( "." );
		if( n_.getChildElement() != null )
		{
			buffer.append( n_.getChildElement().accept( this, indent_ ) );
		}
		return buffer.toString();
	}

	/**
	 * The inner type is followed by any accessors, e.g. "int" + "[]" = "int[]". With neither
	 * present the result is "".
	 */
	public String visit( TypeExpression n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		if( n_.getTypeExpression() != null )
		{
			buffer.append( n_.getTypeExpression().accept( this, indent_ ) );
		}
		if( n_.getArrayAccessors() != null )
		{
			buffer.append( n_.getArrayAccessors().accept( this, indent_ ) );
		}
		return buffer.toString();
	}

	/**
	 * Prefix and operand are joined with no space, e.g. "-" + "x" = "-x". Either one may be
	 * absent.
	 */
	public String visit( UnaryExpression n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		if( n_.getPrefix() != null )
		{
			buffer.append( n_.getPrefix().accept( this, indent_ ) );
		}
		if( n_.getExpression() != null )
		{
			buffer.append( n_.getExpression().accept( this, indent_ ) );
		}
		return buffer.toString();
	}

	/**
	 * A missing prefix type renders as "", so the UnaryExpression then shows only its operand.
	 */
	public String visit( UnaryPrefix n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		return n_.getPrefixType() != null ? n_.getPrefixType().toString() : "";
	}

	/**
	 * The condition follows while without a space, and the body is rendered at the same indent as
	 * the while keyword.
	 */
	public String visit( While n_, String indent_ )
	{
		validateParameters( n_, indent_ );
		StringBuffer buffer = new StringBuffer();
		buffer.append( indent_ + "while" + n_.getConditionExpression().accept( this, indent_ ) + "\n" );
		buffer.append( n_.getLoopBody().accept( this, indent_ ) );
		return buffer.toString();
	}
}
