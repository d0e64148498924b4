/*
 * Binds the popup_window_compliesex layout to two RadioButtons, their RadioGroup and two
 * TextViews. inflate produces the root, and bind resolves all five ids one by one. bind returns a
 * holder only when every view is present; otherwise it throws NullPointerException naming the
 * first absent view. Fields are final, so the holder keeps the views found when bind ran.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;

public final class PopupWindowCompliesexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.first_radio_button.
   */
  @NonNull
  public final RadioButton firstRadioButton;

  /**
   * Bound to R.id.second_radio_button.
   */
  @NonNull
  public final RadioButton secondRadioButton;

  /**
   * Bound to R.id.radio_group; it is looked up after both buttons.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private PopupWindowCompliesexBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton firstRadioButton, @NonNull RadioButton secondRadioButton,
      @NonNull RadioGroup radioGroup, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.radioGroup = radioGroup;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowCompliesexBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowCompliesexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the root's layout parameters, and
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.popup_window_compliesex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowCompliesexBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // The order is first button, second button, group, first text, second text. When several are
    // absent, the earliest in this order is reported; for example, with the group and second_text
    // both gone, the error names radio_group.
    missingId: {
      id = R.id.first_radio_button;
      RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.second_radio_button;
      RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The constructor takes the views in a different order from the lookups; the arguments are
      // matched by position, so the two orders must not be confused. The cast requires a
      // LinearLayout root.
      return new PopupWindowCompliesexBinding((LinearLayout) rootView, firstRadioButton,
          secondRadioButton, radioGroup, firstText, secondText);
    }
    // id here is always the one whose lookup just returned null, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
