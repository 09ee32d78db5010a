/*
 * Resolves the call that opens an object's construction text by searching the object's class and
 * its superclasses for a fitting static method or a static attribute accessor. Any other call, and
 * every name, stays unresolved.
 */
package de.obmerex.umltextparser.search;

import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;

/**
 * Resolves the call opening an object's construction expression to a static (factory) method of
 * the object's class.
 */
public class ConstructionExpressionHandler extends SearchTasks
{
   @Override
   public SearchResult findMethod(MethodCall methodCall)
   {
      if (!(methodCall.getParsedElement() instanceof UMLObject) || !opensText(methodCall))
      {
         return SearchResult.NO_RESULT;
      }
      UMLObject object = (UMLObject) methodCall.getParsedElement();
      if (object.getInstanceOf() == null)
      {
         return SearchResult.NO_RESULT;
      }
      // Passing true limits the search to static methods and static attribute accessors and skips
      // roles entirely.
      return searchClassForMethod(object.getInstanceOf(), methodCall, true);
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      return SearchResult.NO_RESULT;
   }
}
