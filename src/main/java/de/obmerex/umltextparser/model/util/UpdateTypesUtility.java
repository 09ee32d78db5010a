/*
 * Runs after the names of a tree are resolved: the single shared instance is fetched with get and
 * passed to accept on the root. Every visit reaches its children through children(), so by the
 * time a node reads a part's type, that part is already typed. The helpers none, as, bool, base
 * and arithmetic cover the node kinds, and each stores the type on the node and also returns it.
 * Types are looked up only among the project's base types, which needs the node to have a parsed
 * element in a project.
 */
package de.obmerex.umltextparser.model.util;

import de.fujaba.text.FParsedElement;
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
import de.fujaba.text.types.PrefixType;
import de.fujaba.text.visitor.NoArgVisitor;
import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.metamodel.structure.FBaseType;
import de.uni_paderborn.fujaba.metamodel.structure.FType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Sets the type of every node of a (sub)tree, bottom-up: each visit first visits the node's
 * children, then sets and returns the node's type. Identifiers and method calls keep the types the
 * integrators gave them; literals get the project's base types; statements get none.
 */
public class UpdateTypesUtility implements NoArgVisitor<FType> {
   /**
    * The index is the widening rank, and names match by lowercase prefix, so 'Character' ranks 2,
    * 'Integer' 3 and 'Long' 4.
    */
   private static final List<String> NUMERIC = Arrays.asList("byte", "short", "char", "int", "long", "float", "double");

   private static UpdateTypesUtility instance;

   public static UpdateTypesUtility get() {
      // The constructor stores itself in instance, so creating one here is enough.
      if (instance == null) {
         new UpdateTypesUtility();
      }
      return instance;
   }

   private UpdateTypesUtility() {
      UpdateTypesUtility.instance = this;
   }

   /***************************************************************************
    * 
    * Private helper methods
    * 
    **************************************************************************/

   private TextNode children(TextNode n) {
      for (TextNode child : n) {
         // The child's return value is not used; parents read the stored type with getType
         // instead.
         child.accept(this);
      }
      return n;
   }

   /**
    * Returns the type it stores, so a visit can end with a single return.
    */
   private FType set(TextNode n, FType type) {
      n.setType(type);
      return type;
   }

   private FType typeOf(TextNode n) {
      return n == null ? null : n.getType();
   }

   /** Visits the children; the node itself has no type. */
   private FType none(TextNode n) {
      // Sets null, so a type stored by an earlier run is cleared.
      return set(children(n), null);
   }

   /** Visits the children and gives the node the type of the given part. */
   private FType as(TextNode n, TextNode part) {
      children(n);
      // An absent part gives null.
      return set(n, typeOf(part));
   }

   /** Sets the project's base type of that name; without a parsed element or project the type is left as is. */
   private FType base(TextNode n, String name) {
      FParsedElement element = n.getParsedElement();
      FProject project = element == null ? null : element.getProject();
      FType type = project == null ? null : project.getFromBaseTypes(name);
      // If the base type cannot be found, the existing type is kept and returned rather than
      // cleared.
      return type != null ? set(n, type) : n.getType();
   }

   private FType bool(TextNode n) {
      return base(children(n), "Boolean");
   }

   /** Rank of a numeric base type (Java or host name), -1 for anything else. */
   private int rank(FType type) {
      // Classes, non-numeric base types such as Boolean or String, nameless types and a null type
      // all rank -1.
      if (!(type instanceof FBaseType) || type.getName() == null) {
         return -1;
      }
      String name = type.getName().toLowerCase();
      for (int i = 0; i < NUMERIC.size(); i++) {
         if (name.startsWith(NUMERIC.get(i))) {
            return i;
         }
      }
      return -1;
   }

   /**
    * The widest numeric operand type, at least Integer (binary numeric promotion); String if an
    * addition has a String operand; Boolean for bitwise operators on booleans; else null.
    */
   private FType arithmetic(BinaryOperation n, boolean addition) {
      children(n);
      List<FType> types = new ArrayList<FType>();
      // Operand types in source order: the first operand, then the operand of each
      // operator-operand pair.
      types.add(typeOf(n.getFirstOperand()));
      for (Iterator<OperatorOperandPair> i = n.iteratorOfOperatorOperandPairs(); i.hasNext();) {
         types.add(typeOf(i.next().getOperand()));
      }
      FType widest = null;
      for (FType type : types) {
         // Only for additions: the first base type named exactly 'String' decides, e.g. 1 + "a" is
         // String even though Integer was seen first.
         if (addition && type instanceof FBaseType && "String".equals(type.getName())) {
            return set(n, type);
         }
         // The strict comparison keeps the first of equally wide types; widest starts null at rank
         // -1, so any numeric type replaces it.
         if (rank(type) > rank(widest)) {
            widest = type;
         }
      }
      if (widest == null) {
         FType first = types.get(0);
         // With no numeric operand, only the first operand is checked for boolean, ignoring case,
         // e.g. a ^ b with a Boolean gives Boolean, and with class operands it gives null.
         boolean isBoolean = first instanceof FBaseType && "boolean".equalsIgnoreCase(first.getName());
         return isBoolean ? set(n, first) : set(n, null);
      }
      // Byte, Short and Character rank below int and become Integer, e.g. Character * Short gives
      // Integer, while Integer + Double gives Double.
      return rank(widest) < NUMERIC.indexOf("int") ? base(n, "Integer") : set(n, widest);
   }

   /***************************************************************************
    * 
    * Implementation of NoArgVisitor<FType>
    * 
    **************************************************************************/

   public FType visit(Addition n) {
      // This is the only caller that passes true, which enables the String rule.
      return arithmetic(n, true);
   }

