/*
 * Rebuilds source text from a parsed tree of expressions and statements by visiting each node and
 * returning the text it stands for. Every visit method first validates its node and then recurses
 * into the children with accept(this). It interleaves literal keywords and punctuation with the
 * whitespace and special tokens stored on the node's SpecialTokenUtility under string keys such as
 * "Block1" or "Addition_2". Binary operations share handleBinaryOperation, which numbers the key
 * for each operator it prints. One shared instance comes from get(). The visitor keeps no state
 * between calls, so the output depends only on the tree passed in.
 */
package de.obmerex.umltextparser.model.util;

import de.fujaba.text.SpecialTokenUtility;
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
import de.fujaba.text.visitor.NoArgVisitor;
import de.obmerex.umltextparser.parser.Token;

import java.util.Iterator;

/**
 * Use PrintUtility to create a string representation of a (sub)model. When
 * called on the root node it will return the complete model in a string. When
 * called on other nodes (for example a method call) it will return the
 * representation of the node as specified in the input text flow.
 */
public class PrintUtility implements NoArgVisitor<String> {
   /*
    * PrintUtility is implemented as a singleton. Get the instance through
    * PrintUtility.get();
    */

   private static PrintUtility instance;

   /**
    * Creates the instance lazily on the first call. Later calls return the same object, because
    * the constructor stores itself in the static field.
    */
   public static PrintUtility get() {
      if (instance == null) {
         // The result is discarded because the constructor already assigns instance as a side
         // effect.
         new PrintUtility();
      }
      return instance;
   }

   /**
    * Being private, get() is the only way to obtain a PrintUtility. Creating one registers it as
    * the shared instance.
    */
   private PrintUtility() {
      PrintUtility.instance = this;
   }

   /***************************************************************************
    * 
    * Private helper methods
    * 
    **************************************************************************/

   /**
    * This method takes a TextNode instance and a key. It looks up
    * to the key in the SpecialTokenUtility instance owned by this
    * TextNode. The key must be something like Addition_2, e.g. the
    * figures mark the index of the operation in the order as they
    * have been defined in the condition.
    */
   private String obtainWhitespaceAndSpecialTokens(TextNode n, String key) {
      // A missing node or an empty key gives an empty string, so callers can append the result
      // unconditionally and nothing extra is printed.
      if ((n == null) || (key == null) || (key.length() == 0)) {
         return "";
      }

      // Whitespace is looked up on the node being printed, never on its children. Each child
      // supplies its own whitespace when it is visited.
      SpecialTokenUtility stu = n.getSpecialTokenUtility();
      if (stu == null) {
         return "";
      }

      // No entry under this key means nothing was recorded before that token, and the token prints
      // with no leading text.
      Object tmp = stu.get(key);
      if (tmp == null) {
         return "";
      }
      // The assert only runs when assertions are enabled. Without it, a non-Token value fails at
      // the cast below with a ClassCastException.
      assert (tmp instanceof Token);

      Token st = (Token) tmp;
      StringBuffer buffer = new StringBuffer();

      // Concatenate the images of the token and all special tokens
      // chained to it.
      while (true) {

         // The switch has only a default branch, so the image of a token of any kind is appended.
         switch (st.kind) {
            default:
               buffer.append(st.image);
         }
         // Follows the specialToken chain from the stored token outward, appending each image
         // after the previous one. For stored token A whose specialToken is B, whose specialToken
         // is null, the result is A.image + B.image.
         st = st.specialToken;
         if (st == null) {
            break;
         }

      }

      return buffer.toString();
   }

   /** handle operations like addition, conditional and, multiplication */
   private String handleBinaryOperation(BinaryOperation n, String key) {
      // Prints the first operand, then each operator-operand pair preceded by the whitespace under
      // key + index, with the index starting at 1. For a + b - c and key "Addition_", the result
      // is "a", then "Addition_1" text and "+b", then "Addition_2" text and "-c".
      StringBuffer buffer = new StringBuffer();
      // A missing first operand fails with a plain RuntimeException that carries no message.
      if (n.getFirstOperand() == null) {
         throw new RuntimeException();
      }
      buffer.append(n.getFirstOperand().accept(this));
      Iterator<OperatorOperandPair> i = n.iteratorOfOperatorOperandPairs();
      int index = 1;
      while (i.hasNext()) {
         // The post-increment builds the key from the current index and then moves on, so pair N
         // uses the key ending in N.
         buffer.append(obtainWhitespaceAndSpecialTokens(n, key + (index++)));
         buffer.append(i.next().accept(this));
      }
      return buffer.toString();
   }

