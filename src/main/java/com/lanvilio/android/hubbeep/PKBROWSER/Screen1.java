package com.lanvilio.android.hubbeep.PKBROWSER;

import com.google.appinventor.components.runtime.Form;

/**
 * The screen that BlueHost's back handler opens; it has no components.
 */
public class Screen1 extends Form {}
