/*
 * Binds dialog_log_out, whose LinearLayout root holds only confirm and cancel buttons. inflate
 * delegates to bind, which throws a NullPointerException naming the first of the two ids it cannot
 * find.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;
import com.privolor.game.widget.StrokeTextView;

public final class DialogLogOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout logOutRootLayout;

  @NonNull
  public final StrokeTextView logOutConfirmButton;

  @NonNull
  public final StrokeTextView logOutCancelButton;

  private DialogLogOutBinding(@NonNull LinearLayout rootView,
      @NonNull StrokeTextView logOutConfirmButton, @NonNull StrokeTextView logOutCancelButton) {
    this.logOutRootLayout = rootView;
    this.logOutConfirmButton = logOutConfirmButton;
    this.logOutCancelButton = logOutCancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return logOutRootLayout;
  }

  @NonNull
  public static DialogLogOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is this layout's root even when a parent is given.
    View root = inflater.inflate(R.layout.dialog_log_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogOutBinding bind(@NonNull View rootView) {
    int id;
    // confirmButton is checked before cancelButton, so if both are absent the message names
    // confirmButton.
    missingId: {
      id = R.id.confirmButton;
      StrokeTextView logOutConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutConfirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      StrokeTextView logOutCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutCancelButton == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast requires a LinearLayout root.
      return new DialogLogOutBinding((LinearLayout) rootView, logOutConfirmButton,
          logOutCancelButton);
    }
    // id still holds the failed lookup, and it becomes the full resource name in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
