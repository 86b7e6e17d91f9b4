/*
 * Calls BlueHost's Scheme procedure fields directly, with the argument counts they accept, and
 * checks each one reaches the matching form method or queue. These cover environment binding and
 * lookup, handler lookup, global variables, and the queues of events, globals and components. It
 * also checks that BlueHostFrame's match methods accept dispatch and exception arguments, and that
 * symbolAppend joins symbol names.
 */
package com.lanvilio.android.hubbeep.PKBROWSER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BlueHost's Scheme procedures reach their methods through BlueHostFrame. */
@RunWith(RobolectricTestRunner.class)
public class ProcedureTest {
  /**
   * string$To$Symbol interns its result, so this is the same key the form binds and later looks
   * up.
   */
  private final Symbol name = misc.string$To$Symbol("Probe");

  @Test
  public void formEnvironmentProcedures() throws Throwable {
    BlueHost form = Launch.start();
    form.addToFormEnvironmentProc.apply2(name, "value");
    assertEquals("value", form.lookupInFormEnvironment(name));
    assertEquals("value", form.lookupInFormEnvironmentProc.apply1(name));
    assertEquals(Boolean.TRUE, form.isBoundInFormEnvironmentProc.apply1(name));
    // Given two arguments, the lookup returns the second as a default for an unbound name instead
    // of failing.
    assertEquals("none", form.lookupInFormEnvironmentProc.apply2(misc.string$To$Symbol("Unbound"), "none"));
    // Looking up a handler by component and event name must yield the form's own backPressedProc
    // object.
    assertSame(form.backPressedProc, form.lookupHandlerProc.apply2("BlueHost", "BackPressed"));
    // A plain String where a Symbol is required is rejected with Kawa's WrongType.
    assertThrows(WrongType.class, () -> form.lookupInFormEnvironmentProc.apply1("Probe"));
  }

  @Test
  public void globalVariableAndQueueProcedures() throws Throwable {
    BlueHost form = Launch.start();
    form.addToGlobalVarEnvironmentProc.apply2(name, 7);
    assertEquals(7, form.globalVarEnvironment.get(name));
    form.addToEventsProc.apply2("Probe", "Tick");
    // The entry just added sits at the head of eventsToRegister as the pair ("Probe" . "Tick");
    // getCar takes the pair and getCdr its event name.
    assertEquals("Tick", ((Pair) ((Pair) form.eventsToRegister).getCar()).getCdr());
    form.addToGlobalVarsProc.apply2(name, form.defineProc);
    // Each globalVarsToCreate entry is a list of name and procedure; car takes the newest entry,
    // cdr drops the name, and car gives the procedure passed in.
    assertSame(form.defineProc, ((Pair) ((Pair) ((Pair) form.globalVarsToCreate).getCar()).getCdr()).getCar());
    form.addToComponentsProc.apply4("BlueHost", "Type", name, Boolean.FALSE);
    // A component entry keeps all four arguments as a list, so its length is 4.
    assertEquals(4, length(((Pair) form.componentsToCreate).getCar()));
  }

  @Test
  public void frameMatchesDispatchAndExceptionArguments() throws Throwable {
    BlueHost form = Launch.start();
    BlueHostFrame frame = new BlueHostFrame();
    CallContext context = CallContext.getInstance();
    Object[] args = {};
    // A match method returns 0 when it accepts the arguments and leaves them in the CallContext
    // for the later apply; ModuleBody's NO_MATCH is -1.
    assertEquals(0, frame.match4(form.dispatchEventProc, form.Web_Viewer1, "Web_Viewer1", "PageLoaded", args, context));
    assertSame(args, context.value4);
    assertEquals(0, frame.match1(form.processExceptionProc, new IllegalStateException("no network"), context));
  }

  @Test
  public void symbolAppendJoinsNames() throws Throwable {
    Object[] symbols = {misc.string$To$Symbol("ab"), misc.string$To$Symbol("cd")};
    assertSame(misc.string$To$Symbol("abcd"), BlueHost.symbolAppend(symbols));
    // symbolAppend casts each element to Symbol, so a String element fails with
    // ClassCastException.
    assertThrows(ClassCastException.class, () -> BlueHost.symbolAppend(new Object[] {"ab"}));
  }

  private static int length(Object list) {
    int length = 0;
    // The walk goes pair by pair until LList.Empty; an improper list would fail on the cast.
    for (; list != LList.Empty; list = ((Pair) list).getCdr()) {
      length++;
    }
    return length;
  }
}
