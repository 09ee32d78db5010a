package de.obmerex.umltextparser.search;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Arguments;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.integrate.AccessorMethodIntegrator;
import de.obmerex.umltextparser.integrate.GetterIntegrator;
import de.obmerex.umltextparser.integrate.MethodIntegrator;
import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FMethod;
import de.uni_paderborn.fujaba.metamodel.structure.FPackage;
import de.uni_paderborn.fujaba.metamodel.structure.FParam;
import de.uni_paderborn.fujaba.metamodel.structure.FRole;
import de.uni_paderborn.fujaba.metamodel.structure.FType;
import de.uni_paderborn.fujaba.uml.behavior.UMLLink;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryPattern;

import java.util.Iterator;
import java.util.List;

/**
 * The model lookups shared by the search handlers: members of classes (through their superclasses),
 * objects of story patterns and diagrams, names in packages.
 */
public abstract class SearchTasks extends SearchHandler
{
   /**
    * A role accessor's name is a prefix plus the capitalized role name, e.g. sizeOfItems for role
    * items.
    */
   private static final String[] ROLE_ACCESSORS = { "get", "set", "iteratorOf", "addTo", "removeFrom", "hasIn",
      "sizeOf" };

   /** Numeric base types, each widening to the ones after it. */
   private static final List<String> NUMERIC = List.of("Integer", "Long", "Float", "Double");

   /**
    * Searches the class and its superclasses for a method of the call's name whose parameters fit the
    * arguments, then for an accessor of an attribute or role named like the call.
    */
   protected SearchResult searchClassForMethod(FClass fClass, MethodCall call, boolean staticOnly)
   {
      String name = call.getName();
      // A call without a name matches nothing.
      if (name == null)
      {
         return SearchResult.NO_RESULT;
      }
      // Real methods of the class and all its superclasses are tried before any accessor, so a
      // declared method shadows an accessor of the same name.
      for (FClass c = fClass; c != null; c = c.getSuperClass())
      {
         for (Iterator<? extends FMethod> i = c.iteratorOfMethods(); i.hasNext();)
         {
            FMethod m = i.next();
            // Constructors never match a call. staticOnly keeps instance methods out.
            if (name.equals(m.getName()) && !m.isConstructor() && (!staticOnly || m.isStatic())
               && argumentsFit(m, call.getArguments()))
            {
               return new SearchResult(call, m, MethodIntegrator.class);
            }
         }
      }
      // Accessors are checked class by class, attributes before roles, before moving to the
      // superclass.
      for (FClass c = fClass; c != null; c = c.getSuperClass())
      {
         for (Iterator<? extends FAttr> i = c.iteratorOfAttrs(); i.hasNext();)
         {
            FAttr a = i.next();
            String cap = capitalize(a.getName());
            // An attribute without a name cannot form accessor names.
            if (cap == null || (staticOnly && !a.isStatic()))
            {
               continue;
            }
            // For attribute size, getSize and isSize read it and setSize writes it.
            if (name.equals("get" + cap) || name.equals("is" + cap))
            {
               return new SearchResult(call, a, GetterIntegrator.class);
            }
            if (name.equals("set" + cap))
            {
               return new SearchResult(call, a, AccessorMethodIntegrator.class);
            }
         }
         // staticOnly skips roles entirely.
         for (Iterator<? extends FRole> i = c.iteratorOfRoles(); !staticOnly && i.hasNext();)
         {
            FRole r = i.next();
            String cap = capitalize(r.getName());
            for (String prefix : ROLE_ACCESSORS)
            {
               if (cap != null && name.equals(prefix + cap))
               {
                  return new SearchResult(call, r, AccessorMethodIntegrator.class);
               }
            }
         }
      }
      return SearchResult.NO_RESULT;
   }

   /**
    * Returns the attribute or (unless staticOnly) the role of that name in the class or its
    * superclasses, or null.
    */
   protected FTextReference searchClassForAttrsAndRoles(FClass fClass, Identifier identifier, boolean staticOnly)
   {
      String name = identifier.getImage();
      // The nearest class wins, so a subclass member hides a superclass member of the same name.
      // Within a class, attributes come before roles.
      for (FClass c = fClass; c != null; c = c.getSuperClass())
      {
         for (Iterator<? extends FAttr> i = c.iteratorOfAttrs(); i.hasNext();)
         {
            FAttr a = i.next();
            if (name.equals(a.getName()) && (!staticOnly || a.isStatic()))
            {
               return a;
            }
         }
         for (Iterator<? extends FRole> i = c.iteratorOfRoles(); !staticOnly && i.hasNext();)
         {
            FRole r = i.next();
            if (name.equals(r.getName()))
            {
               return r;
            }
         }
      }
      return null;
   }

   protected FTextReference searchStoryPatternForObject(UMLStoryPattern pattern, String name)
   {
      // Elements of that name that are not objects are ignored; the first matching object wins.
      for (Iterator<? extends FElement> i = pattern.iteratorOfElements(); i.hasNext();)
      {
         FElement e = i.next();
         if (e instanceof UMLObject && name.equals(e.getName()))
         {
            return e;
         }
      }
      return null;
   }

