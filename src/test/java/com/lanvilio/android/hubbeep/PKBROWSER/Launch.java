/*
 * Brings the app up the way the launcher would, by resolving the launch intent from the manifest.
 * start() is the way every test here gets a set-up BlueHost. show() prints the screen's title,
 * whether the title bar is shown, the loaded page and the ad requests. It then presses back and
 * reports which screen opened and whether BlueHost is finishing.
 */
package com.lanvilio.android.hubbeep.PKBROWSER;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ThunkableAdMobInterstitial;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android's launcher does and prints what the screen shows; the README's start
 * command runs it. The tests start the app through start().
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  /** Resolves the launcher activity from the manifest and brings it up. */
  static BlueHost start() throws ClassNotFoundException {
    Context context = RuntimeEnvironment.getApplication();
    // This returns the manifest's launcher activity for this package; if none is declared it is
    // null and the next line throws NullPointerException.
    Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<?> activity = Class.forName(launcher.getComponent().getClassName());
    // asSubclass throws ClassCastException if the launcher activity is not a BlueHost; setup()
    // runs onCreate, so $define and Initialize have both run before the form is returned.
    return Robolectric.buildActivity(activity.asSubclass(BlueHost.class), launcher).setup().get();
  }

  @Test
  public void show() throws Exception {
    BlueHost screen = start();
    System.out.println("screen: " + screen.getClass().getName());
    System.out.println("title: " + screen.getTitle() + "; title bar shown: " + screen.getActionBar().isShowing());
    System.out.println("web viewer loaded: " + shadowOf(screen.Web_Viewer1.getView()).getLastLoadedUrl());
    // Each LoadAd call logs one line under this tag, so this prints one line per ad request made
    // since launch.
    for (ShadowLog.LogItem request : ShadowLog.getLogsForTag(ThunkableAdMobInterstitial.LOG_TAG)) {
      System.out.println("interstitial: " + request.msg);
    }
    screen.onBackPressed();
    Intent opened = shadowOf(screen).getNextStartedActivity();
    // The opened screen is built from the intent's class name, so this reports whatever back
    // actually started; creating it makes it the active form read on the next line.
    Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Form.class), opened).setup();
    System.out.println("back pressed: opened " + Form.getActiveForm().getClass().getName() + "; BlueHost finishing: " + screen.isFinishing());
  }
}
