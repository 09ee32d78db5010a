/*
 * Resolves identifiers in type positions. A name directly under a TypeExpression is looked up by
 * simple name across the project. A part of a TypeDereference chain is resolved by walking the
 * chain from its outermost node through the packages its qualifiers name. Each part is resolved on
 * its own call, and each call walks again from the root package down to that part's own
 * TypeDereference. Failures rebuild the full dotted name from the outermost node for the exception
 * message.
 */
package de.obmerex.umltextparser.search;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.fujaba.text.expression.TypeDereference;
import de.fujaba.text.expression.TypeExpression;
import de.obmerex.umltextparser.integrate.ClassIntegrator;
import de.obmerex.umltextparser.integrate.PackageIntegrator;
import de.obmerex.umltextparser.util.ClassTermException;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FPackage;

import java.util.Iterator;

/**
 * Resolves the names in type positions (type expressions of declarations, casts, instanceof and
 * new): a simple name to a class of the model, a qualified name a.b.C part by part to packages and
 * the class in the last package. Base type names are left to BaseTypeHandler; a name naming nothing
 * in the model throws a ClassTermException.
 */
public class ClassTermHandler extends SearchTasks
{
   @Override
   public SearchResult findMethod(MethodCall methodCall)
   {
      return SearchResult.NO_RESULT;
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      TextNode parent = identifier.getParent();
      String name = identifier.getImage();
      FParsedElement element = identifier.getParsedElement();
      if (parent instanceof TypeExpression)
      {
         // Both "int" and "Integer" map to a host name, so neither reaches findClass nor raises an
         // exception here.
         if (hostTypeName(name) != null)
         {
            return SearchResult.NO_RESULT;
         }
         // findClass returns the first class of that simple name in the project, whatever its
         // package.
         FClass fClass = findClass(element.getProject(), name);
         if (fClass == null)
         {
            throw new ClassTermException("Type \"" + name + "\" is not a class of the model.", element);
         }
         return new SearchResult(identifier, fClass, ClassIntegrator.class);
      }
      if (!(parent instanceof TypeDereference))
      {
         return SearchResult.NO_RESULT;
      }

      // the packages named by the qualifier parts down to this one's TypeDereference
      TypeDereference deref = (TypeDereference) parent;
      // For a.b.C the outermost node holds qualifier a, and its child element is the node holding
      // b with C as its child.
      TypeDereference outermost = deref;
      while (outermost.getParent() instanceof TypeDereference)
      {
         outermost = (TypeDereference) outermost.getParent();
      }
      // C in a.b.C is the class part because it is its deref's child element, while a and b are
      // the identifiers of their derefs.
      boolean last = deref.getChildElement() == identifier;
      FPackage fPackage = element.getProject().getRootPackage();
      // Each qualifier down to and including this deref is resolved as a subpackage of the
      // previous package. For b this resolves a, then b. For C it also stops after b, because C's
      // deref is the node holding b.
      for (TypeDereference d = outermost;; d = (TypeDereference) d.getChildElement())
      {
         FTextReference found = searchPackageForName(fPackage, d.getIdentifier().getImage());
         // searchPackageForName prefers a subpackage and otherwise returns a class, so a qualifier
         // naming a class or nothing fails the whole name.
         if (!(found instanceof FPackage))
         {
            throw notFound(outermost, element);
         }
         fPackage = (FPackage) found;
         if (d == deref)
         {
            break;
         }
      }
      // A qualifier part resolves to the package it names itself.
      if (!last)
      {
         return new SearchResult(identifier, fPackage, PackageIntegrator.class);
      }
      // The class is looked for only among the last package's own classes, not in its subpackages.
      for (Iterator<? extends FClass> i = fPackage.iteratorOfClasses(); i.hasNext();)
      {
         FClass fClass = i.next();
         if (name.equals(fClass.getName()))
         {
            return new SearchResult(identifier, fClass, ClassIntegrator.class);
         }
      }
      throw notFound(outermost, element);
   }

   /**
    * Each TypeDereference adds its qualifier and a dot, then the tail identifier is added. For
    * a.b.C this gives "a.b.C"; a tail that is not an Identifier leaves the trailing dot.
    */
   private static ClassTermException notFound(TypeDereference outermost, FParsedElement element)
   {
      StringBuilder name = new StringBuilder();
      TextNode n = outermost;
      for (; n instanceof TypeDereference; n = ((TypeDereference) n).getChildElement())
      {
         name.append(((TypeDereference) n).getIdentifier().getImage()).append('.');
      }
      name.append(n instanceof Identifier ? ((Identifier) n).getImage() : "");
      return new ClassTermException("Type \"" + name + "\" is not a class of the model.", element);
   }
}
