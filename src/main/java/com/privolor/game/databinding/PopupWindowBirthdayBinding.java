/*
 * Binds the popup_window_birthday layout, whose three required children are a DateTimePicker and
 * two TextViews. Callers either inflate the layout or pass an existing root to bind. bind checks
 * the ids in a fixed order and fails on the first one absent, so any binding it returns holds all
 * three non-null views.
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
import com.loper7.date_time_picker.DateTimePicker;

public final class PopupWindowBirthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.date_time_picker; its lookup runs first, so its absence is reported before
   * any text view's.
   */
  @NonNull
  public final DateTimePicker dateTimePicker;

  /**
   * Found under R.id.first_text.
   */
  @NonNull
  public final TextView firstText;

  /**
   * Found under R.id.second_text.
   */
  @NonNull
  public final TextView secondText;

  private PopupWindowBirthdayBinding(@NonNull LinearLayout rootView,
      @NonNull DateTimePicker dateTimePicker, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.dateTimePicker = dateTimePicker;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // This returns a root that is not attached, with no parent layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater size the root for that container even though attachment
    // is left to the next step.
    View root = inflater.inflate(R.layout.popup_window_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowBirthdayBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // The block exits early on the first null lookup, leaving id set for the error message below.
    missingId: {
      id = R.id.date_time_picker;
      DateTimePicker dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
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

      // This is reached only with all three views found; a root other than a LinearLayout throws
      // ClassCastException here.
      return new PopupWindowBirthdayBinding((LinearLayout) rootView, dateTimePicker, firstText,
          secondText);
    }
    // Example: if first_text is missing, the picker was already found, id equals R.id.first_text,
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
