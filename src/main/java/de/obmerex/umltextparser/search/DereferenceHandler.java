package de.obmerex.umltextparser.search;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Dereference;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.fujaba.text.expression.NullLiteral;
import de.fujaba.text.expression.TypeDereference;
import de.fujaba.text.types.IdentifierType;
import de.obmerex.umltextparser.model.util.PrintUtility;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FPackage;
import de.uni_paderborn.fujaba.metamodel.structure.FType;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.structure.UMLBaseType;

/**
 * Resolves the right-hand parts of dereference chains by searching the type of the node to their
 * left. Nodes with no predecessor get NO_RESULT so that other search tasks can handle them. Once a
 * predecessor exists, a failed lookup throws instead.
 */
public class DereferenceHandler extends SearchTasks
{
   /**
    * A call to a method has been encountered. This method may be the method of the metamodel class
    * meant in the activity diagram but in practice it will more often be a method of another class. Therefore methods
    * will always be searched in the class of the preceding object reference.
    */
   @Override
   public SearchResult findMethod(MethodCall methodCall)
      throws SearchFailedException
   {
      SearchResult res = SearchResult.NO_RESULT;

      TextNode pre = retrievePredecessor(methodCall);

      // No predecessor means the call is not the right-hand part of a chain, so it is left to
      // other handlers.
      if (pre == null)
      {
         return res;
      }

      FClass type = null;
      boolean staticMembersOnly = false;

      if (pre instanceof Identifier)
      {
         Identifier id = (Identifier) pre;

         switch (id.getKind())
         {
            case ATTRIBUTE:
            case PARAMETER:
            case LOCALVAR:
            case THIS:
            case SUPER:
            case ROLE:
            case OBJECT:
            case GETTER:
               type = obtainType(methodCall, pre);

               break;

            // A class name on the left, as in Math.max(), restricts the search to static methods.
            // The images "this" and "super" still reach instance methods.
            case CLASS:
               // case: className.staticMethod();
               if (!id.getImage().equals("this") && !id.getImage().equals("super"))
               {
                  staticMembersOnly = true;
               }
               type = obtainType(methodCall, pre);

               break;

            // Other identifier kinds, such as packages, cannot own methods.
            default:
               throw new SearchFailedException("Predecessor type of method call '" + methodCall.getName()
                  + "' is invalid.", methodCall);
         }

      }
      else
         if (pre instanceof MethodCall)
         {
            type = obtainType(methodCall, pre);
         }

      res = this.searchClassForMethod(type, methodCall, staticMembersOnly);

      // A predecessor was found, so an unmatched method is an error here rather than a chance for
      // another handler.
      if (res.equals(SearchResult.NO_RESULT))
      {
         throw new SearchFailedException("No match found for method \"" + methodCall.getName() + "\".", methodCall);
      }

      return res;
   }

   /**
    * A call to a name has been encountered. This name may be an attribute of a class (i.e.
    * class, object, role ..) or the method may be a method of another class or even contain
    * a reference to another class. Therefor the name will be searched for in the preceding classed, objects ...
    * references, if they exists. Dereferencing chains (e.g. a.b.c) are searched for in an order from left to right, 
    * attempting to match the leftmost reference (a) first.
    * 
    */
   @Override
   public SearchResult findName(Identifier identifier)
      throws SearchFailedException
   {
      TextNode predecessor;
      SearchResult res = SearchResult.NO_RESULT;
      FTextReference targetElement = null;

      String searchText = identifier.getImage();
      predecessor = retrievePredecessor(identifier);

      if (predecessor == null)
      {
         return res;
      }

      // Only a class has attributes and roles; a predecessor of a base type is reported.
      if (predecessor.getType() != null && !(predecessor.getType() instanceof FClass))
      {
         throw new SearchFailedException("Dereference element \"" + predecessor.accept(PrintUtility.get())
            + "\" has the type " + predecessor.getType().getName() + " and can not be searched for the name \""
            + searchText + "\".", identifier);
      }

      FClass type = null;
      boolean staticMembersOnly = false;
      if (predecessor instanceof Identifier)
      {
         Identifier predecessorIdentifier = (Identifier) predecessor;

         switch (predecessorIdentifier.getKind())
         {
            case ATTRIBUTE:
            case PARAMETER:
            case THIS:
            case SUPER:
            case ROLE:
               type = (FClass) predecessor.getType();
               break;
            case LOCALVAR:
            case OBJECT:
               UMLObject umlObj = null;

               // For a story pattern object, a linked object named like the identifier takes
               // precedence over the attributes and roles of its class.
               Object referenced = predecessor.getReferencedElement();
               if (referenced instanceof UMLObject)
               {
                  umlObj = (UMLObject) referenced;
                  UMLObject linkedObject = findLinkedObject(umlObj, searchText);
                  if (linkedObject != null)
                  {
                     return new SearchResult(identifier, linkedObject, null);
                  }
               }
               type = (FClass) predecessor.getType();
               break;
            case CLASS:
               // A class name on the left allows only static attributes and roles.
               staticMembersOnly = true;
               type = (FClass) predecessor.getType();
               break;
            case PACKAGE:
               // Inside a package the name may be a nested class or package. If nothing matches,
               // this throws with the full package name.
               FPackage fPackage = (FPackage) predecessor.getReferencedElement();
               targetElement = searchPackageForName(fPackage, searchText);

               if (targetElement != null)
               {
                  return new SearchResult(identifier, targetElement, null);
               }

               throw new SearchFailedException("Class or package " + identifier.getImage()
                  + " could not be found in package \"" + fPackage.getFullPackageName() + "\".", identifier);
               
            default:
               throw new SearchFailedException("Predecessor Node has not been computed!", identifier);
         }

      }
      else if (predecessor instanceof MethodCall)
      {
         type = (FClass) predecessor.getType();
      }

      // Reached when the predecessor is neither an Identifier nor a MethodCall, or when its type
      // is null.
      if (type == null)
      {
         throw new SearchFailedException("DereferenceHandler could not obtain predecessor class.", predecessor);
      }

      targetElement = searchClassForAttrsAndRoles(type, identifier, staticMembersOnly);

      if (targetElement != null)
      {
         res = new SearchResult(identifier, targetElement, null);
         return res;
      }
      else
      {
         throw new SearchFailedException("No match found for identifier \"" + identifier.getImage() + "\".",
            identifier);
      }

   }

