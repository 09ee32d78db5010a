/*
 * Resolves a name by walking up from the identifier through its ancestors. At each catch clause
 * whose block lies on that path, it compares the name with the identifiers among the targets of
 * the clause's declaration. Because the walk starts at the identifier, an inner clause is checked
 * first and shadows outer ones.
 */
package de.obmerex.umltextparser.search;

import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Declaration;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.fujaba.text.statement.Catch;
import de.obmerex.umltextparser.integrate.LocalDeclarationIntegrator;

import java.util.Iterator;

/**
 * Resolves a name inside the block of a catch clause to the declaration of the clause's caught
 * exception, the innermost enclosing clause first.
 */
public class ThrownExceptionHandler extends SearchHandler
{
   @Override
   public SearchResult findMethod(MethodCall methodCall)
   {
      return SearchResult.NO_RESULT;
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      for (TextNode n = identifier; n.getParent() != null; n = n.getParent())
      {
         TextNode parent = n.getParent();
         // Only the block counts: a name inside the catch phrase itself skips this clause, and so
         // does a clause with no phrase.
         if (!(parent instanceof Catch) || ((Catch) parent).getBlock() != n
            || ((Catch) parent).getCatchPhrase() == null)
         {
            continue;
         }
         Declaration phrase = ((Catch) parent).getCatchPhrase();
         for (Iterator<? extends TextNode> i = phrase.iteratorOfTargets(); i.hasNext();)
         {
            TextNode target = i.next();
            if (target instanceof Identifier && identifier.getImage().equals(((Identifier) target).getImage()))
            {
               // The result refers to the whole catch declaration, not to the matching target
               // identifier.
               return new SearchResult(identifier, phrase, LocalDeclarationIntegrator.class);
            }
         }
      }
      return SearchResult.NO_RESULT;
   }
}
