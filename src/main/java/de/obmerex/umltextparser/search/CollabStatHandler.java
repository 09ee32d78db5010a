package de.obmerex.umltextparser.search;

import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.uni_paderborn.fujaba.uml.behavior.UMLCollabStat;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;

/**
 * Resolves the call opening a collaboration statement in the class of the object the statement is
 * sent to. Such a call can mean nothing else, so a call that fits no method there fails.
 */
public class CollabStatHandler extends SearchTasks
{
   @Override
   public SearchResult findMethod(MethodCall methodCall)
   {
      // Only the call opening the statement's text is sent to the object; other calls are left to
      // other handlers.
      if (!(methodCall.getParsedElement() instanceof UMLCollabStat) || !opensText(methodCall))
      {
         return SearchResult.NO_RESULT;
      }
      UMLObject object = ((UMLCollabStat) methodCall.getParsedElement()).getObject();
      // With no class to search there is nothing to fail against, so this gives NO_RESULT rather
      // than an error.
      if (object == null || object.getInstanceOf() == null)
      {
         return SearchResult.NO_RESULT;
      }
      SearchResult result = searchClassForMethod(object.getInstanceOf(), methodCall, false);
      if (result == SearchResult.NO_RESULT)
      {
         // The opening call can mean nothing else, so a miss is an error.
         throw new SearchFailedException("No method \"" + methodCall.getName() + "\" fitting its arguments in class \""
            + object.getInstanceOf().getName() + "\" of object \"" + object.getName() + "\".", methodCall);
      }
      return result;
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      return SearchResult.NO_RESULT;
   }
}
