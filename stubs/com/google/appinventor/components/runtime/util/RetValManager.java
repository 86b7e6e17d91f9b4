// Plain stand-in for the companion channel: no companion app exists here, so an error sent to it
// is logged.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
  public static final String LOG_TAG = "RetValManager";

  public static void sendError(String error) {
    Log.e(LOG_TAG, "error for the companion: " + error);
  }
}
