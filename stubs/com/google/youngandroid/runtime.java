// Stand-in for the YAIL runtime module: the companion (REPL) flag, the current form, and the
// primitives a compiled screen calls to reach its components by name.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.expr.ModuleBody;
import gnu.kawa.reflect.Invoke;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import kawa.standard.Scheme;

public class runtime extends ModuleBody implements Runnable {
  // Boolean.FALSE unless a companion sets it.
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;

  public static Object $Stthis$Mnform$St;

  // (open-another-screen name): starts the named screen from the current form.
  public static final Procedure open$Mnanother$Mnscreen = new Procedure() {
    @Override
    public Object applyN(Object[] args) {
      ((Form) $Stthis$Mnform$St).openAnotherScreen(args[0].toString());
      return Values.empty;
    }
  };

  // The module's top level: its definitions are the static members above.
  @Override
  public void run() {}

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  public static void initRuntime() {
    setThisForm();
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) {
    ((Form) $Stthis$Mnform$St).addToFormEnvironment(name, value);
  }

  public static Object setAndCoerceProperty$Ex(Symbol componentName, Symbol property, Object value, Symbol type) throws Throwable {
    return invoke(lookupComponent(componentName), property.getName(), new Object[] {coerce(value, type)});
  }

  public static Object callComponentMethod(Symbol componentName, Symbol method, LList args, LList types) throws Throwable {
    return invoke(lookupComponent(componentName), method.getName(), coerceAll(args, types));
  }

  public static Object callYailPrimitive(Procedure primitive, LList args, LList types, String name) throws Throwable {
    return primitive.applyN(coerceAll(args, types));
  }

  // Creates the component in its container, binds it in the current form and runs its
  // initializer.
  public static Object addComponentWithinRepl(Symbol containerName, Object className, Symbol componentName, Object initThunk) throws Throwable {
    Object component = Invoke.make.apply2(className, lookupComponent(containerName));
    addToCurrentFormEnvironment(componentName, component);
    return Scheme.applyToArgs.apply1(initThunk);
  }

  private static Object lookupComponent(Symbol name) {
    Object component = ((Form) $Stthis$Mnform$St).lookupInFormEnvironment(name, null);
    if (component == null) {
      throw new YailRuntimeError("Component does not exist: " + name, "Invalid Component");
    }
    return component;
  }

  private static Object coerce(Object value, Symbol type) {
    switch (type.getName()) {
      case "text":
        return value.toString();
      case "boolean":
        return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
      default:
        return value;
    }
  }

  private static Object[] coerceAll(LList args, LList types) {
    List<Object> coerced = new ArrayList<>();
    for (Object arg = args, type = types; arg != LList.Empty; arg = ((Pair) arg).getCdr(), type = ((Pair) type).getCdr()) {
      coerced.add(coerce(((Pair) arg).getCar(), (Symbol) ((Pair) type).getCar()));
    }
    return coerced.toArray();
  }

  // Calls the component's public method of that name that takes that many arguments.
  private static Object invoke(Object component, String name, Object[] args) throws Throwable {
    for (Method method : component.getClass().getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == args.length) {
        try {
          return method.invoke(component, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
    throw new YailRuntimeError("No method " + name + " with " + args.length + " arguments in " + component, "Invalid Method");
  }
}
