// Stand-in for the App Inventor runtime's Form: a screen, an Activity whose components lay their
// views out one under another. On creation it becomes the active form, runs $define and fires its
// own Initialize event; back fires BackPressed and leaves the screen only when nothing handled it.
package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import gnu.kawa.functions.GetNamedPart;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;

public class Form extends Activity implements Component, HandlesEventDispatching {
  private static Form activeForm;

  private LinearLayout layout;

  public static Form getActiveForm() {
    return activeForm;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activeForm = this;
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  @Override
  public void onBackPressed() {
    if (!EventDispatcher.dispatchEvent(this, "BackPressed")) {
      super.onBackPressed();
    }
  }

  // Creates the screen's components and binds its handlers; a screen with none keeps this.
  public void $define() {}

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    return false;
  }

  // The form's environment of components and handlers, which a screen with none lacks.
  public void addToFormEnvironment(Symbol name, Object value) {}

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    return defaultValue;
  }

  // Lays a component's view out below the others.
  public void addView(View view) {
    layout.addView(view);
  }

  // Calls the component's public Initialize() where it has one.
  public void callInitialize(Object component) throws Throwable {
    Procedure initialize;
    try {
      initialize = (Procedure) GetNamedPart.getNamedPart.apply2(component, "Initialize");
    } catch (NoSuchMethodException e) {
      return;
    }
    initialize.apply0();
  }

  // The name of the app in the designer; the running screen does not show it.
  public void AppName(String appName) {}

  // Fixed or Responsive scaling of the designer's sizes; one vertical layout serves both here.
  public void Sizing(String sizing) {}

  public void Title(String title) {
    setTitle(title);
  }

  public void TitleVisible(boolean visible) {
    ActionBar titleBar = getActionBar();
    if (titleBar == null) {
      return;
    }
    if (visible) {
      titleBar.show();
    } else {
      titleBar.hide();
    }
  }

  // Starts the screen of that name, the activity <package name>.<screen name>.
  public void openAnotherScreen(String screenName) {
    startActivity(new Intent().setClassName(this, getPackageName() + "." + screenName));
  }
}
