package de.obmerex.umltextparser.search;

import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.fujaba.text.expression.NewExpression;
import de.obmerex.umltextparser.integrate.ConstructorIntegrator;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FMethod;

import java.util.Iterator;

/**
 * Resolves a construction expression (new) whose class is known to the constructor whose
 * parameters fit its arguments, or to the class itself when it declares no constructor. Not part of
 * the search list: names and calls give NO_RESULT.
 */
public class ConstructorHandler extends SearchTasks
{
   @Override
   public SearchResult findMethod(MethodCall methodCall)
   {
      return SearchResult.NO_RESULT;
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      return SearchResult.NO_RESULT;
   }

   /** NO_RESULT when the class declares constructors and none fits. */
   public SearchResult searchClassForConstructor(NewExpression newExpression, FClass fClass)
   {
      // Records whether any constructor exists, to tell "none fits" apart from "none declared".
      boolean declaresOne = false;
      for (Iterator<? extends FMethod> i = fClass.iteratorOfMethods(); i.hasNext();)
      {
         FMethod method = i.next();
         if (method.isConstructor())
         {
            declaresOne = true;
            // The first fitting constructor in iteration order wins.
            if (argumentsFit(method, newExpression.getArguments()))
            {
               return new SearchResult(newExpression, method, ConstructorIntegrator.class);
            }
         }
      }
      // A class that declares no constructor resolves to the class itself, whatever the arguments.
      return declaresOne ? SearchResult.NO_RESULT
         : new SearchResult(newExpression, fClass, ConstructorIntegrator.class);
   }
}
