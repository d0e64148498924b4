/*
 * Binds the activity_home_web layout, a RelativeLayout root holding an ImageView and a DxWebView,
 * into one object with typed fields. inflate creates the tree and passes it to bind. bind checks
 * both child ids and throws, naming the first one missing.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;
import com.privolor.game.widget.webview.DxWebView;

public final class ActivityHomeWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot, exposed under a second name.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final DxWebView webView;

  private ActivityHomeWebBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView imageView,
      @NonNull DxWebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root cast runs before any id lookup, so a root of another type fails with
      // ClassCastException even if both children exist.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // The ImageView field is filled from R.id.ivHealthAlert.
      id = R.id.ivHealthAlert;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The DxWebView type is inferred from the assignment, so a view with id web_view of another
      // class throws ClassCastException here rather than reaching the missing-view path.
      DxWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityHomeWebBinding((RelativeLayout) rootView, contentLayout, imageView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
