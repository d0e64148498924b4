/*
 * Binds the activity_main layout, a RelativeLayout root with an ImageView, a TextView, a plain
 * View, a RelativeLayout found as web_layout and a DxWebView. inflate builds the tree and forwards
 * it to bind. bind checks the five child ids in order and creates the binding only when all
 * resolve; otherwise it throws, naming the first one missing. contentLayout and getRoot both give
 * the root itself.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;
import com.privolor.game.widget.webview.DxWebView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Typed as plain View, so any view class with id view passes the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final RelativeLayout webLayout;

  @NonNull
  public final DxWebView webView;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull View view, @NonNull RelativeLayout webLayout,
      @NonNull DxWebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.view = view;
    this.webLayout = webLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, and the parent only supplies layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before missing ids are checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.web_layout;
      RelativeLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      // web_view is searched from the root, not from webLayout, so it is found wherever it sits in
      // the tree. The inferred DxWebView cast throws if that id belongs to another class.
      id = R.id.web_view;
      DxWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, contentLayout, imageView, textView,
          view, webLayout, webView);
    }
    // Reached only by a break, with id set to the failed lookup, so the message names it, for
    // example ending in ':id/web_layout'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
