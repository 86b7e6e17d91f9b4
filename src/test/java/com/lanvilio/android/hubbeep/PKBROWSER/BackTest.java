/*
 * Checks that pressing back on the launched BlueHost starts Screen1 instead of finishing, and that
 * Screen1 becomes the active form once it is built.
 */
package com.lanvilio.android.hubbeep.PKBROWSER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.google.appinventor.components.runtime.Form;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back on BlueHost opens Screen1 and BlueHost stays open. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

  @Test
  public void backOpensScreen1() throws Exception {
    BlueHost form = Launch.start();
    // Form.onBackPressed calls the finishing super method only when no BackPressed handler reports
    // handling, so isFinishing staying false shows a handler ran.
    form.onBackPressed();
    Intent started = shadowOf(form).getNextStartedActivity();
    assertEquals(Screen1.class.getName(), started.getComponent().getClassName());
    assertFalse(form.isFinishing());
    // Robolectric only records the started intent; building the activity runs Form.onCreate, which
    // sets the active form.
    Screen1 screen1 = Robolectric.buildActivity(Screen1.class, started).setup().get();
    assertSame(screen1, Form.getActiveForm());
  }
}
