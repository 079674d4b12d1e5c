/*
 * Sets the activity's mWebView field from the webview id on construction and clears it on unbind,
 * which throws if it runs twice.
 */
package com.hw.velravik.camera.mine;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class OrderManagerActivity_ViewBinding implements Unbinder {
  private OrderManagerActivity target;

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
