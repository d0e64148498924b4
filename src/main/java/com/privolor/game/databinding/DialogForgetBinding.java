/*
 * Binds dialog_forget: a CaptchaInputView plus confirm and cancel buttons under a LinearLayout
 * root. Both inflate overloads end in bind. bind resolves the three views in order and throws a
 * NullPointerException naming the first id it cannot find.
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

/**
 * All view references are final and set once in the private constructor.
 */
public final class DialogForgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout forgetRootLayout;

  @NonNull
  public final CaptchaInputView forgetCaptchaInput;

  @NonNull
  public final StrokeTextView forgetConfirmButton;

  @NonNull
  public final StrokeTextView forgetCancelButton;

  private DialogForgetBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaInputView forgetCaptchaInput,
      @NonNull StrokeTextView forgetConfirmButton,
      @NonNull StrokeTextView forgetCancelButton) {
    this.forgetRootLayout = rootView;
    this.forgetCaptchaInput = forgetCaptchaInput;
    this.forgetConfirmButton = forgetConfirmButton;
    this.forgetCancelButton = forgetCancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return forgetRootLayout;
  }

  @NonNull
  public static DialogForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the value returned is the layout root that bind expects to
    // cast.
    View root = inflater.inflate(R.layout.dialog_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one throw site serve every lookup, and id records which lookup
    // failed. If the captcha view is missing, for example, the message names captchaInput.
    missingId: {
      id = R.id.captchaInput;
      CaptchaInputView forgetCaptchaInput = ViewBindings.findChildViewById(rootView, id);
      if (forgetCaptchaInput == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      StrokeTextView forgetConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (forgetConfirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      StrokeTextView forgetCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (forgetCancelButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top-level element must be one.
      return new DialogForgetBinding((LinearLayout) rootView, forgetCaptchaInput,
          forgetConfirmButton, forgetCancelButton);
    }
    // Only a break reaches this line. A successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