   public FType visit(Arguments n) {
      return none(n);
   }

   public FType visit(ArrayAccess n) {
      return none(n);
   }

   public FType visit(ArrayAccessorList n) {
      return none(n);
   }

   public FType visit(Assignment n) {
      return as(n, n.getAssignTarget());
   }

   public FType visit(Block n) {
      return none(n);
   }

   public FType visit(BooleanLiteral n) {
      return base(n, "Boolean");
   }

   public FType visit(Brackets n) {
      return as(n, n.getContent());
   }

   public FType visit(BreakStatement n) {
      return none(n);
   }

   public FType visit(CaseStatement n) {
      return none(n);
   }

   public FType visit(Catch n) {
      return none(n);
   }

   public FType visit(CharLiteral n) {
      return base(n, "Character");
   }

   public FType visit(ConditionalAnd n) {
      // Conditional, equality, relational and instanceof expressions all become Boolean once their
      // children are typed.
      return bool(n);
   }

   public FType visit(ConditionalOr n) {
      return bool(n);
   }

   public FType visit(ContinueStatement n) {
      return none(n);
   }

   public FType visit(Declaration n) {
      // The declared type comes from the type expression; a declaration without one is left
      // untyped.
      return as(n, n.getTypeExpression());
   }

   public FType visit(DefaultStatement n) {
      return none(n);
   }

   public FType visit(Dereference n) {
      return as(n, n.getChildElement());
   }

   public FType visit(DoWhile n) {
      return none(n);
   }

   public FType visit(EmptyExpression n) {
      return none(n);
   }

   public FType visit(EqualityExpression n) {
      return bool(n);
   }

   public FType visit(ExclusiveOr n) {
      // Bitwise and shift operators use the same numeric rule but never take the String case.
      return arithmetic(n, false);
   }

   public FType visit(ExpressionStatement n) {
      return none(n);
   }

   public FType visit(For n) {
      return none(n);
   }

   public FType visit(Identifier n) {
      return children(n).getType();
   }

   public FType visit(IfElse n) {
      return none(n);
   }

   public FType visit(InclusiveAnd n) {
      return arithmetic(n, false);
   }

   public FType visit(InclusiveOr n) {
      return arithmetic(n, false);
   }

   public FType visit(IncrementExpression n) {
      return as(n, n.getExpression());
   }

   public FType visit(Instanceof n) {
      return bool(n);
   }

   public FType visit(Label n) {
      return none(n);
   }

   public FType visit(Maybe n) {
      return none(n);
   }

   public FType visit(MethodCall n) {
      // Method calls likewise return the type the integrators stored, e.g. the result type of the
      // called method.
      return children(n).getType();
   }

   public FType visit(MultipleStatements n) {
      return none(n);
   }

   public FType visit(Multiplication n) {
      return arithmetic(n, false);
   }

   public FType visit(NewExpression n) {
      // A construction takes the type of its type expression.
      return as(n, n.getTypeExpression());
   }

   public FType visit(NullLiteral n) {
      // A null literal gets no type, which lets a ternary fall back to its other branch.
      return none(n);
   }

   public FType visit(NumberLiteral n) {
      // Without a value, the literal keeps its current type.
      if (n.getValue() == null) {
         return n.getType();
      }
      String lower = n.getValue().toString().toLowerCase();
      // Order matters: the 'l' suffix is checked first, and hex or binary prefixes before the 'f',
      // 'd' and 'e' tests, since hex digits include those letters; e.g. '10L' is Long, '0x1f'
      // Integer, '1.5f' Float, '2e3' Double and '7' Integer.
      if (lower.endsWith("l")) {
         return base(n, "Long");
      }
      if (lower.startsWith("0x") || lower.startsWith("0b")) {
         return base(n, "Integer");
      }
      if (lower.endsWith("f")) {
         return base(n, "Float");
      }
      if (lower.endsWith("d") || lower.contains(".") || lower.contains("e")) {
         return base(n, "Double");
      }
      return base(n, "Integer");
   }

   public FType visit(Operator n) {
      return none(n);
   }

   public FType visit(OperatorOperandPair n) {
      return none(n);
   }

   public FType visit(RelationalExpression n) {
      return bool(n);
   }

   public FType visit(ReturnStatement n) {
      return none(n);
   }

   public FType visit(Shift n) {
      return arithmetic(n, false);
   }

   public FType visit(StringLiteral n) {
      return base(n, "String");
   }

   public FType visit(Switch n) {
      return none(n);
   }

   public FType visit(TernaryExpression n) {
      children(n);
      // The then-branch type wins, and the else branch is used only when it is null, e.g. c ? null
      // : "s" is String.
      FType type = typeOf(n.getThenExpr());
      return set(n, type != null ? type : typeOf(n.getElseExpr()));
   }

   public FType visit(Throw n) {
      return none(n);
   }

   public FType visit(TryCatch n) {
      return none(n);
   }

   public FType visit(TypeCast n) {
      return as(n, n.getTypeExpression());
   }

   public FType visit(TypeDereference n) {
      // A type dereference takes its child element's type, or its identifier's type when it has no
      // child.
      return as(n, n.getChildElement() != null ? n.getChildElement() : n.getIdentifier());
   }

   public FType visit(TypeExpression n) {
      return as(n, n.getTypeExpression());
   }

   public FType visit(UnaryExpression n) {
      // Logical not gives Boolean; any other prefix keeps the operand's type.
      if (n.getPrefix() != null && n.getPrefix().getPrefixType() == PrefixType.NOT) {
         return bool(n);
      }
      return as(n, n.getExpression());
   }

   public FType visit(UnaryPrefix n) {
      return none(n);
   }

   public FType visit(While n) {
      return none(n);
   }
}
