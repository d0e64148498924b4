/*
 * Binds the dialog_change_number layout: two edit fields with their rows and labels, plus confirm
 * and cancel buttons, all held in final fields on a LinearLayout root. The inflate overloads
 * create the root and delegate to bind. bind looks up the eight child views in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;
import com.privolor.game.widget.StrokeTextView;

/**
 * Built only by bind, so each instance reflects the views present when bind ran.
 */
public final class DialogChangeNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout changeNumberRootLayout;

  @NonNull
  public final EditText changeNumberOldInput;

  @NonNull
  public final EditText changeNumberNewInput;

  @NonNull
  public final LinearLayout changeNumberOldRow;

  @NonNull
  public final LinearLayout changeNumberNewRow;

  /**
   * Mapped from the shared id confirmButton rather than a changeNumber-prefixed id, so the layout
   * must use that exact name for this button.
   */
  @NonNull
  public final StrokeTextView changeNumberConfirmButton;

  @NonNull
  public final StrokeTextView changeNumberCancelButton;

  @NonNull
  public final TextView changeNumberOldLabel;

  @NonNull
  public final TextView changeNumberNewLabel;

  private DialogChangeNumberBinding(@NonNull LinearLayout rootView,
      @NonNull EditText changeNumberOldInput, @NonNull EditText changeNumberNewInput,
      @NonNull LinearLayout changeNumberOldRow, @NonNull LinearLayout changeNumberNewRow,
      @NonNull StrokeTextView changeNumberConfirmButton,
      @NonNull StrokeTextView changeNumberCancelButton,
      @NonNull TextView changeNumberOldLabel, @NonNull TextView changeNumberNewLabel) {
    this.changeNumberRootLayout = rootView;
    this.changeNumberOldInput = changeNumberOldInput;
    this.changeNumberNewInput = changeNumberNewInput;
    this.changeNumberOldRow = changeNumberOldRow;
    this.changeNumberNewRow = changeNumberNewRow;
    this.changeNumberConfirmButton = changeNumberConfirmButton;
    this.changeNumberCancelButton = changeNumberCancelButton;
    this.changeNumberOldLabel = changeNumberOldLabel;
    this.changeNumberNewLabel = changeNumberNewLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return changeNumberRootLayout;
  }

  @NonNull
  public static DialogChangeNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added manually, so bind always receives the layout root
    // itself and not the parent.
    View root = inflater.inflate(R.layout.dialog_change_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeNumberBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block. The order decides only which id the error names: if
    // both inputs are absent, the message names changeNumber_oldInput.
    missingId: {
      id = R.id.changeNumber_oldInput;
      EditText changeNumberOldInput = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberOldInput == null) {
        break missingId;
      }

      id = R.id.changeNumber_newInput;
      EditText changeNumberNewInput = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberNewInput == null) {
        break missingId;
      }

      id = R.id.changeNumber_oldRow;
      LinearLayout changeNumberOldRow = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberOldRow == null) {
        break missingId;
      }

      id = R.id.changeNumber_newRow;
      LinearLayout changeNumberNewRow = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberNewRow == null) {
        break missingId;
      }

      // The two buttons use ids shared with other dialogs. Because the search stays within
      // rootView, this causes no conflict.
      id = R.id.confirmButton;
      StrokeTextView changeNumberConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberConfirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      StrokeTextView changeNumberCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberCancelButton == null) {
        break missingId;
      }

      id = R.id.changeNumber_oldLabel;
      TextView changeNumberOldLabel = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberOldLabel == null) {
        break missingId;
      }

      id = R.id.changeNumber_newLabel;
      TextView changeNumberNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberNewLabel == null) {
        break missingId;
      }

      // The cast is unchecked at compile time, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new DialogChangeNumberBinding((LinearLayout) rootView, changeNumberOldInput,
          changeNumberNewInput, changeNumberOldRow, changeNumberNewRow, changeNumberConfirmButton,
          changeNumberCancelButton, changeNumberOldLabel, changeNumberNewLabel);
    }
    // Reached only through a break, with id still holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
