// Stand-in for the App Inventor runtime's WebViewer: an android.webkit.WebView on the form.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;

public class WebViewer implements Component {
  private final WebView webView;

  public WebViewer(Form container) {
    webView = new WebView(container);
    container.addView(webView);
  }

  public WebView getView() {
    return webView;
  }

  // Sets the home page and loads it.
  public void HomeUrl(String url) {
    webView.loadUrl(url);
  }

  public void ZoomDisplay(boolean display) {
    webView.getSettings().setDisplayZoomControls(display);
  }

  public void GoToUrl(String url) {
    webView.loadUrl(url);
  }
}
