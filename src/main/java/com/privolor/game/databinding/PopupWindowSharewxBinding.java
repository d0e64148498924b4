/*
 * Binds the popup_window_sharewx layout to an ImageView, two nested LinearLayouts and a TextView.
 * inflate makes the view tree and always routes through bind. bind looks up the four ids in order
 * and either returns a holder or throws NullPointerException for the first id it could not find.
 * The root LinearLayout is kept apart from the two nested layouts and is reached through getRoot.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;

public final class PopupWindowSharewxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.image_view.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Bound to R.id.first_layout; this is a child of the root, not the root itself.
   */
  @NonNull
  public final LinearLayout firstLayout;

  /**
   * Bound to R.id.second_layout.
   */
  @NonNull
  public final LinearLayout secondLayout;

  /**
   * Bound to R.id.text_view.
   */
  @NonNull
  public final TextView textView;

  private PopupWindowSharewxBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowSharewxBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for a binding that is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowSharewxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is always false here, the value returned is the layout's own root, which bind
    // then casts to LinearLayout.
    View root = inflater.inflate(R.layout.popup_window_sharewx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowSharewxBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Each lookup reassigns id before searching, so after a break id names the lookup that failed.
    // The order is image, first layout, second layout, text.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded; a non-LinearLayout root throws
      // ClassCastException here.
      return new PopupWindowSharewxBinding((LinearLayout) rootView, imageView, firstLayout,
          secondLayout, textView);
    }
    // Example: if only text_view is absent, the first three finds pass, id equals R.id.text_view,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
