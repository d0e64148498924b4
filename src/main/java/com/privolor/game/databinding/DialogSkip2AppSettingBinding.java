/*
 * Binds the dialog_skip2_app_setting layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which finds three required child views by id. bind then returns a
 * binding that holds them, or throws naming the first one it could not find. All fields are final
 * and set once in the private constructor, so a binding keeps the views found at bind time.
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

public final class DialogSkip2AppSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.btn_cancel in bind, not to an id that matches this field's name.
   */
  @NonNull
  public final StrokeTextView firstStrokeText;

  /**
   * Bound to R.id.btn_open in bind.
   */
  @NonNull
  public final StrokeTextView secondStrokeText;

  @NonNull
  public final TextView messageText;

  private DialogSkip2AppSettingBinding(@NonNull LinearLayout rootView,
      @NonNull StrokeTextView firstStrokeText, @NonNull StrokeTextView secondStrokeText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.firstStrokeText = firstStrokeText;
    this.secondStrokeText = secondStrokeText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkip2AppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkip2AppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. It still gets parent so that it can build the
    // root's layout parameters for that container, and the attach, if asked for, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.dialog_skip2_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkip2AppSettingBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still naming that view, and only a full set
    // of finds returns from inside it. Views are looked up in the order cancel, open, message, so
    // when several are absent the earliest is reported.
    missingId: {
      id = R.id.btn_cancel;
      StrokeTextView firstStrokeText = ViewBindings.findChildViewById(rootView, id);
      if (firstStrokeText == null) {
        break missingId;
      }

      id = R.id.btn_open;
      StrokeTextView secondStrokeText = ViewBindings.findChildViewById(rootView, id);
      if (secondStrokeText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws ClassCastException
      // here rather than the missing-view error.
      return new DialogSkip2AppSettingBinding((LinearLayout) rootView, firstStrokeText,
          secondStrokeText, messageText);
    }
    // Example: if btn_open is absent, id equals R.id.btn_open and the message ends with the
    // resource name for id/btn_open.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
