/*
 * Binds dialog_real: a title text, a message text and one StrokeTextView button under a
 * LinearLayout root. inflate creates the root and calls bind. bind resolves the three views in
 * order and throws a NullPointerException naming the first missing id.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;
import com.privolor.game.widget.StrokeTextView;

/**
 * Fields are final and set only by the private constructor that bind calls.
 */
public final class DialogRealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout realRootLayout;

  @NonNull
  public final StrokeTextView realConfirmButton;

  @NonNull
  public final TextView realTitleText;

  @NonNull
  public final TextView realMessageText;

  private DialogRealBinding(@NonNull LinearLayout rootView,
      @NonNull StrokeTextView realConfirmButton, @NonNull TextView realTitleText,
      @NonNull TextView realMessageText) {
    this.realRootLayout = rootView;
    this.realConfirmButton = realConfirmButton;
    this.realTitleText = realTitleText;
    this.realMessageText = realMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return realRootLayout;
  }

  @NonNull
  public static DialogRealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent only if attachToParent is true.
    // Either way, bind receives the layout root.
    View root = inflater.inflate(R.layout.dialog_real, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRealBinding bind(@NonNull View rootView) {
    int id;
    // The button lookup runs first, so if it fails the message names that id before the texts are
    // checked.
    missingId: {
      id = R.id.cancelButton;
      StrokeTextView realConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (realConfirmButton == null) {
        break missingId;
      }

      id = R.id.real_titleText;
      TextView realTitleText = ViewBindings.findChildViewById(rootView, id);
      if (realTitleText == null) {
        break missingId;
      }

      id = R.id.real_messageText;
      TextView realMessageText = ViewBindings.findChildViewById(rootView, id);
      if (realMessageText == null) {
        break missingId;
      }

      // All three views were found. The cast requires the layout root to be a LinearLayout.
      return new DialogRealBinding((LinearLayout) rootView, realConfirmButton, realTitleText,
          realMessageText);
    }
    // Reached only through a break. id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
