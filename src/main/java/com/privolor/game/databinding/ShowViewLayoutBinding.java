/*
 * Binds the show_view_layout layout to an image, the root layout, a nested layout and a text view.
 * Three of these come from id lookups in bind; the root is reused directly instead of being looked
 * up. inflate builds the tree and passes it to bind. bind throws NullPointerException naming the
 * first missing id, or returns a holder whose final fields never change.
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

public final class ShowViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.show_image, whose name differs from this field's.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout firstLayout;

  /**
   * Found under R.id.show_layout.
   */
  @NonNull
  public final LinearLayout secondLayout;

  /**
   * Found under R.id.show_text.
   */
  @NonNull
  public final TextView textView;

  private ShowViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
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
  public static ShowViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This returns a root that is not attached, for callers that add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching is done by hand so that bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.show_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // The root is cast right after the image lookup, so a non-LinearLayout root fails with
    // ClassCastException before show_layout or show_text are checked.
    missingId: {
      id = R.id.show_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root layout itself doubles as the first layout.
      LinearLayout firstLayout = (LinearLayout) rootView;

      // firstLayout involves no lookup, so it can never be the id reported missing. It and getRoot
      // return the same object.
      id = R.id.show_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.show_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ShowViewLayoutBinding((LinearLayout) rootView, imageView, firstLayout,
          secondLayout, textView);
    }
    // Only show_image, show_layout or show_text can reach here. For example, a missing show_text
    // gives a message that names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
