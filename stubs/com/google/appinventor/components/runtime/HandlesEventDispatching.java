// Stand-in for the App Inventor runtime's HandlesEventDispatching: a form that runs the handler
// for an event of one of its components, and says whether it did.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
