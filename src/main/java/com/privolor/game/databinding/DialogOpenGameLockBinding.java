/*
 * Binds dialog_open_game_lock: a CaptchaInputView plus confirm and cancel buttons under a
 * LinearLayout root, the same set of ids that the forget binding resolves. Either inflate overload
 * builds the root and calls bind. bind checks the three views in order and throws a
 * NullPointerException naming the first missing id.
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
import com.privolor.game.widget.CaptchaInputView;
import com.privolor.game.widget.StrokeTextView;

public final class DialogOpenGameLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout openGameLockRootLayout;

  /**
   * Resolved from the shared id captchaInput. The search covers only this dialog's root.
   */
  @NonNull
  public final CaptchaInputView openGameLockCaptchaInput;

  @NonNull
  public final StrokeTextView openGameLockConfirmButton;

  @NonNull
  public final StrokeTextView openGameLockCancelButton;

  private DialogOpenGameLockBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaInputView openGameLockCaptchaInput,
      @NonNull StrokeTextView openGameLockConfirmButton,
      @NonNull StrokeTextView openGameLockCancelButton) {
    this.openGameLockRootLayout = rootView;
    this.openGameLockCaptchaInput = openGameLockCaptchaInput;
    this.openGameLockConfirmButton = openGameLockConfirmButton;
    this.openGameLockCancelButton = openGameLockCancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return openGameLockRootLayout;
  }

  @NonNull
  public static DialogOpenGameLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenGameLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false here, and adding to the parent is done separately, so
    // bind always sees the layout root.
    View root = inflater.inflate(R.layout.dialog_open_game_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenGameLockBinding bind(@NonNull View rootView) {
    int id;
    // The captcha view is checked first, so if it is missing the error names captchaInput even
    // when the buttons are missing too.
    missingId: {
      id = R.id.captchaInput;
      CaptchaInputView openGameLockCaptchaInput = ViewBindings.findChildViewById(rootView, id);
      if (openGameLockCaptchaInput == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      StrokeTextView openGameLockConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (openGameLockConfirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      StrokeTextView openGameLockCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (openGameLockCancelButton == null) {
        break missingId;
      }

      // All three lookups succeeded. The root cast to LinearLayout throws ClassCastException for
      // any other root type.
      return new DialogOpenGameLockBinding((LinearLayout) rootView, openGameLockCaptchaInput,
          openGameLockConfirmButton, openGameLockCancelButton);
    }
    // Reached only through a break, turning the recorded id into a name such as
    // package:id/cancelButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
