/*
 * Binds the activity_id_card_verify layout, rooted at a ConstraintLayout, exposing two EditTexts,
 * two RelativeLayouts and four StrokeTextViews. inflate creates the tree and hands it to bind.
 * bind resolves the eight views by id in field order and constructs the binding only when every
 * lookup succeeds; otherwise it throws a NullPointerException naming the first absent id. The
 * fields are final and set once, so the binding keeps the views found at bind time.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;
import com.privolor.game.widget.StrokeTextView;

public final class ActivityIdCardVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final StrokeTextView firstStrokeTextView;

  @NonNull
  public final StrokeTextView secondStrokeTextView;

  /**
   * Filled from R.id.forget_first_stroke_text_view, and fourthStrokeTextView from
   * R.id.forget_second_stroke_text_view, the same ids ActivityForgetPwdBinding reads. This layout
   * must also declare views with those ids.
   */
  @NonNull
  public final StrokeTextView thirdStrokeTextView;

  @NonNull
  public final StrokeTextView fourthStrokeTextView;

  /**
   * Parameter order must match the call in bind. Four parameters share the StrokeTextView type, so
   * a swapped argument still compiles.
   */
  private ActivityIdCardVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText firstEditText, @NonNull EditText secondEditText,
      @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout,
      @NonNull StrokeTextView firstStrokeTextView, @NonNull StrokeTextView secondStrokeTextView,
      @NonNull StrokeTextView thirdStrokeTextView, @NonNull StrokeTextView fourthStrokeTextView) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstStrokeTextView = firstStrokeTextView;
    this.secondStrokeTextView = secondStrokeTextView;
    this.thirdStrokeTextView = thirdStrokeTextView;
    this.fourthStrokeTextView = fourthStrokeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdCardVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdCardVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_id_card_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdCardVerifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run from the edit texts to the stroke text views, so if several views are absent the
    // message names id_card_first_edit_text before the rest.
    missingId: {
      id = R.id.id_card_first_edit_text;
      EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.id_card_second_edit_text;
      EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.id_card_first_layout;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.id_card_second_layout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.id_card_first_stroke_text_view;
      StrokeTextView firstStrokeTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstStrokeTextView == null) {
        break missingId;
      }

      id = R.id.id_card_second_stroke_text_view;
      StrokeTextView secondStrokeTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondStrokeTextView == null) {
        break missingId;
      }

      id = R.id.forget_first_stroke_text_view;
      StrokeTextView thirdStrokeTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdStrokeTextView == null) {
        break missingId;
      }

      id = R.id.forget_second_stroke_text_view;
      StrokeTextView fourthStrokeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthStrokeTextView == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout. Any other root type throws ClassCastException, but
      // only after all eight lookups pass.
      return new ActivityIdCardVerifyBinding((ConstraintLayout) rootView, firstEditText,
          secondEditText, firstLayout, secondLayout, firstStrokeTextView, secondStrokeTextView,
          thirdStrokeTextView, fourthStrokeTextView);
    }
    // id still holds the value set just before the failed lookup, so the message reads like
    // 'Missing required view with ID: <package>:id/id_card_first_layout'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
