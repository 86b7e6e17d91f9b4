// Stand-in for the App Inventor runtime's Component: the form and every component on it.
package com.google.appinventor.components.runtime;

public interface Component {}
