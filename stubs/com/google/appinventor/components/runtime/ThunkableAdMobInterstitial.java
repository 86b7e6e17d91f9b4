// Plain stand-in for the interstitial ad component: no ad service is reached. LoadAd logs the
// request for its ad unit and loads no ad.
package com.google.appinventor.components.runtime;

import android.util.Log;

public class ThunkableAdMobInterstitial implements Component {
  public static final String LOG_TAG = "AdMobInterstitial";

  private String adUnitId;
  private boolean testMode;

  public ThunkableAdMobInterstitial(Form container) {}

  public void AdUnitID(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void TestMode(boolean testMode) {
    this.testMode = testMode;
  }

  public void LoadAd() {
    Log.i(LOG_TAG, "ad requested for unit " + adUnitId + (testMode ? " in test mode" : "") + "; no ad is loaded");
  }
}
