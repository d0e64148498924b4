/*
 * View binding for the privacy layout. bind looks up the web view, the first layout and the title
 * by id under the given root and holds them with the root, and inflate builds the tree first. A
 * missing view stops binding with an exception that names its id.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;

/**
 * Typed view references for R.layout.activity_privacy: the back bar, the title and the page.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView titleText;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull WebView contentWebView,
      @NonNull LinearLayout firstLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentWebView = contentWebView;
    this.firstLayout = firstLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added separately, so it is attached
    // at most once.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out at the first missing view leaves that
    // view's id for the message below; views are checked in field order.
    missingId: {
      id = R.id.content_web_view;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.first_Layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityPrivacyBinding((LinearLayout) rootView, contentWebView, firstLayout,
          titleText);
    }
    // getResourceName gives the package:id/name form, so a missing title view reports a name
    // ending in id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