   // Throw exceptions if parameters are wrong
   private void validateParameters(TextNode n) {
      // Every visit method calls this first. A null node throws IllegalArgumentException, and a
      // node without a SpecialTokenUtility throws IllegalStateException before any text is built.
      if (n == null) {
         throw new IllegalArgumentException();
      }
      if (n.getSpecialTokenUtility() == null) {
         throw new IllegalStateException("TextNode has no SpecialTokenUtility instance attached.");
      }
   }

   /***************************************************************************
    * 
    * Implementation of NoArgVisitor<String>
    * 
    **************************************************************************/

   public String visit(Addition n) {
      // The separators come from keys "Addition_1", "Addition_2" and so on, one for each operator.
      validateParameters(n);

      return handleBinaryOperation(n, "Addition_");
   }

   /**
    * Keys: "Arguments1" before "(", "Arguments_N" before the N-th comma and "Arguments3" before
    * ")". For (x, y, z) the commas use "Arguments_1" and "Arguments_2".
    */
   public String visit(Arguments n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();
      String whitespace;

      whitespace = obtainWhitespaceAndSpecialTokens(n, "Arguments1");
      buffer.append(whitespace);
      buffer.append("(");

      Iterator<TextNode> arguments = n.iteratorOfArguments();
      // The first argument is printed without a comma, so commas fall only between arguments. An
      // empty list gives "()" plus any recorded whitespace.
      if (arguments.hasNext()) {
         buffer.append(arguments.next().accept(this));
      }

      int index = 1;
      while (arguments.hasNext()) {
         whitespace = obtainWhitespaceAndSpecialTokens(n, "Arguments_" + (index++));
         buffer.append(whitespace);
         buffer.append(",");
         buffer.append(arguments.next().accept(this));
      }

      whitespace = obtainWhitespaceAndSpecialTokens(n, "Arguments3");
      buffer.append(whitespace);
      buffer.append(")");

      return buffer.toString();
   }

