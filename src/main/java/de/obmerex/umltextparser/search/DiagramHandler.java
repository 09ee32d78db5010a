/*
 * Resolves method calls and names in text that belongs to an activity diagram, looking in the
 * diagram's story pattern, the diagram's objects, and the class owning the diagram's story method.
 * Both find methods return NO_RESULT rather than throwing when nothing matches or when no activity
 * diagram surrounds the node, and findName leaves this and super to another handler.
 */
package de.obmerex.umltextparser.search;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Dereference;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.UMLTextParserPlugin;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;
import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryPattern;

/**
 * Navigating through a UMLStoryDiagram searching for other references.
 **/
public class DiagramHandler extends SearchTasks
{
   @Override
   public SearchResult findMethod(MethodCall methodCall)
      throws SearchFailedException
   {
      // search the class that defined the story diagram for the given method
      TextNode parent = methodCall.getParent();

      // Only a call whose parent dereference is itself nested in a dereference is skipped; a call
      // standing alone, or directly under an outermost dereference, is still searched in the
      // defining class.
      if (parent != null && parent instanceof Dereference)
      {
         Dereference parentDereference = (Dereference) parent;
         if (parentDereference.getParent() != null && parentDereference.getParent() instanceof Dereference)
         {
            return SearchResult.NO_RESULT;
         }
      }

      FDiagram diagram = UMLTextParserPlugin.get().getDiagramFor(methodCall.getParsedElement());

      if (diagram != null && diagram instanceof UMLActivityDiagram)
      {
         UMLActivityDiagram activityDiagram = (UMLActivityDiagram) diagram;

         // search for a method in the class of the story diagram.
         FClass definingClass = activityDiagram.getStoryMethod().getParent();
         // staticMembersOnly is false because the story method is a member of this class, so
         // instance members are reachable too.
         return searchClassForMethod(definingClass, methodCall, false);

      }
      else
      {
         // A missing or non-activity diagram yields no match instead of an error.
         return SearchResult.NO_RESULT;
      }
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      SearchResult result = SearchResult.NO_RESULT;
      if ("this".equals(identifier.getImage()) || "super".equals(identifier.getImage()))
      {
         // a deref chain containing this will be handled by the
         // dereferenceHandler.
         return result;
      }

      FParsedElement parsedElement = identifier.getParsedElement();
      FTextReference targetElement = null;

      String searchText = identifier.getImage();

      // first search story pattern objects
      UMLStoryPattern pattern = UMLTextParserPlugin.get().getStoryPatternFor(parsedElement);
      // Order matters: a story pattern object shadows a diagram object or class member of the same
      // name, because the first hit returns at once.
      if (pattern != null)
      {
         targetElement = searchStoryPatternForObject(pattern, searchText);
         if (targetElement != null)
         {
            return new SearchResult(identifier, targetElement, null);
         }
      }

      // search in diagram for other elems
      FDiagram diagram = UMLTextParserPlugin.get().getDiagramFor(parsedElement);

      if (diagram != null && diagram instanceof UMLActivityDiagram)
      {
         targetElement = searchDiagramForObject(diagram, searchText);
         if (targetElement != null)
         {
            return new SearchResult(identifier, targetElement, null);
         }

         // search for attributes and roles in the class of the story diagram.
         UMLActivityDiagram activityDiagram = (UMLActivityDiagram) diagram;

         // These two checks require an activity diagram to have a story method with an owning
         // class; a broken model throws instead of returning NO_RESULT.
         if (activityDiagram.getStoryMethod() == null)
         {
            throw new RuntimeExceptionWithContext("Invalid model state - activity diagram has no story method.",
               activityDiagram);
         }
         if (activityDiagram.getStoryMethod().getParent() == null)
         {
            throw new RuntimeExceptionWithContext(
               "Invalid model state - story method has no parent element (i.e. FClass)",
               activityDiagram.getStoryMethod());
         }
         FClass definingClass = activityDiagram.getStoryMethod().getParent();

         targetElement = searchClassForAttrsAndRoles(definingClass, identifier, false);
         if (targetElement != null)
         {
            result = new SearchResult(identifier, targetElement, null);
         }

      }

      // Still NO_RESULT when no lookup matched or the diagram is not an activity diagram.
      return result;
   }

}
