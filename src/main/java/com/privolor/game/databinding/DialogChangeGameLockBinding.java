/*
 * Wraps the views of the dialog_change_game_lock layout in typed final fields, so callers reach
 * them without repeated id lookups. Either inflate overload builds the root view and passes it to
 * bind. bind resolves fourteen child views in a fixed order and stops at the first id it cannot
 * find, throwing a NullPointerException that names that id. The root must be a LinearLayout
 * because bind casts it. The binding keeps no state beyond the views it found at bind time.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;
import com.privolor.game.widget.StrokeTextView;

/**
 * Instances come only from bind, since the constructor is private. Every field is final, so a
 * binding never switches to different views after it is built.
 */
public final class DialogChangeGameLockBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout changeGameLockRootLayout;

  @NonNull
  public final TextView changeGameLockTitleText;

  @NonNull
  public final EditText changeGameLockPasswordInput;

  @NonNull
  public final EditText changeGameLockConfirmInput;

  @NonNull
  public final ImageView changeGameLockIconImage;

  @NonNull
  public final LinearLayout changeGameLockContentLayout;

  @NonNull
  public final LinearLayout changeGameLockPasswordRow;

  @NonNull
  public final LinearLayout changeGameLockConfirmRow;

  @NonNull
  public final LinearLayout changeGameLockButtonRow;

  @NonNull
  public final RelativeLayout changeGameLockActionBar;

  @NonNull
  public final LinearLayout changeGameLockFooterLayout;

  /**
   * Looked up by the unprefixed id confirmButton, which other dialog bindings here also use. The
   * lookup is limited to this dialog's root, so the shared name only has to be unique inside this
   * layout.
   */
  @NonNull
  public final StrokeTextView changeGameLockConfirmButton;

  @NonNull
  public final StrokeTextView changeGameLockCancelButton;

  @NonNull
  public final TextView changeGameLockHintText;

  @NonNull
  public final TextView changeGameLockErrorText;

  /**
   * Receives only views that bind has already checked for null, which keeps the NonNull
   * annotations true.
   */
  private DialogChangeGameLockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeGameLockTitleText, @NonNull EditText changeGameLockPasswordInput,
      @NonNull EditText changeGameLockConfirmInput, @NonNull ImageView changeGameLockIconImage,
      @NonNull LinearLayout changeGameLockContentLayout,
      @NonNull LinearLayout changeGameLockPasswordRow,
      @NonNull LinearLayout changeGameLockConfirmRow,
      @NonNull LinearLayout changeGameLockButtonRow, @NonNull RelativeLayout changeGameLockActionBar,
      @NonNull LinearLayout changeGameLockFooterLayout,
      @NonNull StrokeTextView changeGameLockConfirmButton,
      @NonNull StrokeTextView changeGameLockCancelButton,
      @NonNull TextView changeGameLockHintText, @NonNull TextView changeGameLockErrorText) {
    this.changeGameLockRootLayout = rootView;
    this.changeGameLockTitleText = changeGameLockTitleText;
    this.changeGameLockPasswordInput = changeGameLockPasswordInput;
    this.changeGameLockConfirmInput = changeGameLockConfirmInput;
    this.changeGameLockIconImage = changeGameLockIconImage;
    this.changeGameLockContentLayout = changeGameLockContentLayout;
    this.changeGameLockPasswordRow = changeGameLockPasswordRow;
    this.changeGameLockConfirmRow = changeGameLockConfirmRow;
    this.changeGameLockButtonRow = changeGameLockButtonRow;
    this.changeGameLockActionBar = changeGameLockActionBar;
    this.changeGameLockFooterLayout = changeGameLockFooterLayout;
    this.changeGameLockConfirmButton = changeGameLockConfirmButton;
    this.changeGameLockCancelButton = changeGameLockCancelButton;
    this.changeGameLockHintText = changeGameLockHintText;
    this.changeGameLockErrorText = changeGameLockErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return changeGameLockRootLayout;
  }

  /**
   * Inflates with no parent and no attaching, leaving the caller to decide where the returned root
   * is placed.
   */
  @NonNull
  public static DialogChangeGameLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeGameLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and the root is added afterwards. The inflater
    // therefore returns the layout's own root and not the parent, while a non-null parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_change_game_lock, parent, false);
    // The root is added to the parent before any lookup runs, so it stays added even if bind then
    // throws for a missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeGameLockBinding bind(@NonNull View rootView) {
    // Holds the id being checked. After a break it still names the missing view, and the code
    // after the block turns it into the message.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return. Control reaches the
    // throw below only when a view is absent.
    missingId: {
      id = R.id.changeGameLock_titleText;
      // findChildViewById searches rootView's descendants for the id and yields null when none is
      // found.
      TextView changeGameLockTitleText = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockTitleText == null) {
        break missingId;
      }

      id = R.id.changeGameLock_passwordInput;
      EditText changeGameLockPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockPasswordInput == null) {
        break missingId;
      }

      id = R.id.changeGameLock_confirmInput;
      EditText changeGameLockConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockConfirmInput == null) {
        break missingId;
      }

      id = R.id.changeGameLock_iconImage;
      ImageView changeGameLockIconImage = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockIconImage == null) {
        break missingId;
      }

      id = R.id.changeGameLock_contentLayout;
      LinearLayout changeGameLockContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockContentLayout == null) {
        break missingId;
      }

      id = R.id.changeGameLock_passwordRow;
      LinearLayout changeGameLockPasswordRow = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockPasswordRow == null) {
        break missingId;
      }

      id = R.id.changeGameLock_confirmRow;
      LinearLayout changeGameLockConfirmRow = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockConfirmRow == null) {
        break missingId;
      }

      id = R.id.changeGameLock_buttonRow;
      LinearLayout changeGameLockButtonRow = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockButtonRow == null) {
        break missingId;
      }

      id = R.id.changeGameLock_actionBar;
      RelativeLayout changeGameLockActionBar = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockActionBar == null) {
        break missingId;
      }

      id = R.id.changeGameLock_footerLayout;
      LinearLayout changeGameLockFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockFooterLayout == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      StrokeTextView changeGameLockConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockConfirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      StrokeTextView changeGameLockCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockCancelButton == null) {
        break missingId;
      }

      id = R.id.changeGameLock_hintText;
      TextView changeGameLockHintText = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockHintText == null) {
        break missingId;
      }

      id = R.id.changeGameLock_errorText;
      TextView changeGameLockErrorText = ViewBindings.findChildViewById(rootView, id);
      if (changeGameLockErrorText == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The cast assumes the layout root is a LinearLayout and
      // throws ClassCastException otherwise.
      return new DialogChangeGameLockBinding((LinearLayout) rootView, changeGameLockTitleText,
          changeGameLockPasswordInput, changeGameLockConfirmInput, changeGameLockIconImage,
          changeGameLockContentLayout, changeGameLockPasswordRow, changeGameLockConfirmRow,
          changeGameLockButtonRow, changeGameLockActionBar, changeGameLockFooterLayout,
          changeGameLockConfirmButton, changeGameLockCancelButton, changeGameLockHintText,
          changeGameLockErrorText);
    }
    // Reached only through a break. The message carries the full resource name of the first
    // missing id, e.g. "com.privolor.game:id/changeGameLock_errorText".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lost an id fail at bind time. For example, if only the hint
    // text is missing, twelve lookups succeed and the message names changeGameLock_hintText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
