/*
 * Binds the dialog_close_game_lock layout, exposing a CaptchaInputView, confirm and cancel buttons
 * and a message text on a LinearLayout root. inflate creates the root and hands it to bind. bind
 * resolves the four views in order and throws a NullPointerException on the first missing id.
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
import com.privolor.game.widget.CaptchaInputView;
import com.privolor.game.widget.StrokeTextView;

public final class DialogCloseGameLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout closeGameLockRootLayout;

  /**
   * Found under the generic id captchaInput, the same id the open-lock and forget bindings look up
   * in their own layouts.
   */
  @NonNull
  public final CaptchaInputView closeGameLockCaptchaInput;

  @NonNull
  public final StrokeTextView closeGameLockConfirmButton;

  @NonNull
  public final StrokeTextView closeGameLockCancelButton;

  @NonNull
  public final TextView closeGameLockMessageText;

  private DialogCloseGameLockBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaInputView closeGameLockCaptchaInput,
      @NonNull StrokeTextView closeGameLockConfirmButton,
      @NonNull StrokeTextView closeGameLockCancelButton,
      @NonNull TextView closeGameLockMessageText) {
    this.closeGameLockRootLayout = rootView;
    this.closeGameLockCaptchaInput = closeGameLockCaptchaInput;
    this.closeGameLockConfirmButton = closeGameLockConfirmButton;
    this.closeGameLockCancelButton = closeGameLockCancelButton;
    this.closeGameLockMessageText = closeGameLockMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return closeGameLockRootLayout;
  }

  @NonNull
  public static DialogCloseGameLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseGameLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. Attaching happens
    // below, and only when it is requested.
    View root = inflater.inflate(R.layout.dialog_close_game_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseGameLockBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in sequence. A null from any of them skips the constructor call and
    // jumps to the error path.
    missingId: {
      id = R.id.captchaInput;
      CaptchaInputView closeGameLockCaptchaInput = ViewBindings.findChildViewById(rootView, id);
      if (closeGameLockCaptchaInput == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      StrokeTextView closeGameLockConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (closeGameLockConfirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      StrokeTextView closeGameLockCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (closeGameLockCancelButton == null) {
        break missingId;
      }

      id = R.id.closeGameLock_messageText;
      TextView closeGameLockMessageText = ViewBindings.findChildViewById(rootView, id);
      if (closeGameLockMessageText == null) {
        break missingId;
      }

      // Reached only when all four views exist, so every constructor argument is non-null as
      // annotated.
      return new DialogCloseGameLockBinding((LinearLayout) rootView, closeGameLockCaptchaInput,
          closeGameLockConfirmButton, closeGameLockCancelButton, closeGameLockMessageText);
    }
    // getResourceName turns the numeric id back into its package:type/name form, giving a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
