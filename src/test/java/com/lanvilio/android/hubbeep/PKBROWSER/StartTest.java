/*
 * Checks what one launch leaves behind: the form's title and hidden title bar, and the static
 * BlueHost field pointing at it. It also checks that both components are created and bound by
 * name, that the viewer's zoom controls are off with its page loaded, and that the null-value
 * global is bound. The second test fires Initialize again and shows it reloads the page and asks
 * for one more ad.
 */
package com.lanvilio.android.hubbeep.PKBROWSER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ThunkableAdMobInterstitial;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Launching BlueHost defines the screen, and its Initialize handler runs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  /**
   * The assertions compare this text exactly, and it begins with a no-break space, so that
   * character must be kept.
   */
  static final String URL = "\u00a0www.bluehost.com/track/YOUR_AFFILIATE_ID/";

  @Test
  public void launchDefinesTheFormAndItsComponents() throws Exception {
    BlueHost form = Launch.start();
    assertEquals("BlueHost", form.getTitle().toString());
    assertFalse(form.getActionBar().isShowing());
    // The form stores itself in a static field during launch, so a later launch replaces what that
    // field refers to.
    assertSame(form, BlueHost.BlueHost);
    assertNotNull(form.Web_Viewer1);
    assertNotNull(form.AdMob_Interstitial1);
    assertSame(form.Web_Viewer1, form.lookupInFormEnvironment(misc.string$To$Symbol("Web_Viewer1")));
    assertSame(form.AdMob_Interstitial1, form.lookupInFormEnvironment(misc.string$To$Symbol("AdMob_Interstitial1")));
    assertFalse(form.Web_Viewer1.getView().getSettings().getDisplayZoomControls());
    assertEquals(URL, shadowOf(form.Web_Viewer1.getView()).getLastLoadedUrl());
    // The null value is bound in the global variable environment by launch, not in the form
    // environment.
    assertTrue(form.globalVarEnvironment.isBound(misc.string$To$Symbol("*the-null-value*")));
  }

  @Test
  public void initializeGoesToTheUrlAndRequestsAnAd() throws Exception {
    BlueHost form = Launch.start();
    // Robolectric clears the log between tests, so this counts only the request made by this
    // launch's Initialize.
    assertEquals(1, adRequests());
    // Loading a blank page first makes the next check prove that Initialize loaded the URL again.
    form.Web_Viewer1.getView().loadUrl("about:blank");
    EventDispatcher.dispatchEvent(form, "Initialize");
    assertEquals(URL, shadowOf(form.Web_Viewer1.getView()).getLastLoadedUrl());
    assertEquals(2, adRequests());
  }

  private static long adRequests() {
    // Only log lines whose message names the configured ad unit are counted, so other lines under
    // the tag do not change the total.
    return ShadowLog.getLogsForTag(ThunkableAdMobInterstitial.LOG_TAG).stream()
        .filter(entry -> entry.msg.contains("YOUR_AD_UNIT_ID")).count();
  }
}