   /** Searches the objects of all story patterns of the diagram. */
   protected FTextReference searchDiagramForObject(FDiagram diagram, String name)
   {
      for (Iterator<? extends FElement> i = diagram.iteratorOfElements(); i.hasNext();)
      {
         FElement e = i.next();
         // Only story activities that have a pattern hold objects. The first pattern containing
         // the name wins.
         if (e instanceof UMLStoryActivity && ((UMLStoryActivity) e).getStoryPattern() != null)
         {
            FTextReference found = searchStoryPatternForObject(((UMLStoryActivity) e).getStoryPattern(), name);
            if (found != null)
            {
               return found;
            }
         }
      }
      return null;
   }

   /** Returns the subpackage or else the class of that name in the package, or null. */
   protected FTextReference searchPackageForName(FPackage fPackage, String name)
   {
      // Subpackages are searched before classes, so a package shadows a class of the same name.
      for (Iterator<? extends FPackage> i = fPackage.iteratorOfPackages(); i.hasNext();)
      {
         FPackage p = i.next();
         if (name.equals(p.getName()))
         {
            return p;
         }
      }
      for (Iterator<? extends FClass> i = fPackage.iteratorOfClasses(); i.hasNext();)
      {
         FClass c = i.next();
         if (name.equals(c.getName()))
         {
            return c;
         }
      }
      return null;
   }

   /** Returns the object at the other end of one of the object's links that has that name, or null. */
   protected UMLObject findLinkedObject(UMLObject object, String name)
   {
      for (Iterator<? extends UMLLink> i = object.iteratorOfLinks(); i.hasNext();)
      {
         // A link with no partner for this object is skipped.
         UMLObject partner = i.next().getPartner(object);
         if (partner != null && name.equals(partner.getName()))
         {
            return partner;
         }
      }
      return null;
   }

   /** Returns the class of that name in any package of the project, or null. */
   protected static FClass findClass(FProject project, String name)
   {
      // The first match in the project's iteration order wins; same-named classes in different
      // packages are not told apart.
      for (Iterator<? extends FClass> i = project.iteratorOfClasses(); i.hasNext();)
      {
         FClass c = i.next();
         if (name.equals(c.getName()))
         {
            return c;
         }
      }
      return null;
   }

   /** True for the node opening the text: it and each ancestor is the first child of its parent. */
   protected static boolean opensText(TextNode node)
   {
      // A node without a parent opens its own text. The root itself needs no check.
      for (TextNode n = node; n.getParent() != null; n = n.getParent())
      {
         if (n.getParent().getFirstOfChildren() != n)
         {
            return false;
         }
      }
      return true;
   }

   /**
    * Maps a Java base type name (int, ...) or a host base type name (Integer, ..., String, Void) to the
    * host's name; null for any other name.
    */
   protected static String hostTypeName(String name)
   {
      // A null name falls to the default case and gives null.
      switch (name == null ? "" : name)
      {
         case "int":
            return "Integer";
         case "char":
            return "Character";
         case "boolean":
         case "long":
         case "float":
         case "double":
         case "void":
            // For example, long gives Long and void gives Void.
            return capitalize(name);
         case "Integer":
         case "Character":
         case "Boolean":
         case "Long":
         case "Float":
         case "Double":
         case "String":
         case "Void":
            return name;
         default:
            return null;
      }
   }

   /** Same count, and each argument of known type fits its parameter. */
   protected static boolean argumentsFit(FMethod method, Arguments args)
   {
      // A count mismatch never fits. Missing arguments fit only a method without parameters.
      if (args == null || method.sizeOfParam() != args.sizeOfArguments())
      {
         return args == null && method.sizeOfParam() == 0;
      }
      Iterator<? extends FParam> params = method.iteratorOfParam();
      // The counts are equal here, so params.next() cannot run out.
      for (Iterator<? extends TextNode> i = args.iteratorOfArguments(); i.hasNext();)
      {
         if (!fits(i.next().getType(), params.next().getParamType()))
         {
            return false;
         }
      }
      return true;
   }

   /** Same type, a subclass, or numeric widening; unknown types fit. */
   private static boolean fits(FType arg, FType param)
   {
      // A type not known yet is taken to fit, so an unresolved argument never rules out a method.
      if (arg == null || param == null || arg == param)
      {
         return true;
      }
      if (arg instanceof FClass)
      {
         // A class argument fits only a superclass on its chain. A class passed for a base type
         // parameter does not fit.
         for (FClass c = ((FClass) arg).getSuperClass(); c != null; c = c.getSuperClass())
         {
            if (c == param)
            {
               return true;
            }
         }
         return false;
      }
      String a = hostTypeName(arg.getName());
      String p = hostTypeName(param.getName());
      // int and Integer count as the same type. Numbers widen along NUMERIC: Integer fits Long,
      // Float or Double, but Double does not fit Integer. Character and String never widen.
      return a != null && (a.equals(p) || NUMERIC.contains(a) && NUMERIC.indexOf(a) <= NUMERIC.indexOf(p));
   }

   private static String capitalize(String name)
   {
      // Null or empty gives null; items gives Items.
      return name == null || name.isEmpty() ? null : Character.toUpperCase(name.charAt(0)) + name.substring(1);
   }
}
