/*
 * Sets runtime's companion flag, runs a fresh BlueHost's body, and checks that the result lands on
 * the form already live. The title is reset, and new component objects replace the old ones in the
 * environment. The viewer reloads the URL with its zoom controls hidden, and a new back handler is
 * bound that still opens Screen1.
 */
package com.lanvilio.android.hubbeep.PKBROWSER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import com.google.appinventor.components.runtime.ThunkableAdMobInterstitial;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.youngandroid.runtime;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under the companion, run() sets the screen up on the live form at once. */
@RunWith(RobolectricTestRunner.class)
public class ReplTest {

  @Test
  public void companionRunSetsUpTheLiveForm() throws Exception {
    BlueHost live = Launch.start();
    // Changing the title first shows that run() writes the designer's title back onto the live
    // form.
    live.setTitle("changed");
    Object oldBackHandler = live.lookupHandler("BlueHost", "BackPressed");
    // The flag is a static shared by every form; the finally clears it so later tests launch
    // normally.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      // This instance is never created as an activity; in companion mode its body acts on the
      // active form, which here is live.
      new BlueHost().run();
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    assertEquals("BlueHost", live.getTitle().toString());
    WebViewer viewer = (WebViewer) live.lookupInFormEnvironment(misc.string$To$Symbol("Web_Viewer1"));
    // In companion mode components are made again and rebound by name, so the environment holds a
    // new viewer while the live form's field still holds the first one.
    assertNotSame(live.Web_Viewer1, viewer);
    assertEquals(StartTest.URL, shadowOf(viewer.getView()).getLastLoadedUrl());
    assertFalse(viewer.getView().getSettings().getDisplayZoomControls());
    Object interstitial = live.lookupInFormEnvironment(misc.string$To$Symbol("AdMob_Interstitial1"));
    assertNotSame(live.AdMob_Interstitial1, (ThunkableAdMobInterstitial) interstitial);
    assertNotSame(oldBackHandler, live.lookupHandler("BlueHost", "BackPressed"));
    live.onBackPressed();
    assertEquals(Screen1.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
  }
}