   /**
    * The index expression is optional. Without it the output is just "[" and "]" with their
    * recorded whitespace.
    */
   public String visit(ArrayAccess n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "ArrayAccess1"));
      buffer.append("[");
      if (n.getExpression() != null) {
         buffer.append(n.getExpression().accept(this));
      }
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "ArrayAccess2"));
      buffer.append("]");

      return buffer.toString();
   }

   /**
    * Concatenates the accessors in iteration order. Accessors for i and then j give "[i][j]".
    */
   public String visit(ArrayAccessorList n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();
      Iterator<ArrayAccess> iter = n.iteratorOfArrayAccess();
      while (iter.hasNext()) {
         buffer.append(iter.next().accept(this));
      }
      return buffer.toString();
   }

   /**
    * Assignment has no whitespace keys of its own. The operator node prints its own leading text
    * under "Operator". All three parts must be non-null.
    */
   public String visit(Assignment n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(n.getAssignTarget().accept(this));
      buffer.append(n.getOperator().accept(this));
      buffer.append(n.getValue().accept(this));

      return buffer.toString();
   }

   /**
    * The block's children come from iterating the node itself. They are appended with no
    * separator, because each child prints its own recorded whitespace.
    */
   public String visit(Block n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Block1"));
      buffer.append("{");
      for (TextNode child : n) {
         buffer.append(child.accept(this));
      }
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Block2"));
      buffer.append("}");

      return buffer.toString();
   }

   public String visit(BooleanLiteral n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // The literal is printed from isTrue(), so the output is always the keyword "true" or
      // "false".
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "BooleanLiteral"));
      buffer.append((n.isTrue() ? "true" : "false"));

      return buffer.toString();
   }

   public String visit(Brackets n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Content is optional. An empty pair of brackets still prints both parentheses with their
      // recorded whitespace.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Brackets1"));
      buffer.append("(");

      if (n.getContent() != null) {
         buffer.append(n.getContent().accept(this));
      }

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Brackets2"));
      buffer.append(")");

      return buffer.toString();
   }

   public String visit(BreakStatement n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // The label and the whitespace under "BreakStatement2" are printed only when a label name is
      // set. The semicolon is printed in every case.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "BreakStatement1"));
      buffer.append("break");

      if (n.getLabelName() != null) {
         buffer.append(obtainWhitespaceAndSpecialTokens(n, "BreakStatement2"));
         buffer.append(n.getLabelName());
      }

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "BreakStatement3"));
      buffer.append(";");

      return buffer.toString();
   }

   public String visit(CaseStatement n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "CaseStatement1"));
      // A fixed space follows "case", and a newline follows the colon, on top of any recorded
      // whitespace. Literal and statements must both be non-null.
      buffer.append("case ");
      buffer.append(n.getLiteral().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "CaseStatement2"));
      buffer.append(":\n");
      buffer.append(n.getStatements().accept(this));

      return buffer.toString();
   }

   public String visit(Catch n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Keys: "Catch1" before the keyword, "Catch2" before "(" and "Catch3" before ")". The block
      // follows ")" directly and prints its own "Block1" whitespace.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Catch1"));
      buffer.append("catch");
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Catch2"));
      buffer.append("(");
      buffer.append(n.getCatchPhrase().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Catch3"));
      buffer.append(")");
      buffer.append(n.getBlock().accept(this));

      return buffer.toString();
   }

   public String visit(CharLiteral n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "CharLiteral"));
      // The quotes are added here, so the stored image is placed between them as it is.
      buffer.append("'" + n.getImage() + "'");

      return buffer.toString();
   }

   public String visit(ConditionalAnd n) {
      validateParameters(n);

      // Same numbering as Addition, with the keys "ConditionalAnd_1", "ConditionalAnd_2" and so
      // on.
      return handleBinaryOperation(n, "ConditionalAnd_");
   }

   public String visit(ConditionalOr n) {
      validateParameters(n);

      // Same numbering scheme, with the keys "ConditionalOr_N".
      return handleBinaryOperation(n, "ConditionalOr_");
   }

   public String visit(ContinueStatement n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Same layout as break, using the keys "ContinueStatement1" to "ContinueStatement3".
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "ContinueStatement1"));
      buffer.append("continue");

      if (n.getLabelName() != null) {
         buffer.append(obtainWhitespaceAndSpecialTokens(n, "ContinueStatement2"));
         buffer.append(n.getLabelName());
      }

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "ContinueStatement3"));
      buffer.append(";");

      return buffer.toString();
   }

   public String visit(Declaration n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // "final" and its "Declaration1" whitespace appear only when isFinal() is set. The type
      // expression must be non-null.
      if (n.isFinal()) {
         buffer.append(obtainWhitespaceAndSpecialTokens(n, "Declaration1"));
         buffer.append("final");
      }

      buffer.append(n.getTypeExpression().accept(this));
      Iterator<TextNode> targets = n.iteratorOfTargets();
      if (targets.hasNext()) {
         buffer.append(targets.next().accept(this));
      }
      // Targets after the first are joined with a literal ", " rather than recorded whitespace.
      // Targets a and b give "a, b".
      while (targets.hasNext()) {
         buffer.append(", ");
         buffer.append(targets.next().accept(this));
      }

      return buffer.toString();
   }

   public String visit(DefaultStatement n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // "DefaultStatement1" precedes the keyword and "DefaultStatement2" the colon. Unlike case,
      // no newline is added after the colon here.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "DefaultStatement1"));
      buffer.append("default");
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "DefaultStatement2"));
      buffer.append(":");
      buffer.append(n.getStatements().accept(this));

      return buffer.toString();
   }

   public String visit(Dereference n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Prints the element, then the "Dereference" whitespace and a dot, then the child element.
      // Both must be non-null.
      buffer.append(n.getElement().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Dereference"));
      buffer.append(".");
      buffer.append(n.getChildElement().accept(this));

      return buffer.toString();
   }

   public String visit(DoWhile n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // A fixed newline follows "do". "DoWhile2" precedes "while" and "DoWhile3" the final
      // semicolon.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "DoWhile1"));
      buffer.append("do\n");
      buffer.append(n.getLoopBody().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "DoWhile2"));
      buffer.append("while");
      // No parentheses are written here, so any around the condition must come from the condition
      // node's own output.
      buffer.append(n.getConditionExpression().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "DoWhile3"));
      buffer.append(";");

      return buffer.toString();
   }

   public String visit(EmptyExpression n) {
      validateParameters(n);

      // Returns the empty string without looking up any whitespace.
      return "";
   }

   public String visit(EqualityExpression n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();
      buffer.append(n.getFirstOperand().accept(this));

      // One unnumbered key comes before all pairs. Each pair then prints its operator with that
      // operator's own "Operator" whitespace.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "EqualityExpression"));

      Iterator<OperatorOperandPair> i = n.iteratorOfOperatorOperandPairs();
      while (i.hasNext()) {
         buffer.append(i.next().accept(this));
      }

      return buffer.toString();
   }

   public String visit(ExclusiveOr n) {
      validateParameters(n);

      // Numbered keys "ExclusiveOr_N" through handleBinaryOperation.
      return handleBinaryOperation(n, "ExclusiveOr_");
   }

   public String visit(ExpressionStatement n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // A null expression leaves only the semicolon, which prints an empty statement.
      if (n.getExpression() != null) {
         buffer.append(n.getExpression().accept(this));
      }
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "ExpressionStatement"));
      buffer.append(";");

      return buffer.toString();
   }

   public String visit(For n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Keys: "For1" before the keyword, "For2" before "(", "For3" and "For4" before the two
      // semicolons, "For5_N" before the N-th comma between increments, and "For6" before ")".
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "For1"));
      buffer.append("for");
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "For2"));
      buffer.append("(");
      // The declaration and the condition are each optional. With neither and no increments, the
      // header prints as "for(;;)".
      if (n.getDeclaration() != null) {
         buffer.append(n.getDeclaration().accept(this));
      }
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "For3"));
      buffer.append(";");
      if (n.getConditionExpression() != null) {
         buffer.append(n.getConditionExpression().accept(this));
      }
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "For4"));
      buffer.append(";");

      Iterator<TextNode> iter_incr = n.iteratorOfIncrementExpressions();
      if (iter_incr.hasNext()) {
         buffer.append(iter_incr.next().accept(this));
      }
      int index = 1;
      while (iter_incr.hasNext()) {
         buffer.append(obtainWhitespaceAndSpecialTokens(n, "For5_" + (index++)));
         buffer.append(",");
         buffer.append(iter_incr.next().accept(this));
      }

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "For6"));
      buffer.append(")");

      // A for loop must have a body. A null body throws a RuntimeException after the header has
      // been built.
      if (n.getLoopBody() == null) {
         throw new RuntimeException("For loop has no loopBody element.");
      } else {
         buffer.append(n.getLoopBody().accept(this));
      }

      return buffer.toString();
   }

   public String visit(Identifier n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Prints the identifier's image, then any array accessors. Identifier a with one accessor
      // for 0 gives "a[0]".
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Identifier"));
      buffer.append(n.obtainImage());

      if (n.getArrayAccessors() != null) {
         buffer.append(n.getArrayAccessors().accept(this));
      }
      return buffer.toString();
   }

   public String visit(IfElse n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "IfElse1"));
      buffer.append("if");
      // The then branch follows the condition directly. The "else" keyword and its "IfElse2"
      // whitespace appear only when an else branch exists.
      buffer.append(n.getConditionExpression().accept(this));
      buffer.append(n.getThen().accept(this));
      if (n.getElse() != null) {
         buffer.append(obtainWhitespaceAndSpecialTokens(n, "IfElse2"));
         buffer.append("else");
         buffer.append(n.getElse().accept(this));
      }

      return buffer.toString();
   }

   public String visit(InclusiveAnd n) {
      validateParameters(n);

      // Numbered keys "InclusiveAnd_N" through handleBinaryOperation.
      return handleBinaryOperation(n, "InclusiveAnd_");
   }

   public String visit(InclusiveOr n) {
      validateParameters(n);

      // Numbered keys "InclusiveOr_N" through handleBinaryOperation.
      return handleBinaryOperation(n, "InclusiveOr_");
   }

   public String visit(IncrementExpression n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // isPre() decides the order, so the same operator and operand print as ++i when set and as
      // i++ otherwise.
      if (n.isPre()) {
         buffer.append(n.getIncrementOperator().accept(this));
         buffer.append(n.getExpression().accept(this));
      } else {
         buffer.append(n.getExpression().accept(this));
         buffer.append(n.getIncrementOperator().accept(this));
      }
      return buffer.toString();
   }

   public String visit(Instanceof n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();
      // The expression comes first, then the "Instanceof" whitespace and keyword, then the type
      // expression.
      buffer.append(n.getExpression().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Instanceof"));
      buffer.append("instanceof");
      buffer.append(n.getTypeExpression().accept(this));
      return buffer.toString();
   }

   public String visit(Label n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Prints only the label name and its colon, with "Label1" and "Label2" before each.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Label1"));
      buffer.append(n.getName());
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Label2"));
      buffer.append(":");

      return buffer.toString();
   }

   public String visit(Maybe n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Only the old maybe style produces output
      if (n.useOldStyle()) {
         buffer.append(obtainWhitespaceAndSpecialTokens(n, "Maybe1"));
         buffer.append("maybe");
         int index = 1;
         // Each operand is preceded by the whitespace under "Maybe2_N", with N starting at 1.
         for (Iterator<TextNode> i = n.iteratorOfOperands(); i.hasNext();) {
            TextNode operand = i.next();
            buffer.append(obtainWhitespaceAndSpecialTokens(n, "Maybe2_" + (index++)));
            buffer.append(operand.accept(this));
         }
      }

      return buffer.toString();
   }

   public String visit(MethodCall n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // The name is printed without any whitespace lookup, and the arguments node supplies the
      // parentheses. A null name throws IllegalArgumentException.
      if (n.getName() != null) {
         buffer.append(n.getName());
         buffer.append(n.getArguments().accept(this));
      } else {
         throw new IllegalArgumentException("MethodCall node has no name and no "
               + "referenced element.");
      }
      return buffer.toString();
   }

   public String visit(MultipleStatements n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();
      // A single key precedes all statements, which are then appended in iteration order.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "MultipleStatements"));

      for (TextNode statement : n) {
         buffer.append(statement.accept(this));
      }

      return buffer.toString();
   }

   public String visit(Multiplication n) {
      validateParameters(n);

      return handleBinaryOperation(n, "Multiplication_");
   }

   public String visit(NewExpression n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // The type expression and the arguments follow "new" directly and carry their own spacing.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "NewExpression"));
      buffer.append("new");
      buffer.append(n.getTypeExpression().accept(this));
      buffer.append(n.getArguments().accept(this));

      return buffer.toString();
   }

   public String visit(NullLiteral n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Only recorded whitespace and the keyword "null" are printed.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "NullLiteral"));
      buffer.append("null");

      return buffer.toString();
   }

   public String visit(NumberLiteral n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "NumberLiteral"));
      // The text comes from the stored value's toString() rather than from a source image.
      buffer.append(n.getValue().toString());

      return buffer.toString();
   }

   public String visit(Operator n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Operator"));
      // The operator's text is its type's toString(), preceded by the "Operator" whitespace.
      buffer.append(n.getOperatorType().toString());

      return buffer.toString();
   }

   public String visit(OperatorOperandPair n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Prints the operator and then the operand. Both must be non-null.
      buffer.append(n.getOperator().accept(this));
      buffer.append(n.getOperand().accept(this));

      return buffer.toString();
   }

   public String visit(RelationalExpression n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Prints the first operand, the "RelationalExpression" whitespace and then only the first
      // operator-operand pair.
      buffer.append(n.getFirstOperand().accept(this));

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "RelationalExpression"));

      buffer.append(n.getFirstOfOperatorOperandPairs().accept(this));

      return buffer.toString();
   }

   public String visit(ReturnStatement n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // The value must be non-null. "ReturnStatement2" precedes the semicolon.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "ReturnStatement1"));
      buffer.append("return");
      buffer.append(n.getValue().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "ReturnStatement2"));
      buffer.append(";");

      return buffer.toString();
   }

   public String visit(Shift n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Same shape as the relational case: the first operand, the "Shift" whitespace and the first
      // pair.
      buffer.append(n.getFirstOperand().accept(this));

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Shift"));

      buffer.append(n.getFirstOfOperatorOperandPairs().accept(this));

      return buffer.toString();
   }

   public String visit(StringLiteral n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "StringLiteral"));
      // The quotes are added around the stored image rather than taken from it.
      buffer.append("\"");
      buffer.append(n.getImage());
      buffer.append("\"");

      return buffer.toString();
   }

   public String visit(Switch n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Switch1"));
      buffer.append("switch");
      // The selector expression is optional. The case and default statements follow "{" in
      // iteration order, and "Switch3" precedes "}".
      if (n.getExpression() != null) {
         buffer.append(n.getExpression().accept(this));
      }
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Switch2"));
      buffer.append("{");

      Iterator<CaseOrDefaultStatement> iter = n.iteratorOfStatements();
      while (iter.hasNext()) {
         buffer.append(iter.next().accept(this));
      }
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Switch3"));
      buffer.append("}");

      return buffer.toString();
   }

   public String visit(TernaryExpression n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Keys "TernaryOpExpression1" and "TernaryOpExpression2" precede "?" and ":". The condition
      // and both branches must be non-null.
      buffer.append(n.getCondition().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "TernaryOpExpression1"));
      buffer.append("?");
      buffer.append(n.getThenExpr().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "TernaryOpExpression2"));
      buffer.append(":");
      buffer.append(n.getElseExpr().accept(this));

      return buffer.toString();
   }

   public String visit(Throw n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // "Throw1" precedes the keyword and "Throw2" the thrown expression.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Throw1"));
      buffer.append("throw");
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Throw2"));
      buffer.append(n.getExpression().accept(this));

      return buffer.toString();
   }

   public String visit(TryCatch n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // Each Catch prints its own keyword and whitespace. "finally" and its "Finally" whitespace
      // appear only when a finally block exists.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "Try1"));
      buffer.append("try");
      buffer.append(n.getTryBlock().accept(this));
      Iterator<Catch> iter = n.iteratorOfCatchClauses();
      while (iter.hasNext()) {
         buffer.append(iter.next().accept(this));
      }
      if (n.getFinallyBlock() != null) {
         buffer.append(obtainWhitespaceAndSpecialTokens(n, "Finally"));
         buffer.append("finally");
         buffer.append(n.getFinallyBlock().accept(this));
      }

      return buffer.toString();
   }

   public String visit(TypeCast n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // "TypeCast1" and "TypeCast2" precede the parentheses. The cast expression follows ")"
      // directly.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "TypeCast1"));
      buffer.append("(");
      buffer.append(n.getTypeExpression().accept(this));
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "TypeCast2"));
      buffer.append(")");
      buffer.append(n.getExpression().accept(this));

      return buffer.toString();
   }

   public String visit(TypeDereference n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // The identifier must be non-null. The dot and the child are printed only when a child
      // element exists.
      buffer.append(n.getIdentifier().accept(this));
      if (n.getChildElement() != null) {
         buffer.append(obtainWhitespaceAndSpecialTokens(n, "TypeDereference"));
         buffer.append(".");
         buffer.append(n.getChildElement().accept(this));
      }

      return buffer.toString();
   }

   public String visit(TypeExpression n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // TypeExpression has no whitespace keys of its own. It prints the nested type expression and
      // then the accessors, so int with one empty accessor gives "int[]".
      if (n.getTypeExpression() != null) {
         buffer.append(n.getTypeExpression().accept(this));
      }
      if (n.getArrayAccessors() != null) {
         buffer.append(n.getArrayAccessors().accept(this));
      }

      return buffer.toString();
   }

   public String visit(UnaryExpression n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();
      // The prefix and the expression are each optional. With both null, the result is the empty
      // string.
      if (n.getPrefix() != null) {
         buffer.append(n.getPrefix().accept(this));
      }
      if (n.getExpression() != null) {
         buffer.append(n.getExpression().accept(this));
      }

      return buffer.toString();
   }

   public String visit(UnaryPrefix n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // A null prefix type gives an empty string without any whitespace lookup.
      if (n.getPrefixType() != null) {
         buffer.append(obtainWhitespaceAndSpecialTokens(n, "UnaryPrefix"));
         buffer.append(n.getPrefixType().toString());
      }
      return buffer.toString();
   }

   public String visit(While n) {
      validateParameters(n);

      StringBuffer buffer = new StringBuffer();

      // No parentheses are written, so the condition's own output supplies them. The body follows
      // the condition directly.
      buffer.append(obtainWhitespaceAndSpecialTokens(n, "While"));
      buffer.append("while");
      buffer.append(n.getConditionExpression().accept(this));
      buffer.append(n.getLoopBody().accept(this));
      return buffer.toString();
   }
}
