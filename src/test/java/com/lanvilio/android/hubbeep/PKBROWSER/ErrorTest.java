/*
 * Drives failures through the form's event handlers and checks how they reach the user. An error
 * raised by the runtime with a type shows an alert titled by that type, and the alert's button
 * ends the screen. Any other exception shows a "Runtime Error" alert with its message. The last
 * two tests check that an event registered for an unbound name is dropped after one dispatch, and
 * that sendErrorProc reaches the companion log.
 */
package com.lanvilio.android.hubbeep.PKBROWSER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.youngandroid.runtime;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import kawa.lib.misc;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Errors in handlers reach the user through processException. */
@RunWith(RobolectricTestRunner.class)
public class ErrorTest {
  /**
   * Each test gets a fresh launched form from launch(); calls counts runs of the Tick handler.
   */
  private BlueHost form;
  private int calls;

  @Before
  public void launch() throws Exception {
    form = Launch.start();
  }

  // Binds handler as the form's Initialize handler and fires Initialize.
  private void fireInitializeWith(Procedure handler) {
    // Handlers are bound under "<component>$<event>", the form EventDispatcher.makeFullEventName
    // builds; dispatching then offers Initialize to every form registered for it.
    form.addToFormEnvironment(misc.string$To$Symbol("BlueHost$Initialize"), handler);
    EventDispatcher.dispatchEvent(form, "Initialize");
  }

  @Test
  public void yailErrorIsShownWithItsTypeAndItsButtonEndsTheScreen() {
    fireInitializeWith(new Procedure() {
      @Override
      public Object applyN(Object[] args) throws Throwable {
        // Missing_Button is bound to nothing, so the runtime's component lookup throws a
        // YailRuntimeError of type "Invalid Component" whose message names it.
        return runtime.callComponentMethod(misc.string$To$Symbol("Missing_Button"), misc.string$To$Symbol("Click"), LList.Empty, LList.Empty);
      }
    });
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Invalid Component", shadowOf(dialog).getTitle().toString());
    assertTrue(shadowOf(dialog).getMessage().toString().contains("Missing_Button"));
    // Showing the alert does not end the screen; only its positive button calls finish.
    assertFalse(form.isFinishing());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The dialog delivers the button click through the main looper, so it must be idled before
    // isFinishing is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(form.isFinishing());
  }

  @Test
  public void otherExceptionIsShownAsRuntimeError() {
    fireInitializeWith(new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        // This is not a YailRuntimeError, so there is no error type to use as the title; the test
        // expects "Runtime Error" with the exception's message as the text.
        throw new IllegalStateException("no network");
      }
    });
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Runtime Error", shadowOf(dialog).getTitle().toString());
    assertEquals("no network", shadowOf(dialog).getMessage().toString());
  }

  @Test
  public void eventForUnboundComponentIsUnregistered() {
    // Ghost is registered for Tick before any Ghost component or handler is bound, so this first
    // dispatch finds nothing to run.
    EventDispatcher.registerEventForDelegation(form, "Ghost", "Tick");
    EventDispatcher.dispatchEvent(form, "Tick");
    form.addToFormEnvironment(misc.string$To$Symbol("Ghost"), form);
    form.addToFormEnvironment(misc.string$To$Symbol("Ghost$Tick"), new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        return ++calls;
      }
    });
    // Binding Ghost and its handler afterwards does not help: the registration was dropped by the
    // first dispatch, so no form is offered Tick and the count stays 0.
    assertFalse(EventDispatcher.dispatchEvent(form, "Tick"));
    assertEquals(0, calls);
  }

  @Test
  public void sendErrorReachesTheCompanionChannel() throws Throwable {
    // RetValManager.sendError logs under its own tag, so the first entry there must carry the text
    // passed to the form's procedure.
    form.sendErrorProc.apply1("lost connection");
    assertTrue(ShadowLog.getLogsForTag(RetValManager.LOG_TAG).get(0).msg.contains("lost connection"));
  }
}
