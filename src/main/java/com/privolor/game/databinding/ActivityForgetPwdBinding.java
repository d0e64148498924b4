/*
 * Gives typed access to nine views of the activity_forget_pwd layout under a LinearLayout root:
 * three EditTexts, two StrokeTextViews and four TextViews. inflate builds the tree from the layout
 * and forwards it to bind. bind resolves every view by id in a fixed order and returns a binding
 * only when all nine are present. The resulting object holds final references and does no further
 * lookups, so views replaced in the tree later are not reflected.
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

public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.login_second_edit_text, and secondEditText likewise from R.id.fifthEditText.
   * The field names count positions in bind, so they do not mirror the ids.
   */
  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final StrokeTextView firstStrokeTextView;

  @NonNull
  public final StrokeTextView secondStrokeTextView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  private ActivityForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText firstEditText,
      @NonNull EditText secondEditText, @NonNull EditText thirdEditText,
      @NonNull StrokeTextView firstStrokeTextView, @NonNull StrokeTextView secondStrokeTextView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.firstStrokeTextView = firstStrokeTextView;
    this.secondStrokeTextView = secondStrokeTextView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attaching is done by the addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The nine lookups run in field order, so when several views are missing the error names the
    // earliest one, login_second_edit_text first.
    missingId: {
      id = R.id.login_second_edit_text;
      EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.fifthEditText;
      EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.forget_third_edit_text;
      EditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.forget_first_stroke_text_view;
      // The view's type comes from the variable it is assigned to. If a view with this id exists
      // but is not a StrokeTextView, the assignment throws ClassCastException instead of reaching
      // the missing-view error.
      StrokeTextView firstStrokeTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstStrokeTextView == null) {
        break missingId;
      }

      id = R.id.forget_second_stroke_text_view;
      StrokeTextView secondStrokeTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondStrokeTextView == null) {
        break missingId;
      }

      id = R.id.forget_first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.forget_second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.forget_third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.forget_fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching the return type of
      // getRoot.
      return new ActivityForgetPwdBinding((LinearLayout) rootView, firstEditText, secondEditText,
          thirdEditText, firstStrokeTextView, secondStrokeTextView, firstTextView, secondTextView,
          thirdTextView, fourthTextView);
    }
    // Only reached by a break, so id holds the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
