/*
 * Binds dialog_privacy, exposing an agree CheckBox, accept and decline buttons, and policy and
 * title texts on a LinearLayout root. inflate produces the root and passes it to bind. bind
 * resolves the five views in order and throws a NullPointerException naming the first missing id.
 * The binding holds only view references, not the checkbox state.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;
import com.privolor.game.widget.StrokeTextView;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout privacyRootLayout;

  /**
   * Only referenced here. This class does not link the checkbox state to the accept button.
   */
  @NonNull
  public final CheckBox privacyAgreeCheckBox;

  @NonNull
  public final StrokeTextView privacyAcceptButton;

  @NonNull
  public final StrokeTextView privacyDeclineButton;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView privacyTitleText;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox privacyAgreeCheckBox, @NonNull StrokeTextView privacyAcceptButton,
      @NonNull StrokeTextView privacyDeclineButton, @NonNull TextView privacyPolicyText,
      @NonNull TextView privacyTitleText) {
    this.privacyRootLayout = rootView;
    this.privacyAgreeCheckBox = privacyAgreeCheckBox;
    this.privacyAcceptButton = privacyAcceptButton;
    this.privacyDeclineButton = privacyDeclineButton;
    this.privacyPolicyText = privacyPolicyText;
    this.privacyTitleText = privacyTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return privacyRootLayout;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root. When attachToParent is true,
    // the root is appended to the parent first.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is looked up first. With both it and the title missing, the message names
    // privacy_agreeCheckBox.
    missingId: {
      id = R.id.privacy_agreeCheckBox;
      CheckBox privacyAgreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreeCheckBox == null) {
        break missingId;
      }

      id = R.id.privacy_acceptButton;
      StrokeTextView privacyAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyAcceptButton == null) {
        break missingId;
      }

      id = R.id.privacy_declineButton;
      StrokeTextView privacyDeclineButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyDeclineButton == null) {
        break missingId;
      }

      id = R.id.privacy_policyText;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.privacy_titleText;
      TextView privacyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleText == null) {
        break missingId;
      }

      // Each of the five lookups returned a view, so the NonNull fields hold real references.
      return new DialogPrivacyBinding((LinearLayout) rootView, privacyAgreeCheckBox,
          privacyAcceptButton, privacyDeclineButton, privacyPolicyText, privacyTitleText);
    }
    // Converts the recorded numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