   /**
    * Returns the predecessor's type as an FClass and never returns null. It throws if the
    * predecessor has no type, has a base type such as int, or has any other type metaclass.
    */
   protected FClass obtainType(MethodCall methodCall, TextNode predecessor)
   {
      if ((methodCall == null) || (predecessor == null))
      {
         throw new IllegalArgumentException("Parameters must not be null.");
      }
      else
      {

         FType fType = predecessor.getType();
         if (fType == null)
         {
            throw new RuntimeExceptionWithContext("predecessor node has no type", predecessor.getParsedElement());
         }
         FClass type = null;

         if (fType instanceof FClass)
         {
            type = (FClass) fType;
         }
         else
            if (fType instanceof UMLBaseType)
            {
               PrintUtility printUtility = PrintUtility.get();
               throw new SearchFailedException("Dereference element \"" + predecessor.accept(printUtility)
                  + "\" has a base type and can not be searched for the method \"" + methodCall.accept(printUtility)
                  + "\".", methodCall);

            }
            else
            {
               throw new SearchFailedException("Unsupported type metaclass: " + fType.getClass().getName()
                  + " - can not obtain the type of node \"" + predecessor.accept(PrintUtility.get()) + "\"",
                  methodCall);
            }
         return type;
      }
   }

   /**
    * This method retrieves the predecessor node of the given textnode within a dereferencing chain.
    * Especially this method is not intended to work well with dereference nodes containg an ArrayIndex as the right
    * leaf node.
    * 
    * @param node
    *           the node whose predecessor is looked up
    * @return the predecessor node
    * @throws SearchFailedException
    *            Null is present in the structure
    */
   protected TextNode retrievePredecessor(TextNode node)
      throws SearchFailedException
   {
      // In a.b.c the tree is Deref(a, Deref(b, c)). For c the predecessor is b, the element of its
      // own Dereference. For b it is a, the element of the enclosing Dereference. For a it is
      // null, since the outer Dereference has no Dereference parent. A TypeDereference parent also
      // yields null.
      TextNode pre = null;
      TextNode parent = node.getParent();

      if (parent == null)
      {
         return pre;
      }

      if ((parent instanceof Dereference) || (parent instanceof TypeDereference))
      {
         // This check applies to either side of a Dereference or TypeDereference.
         if (node instanceof NullLiteral)
         {
            throw new SearchFailedException("Null must not stand in dereferences!", node);
         }

         if (parent instanceof Dereference)
         {
            Dereference deref = (Dereference) parent;

            if ((deref.getChildElement() == node))
            {
               pre = deref.getElement();
            }
            else
               if ((deref.getElement() == node) && (deref.getParent() != null)
                  && (deref.getParent() instanceof Dereference))
            {
               pre = ((Dereference) deref.getParent()).getElement();
            }
         }
      }

      return pre;
   }

}
