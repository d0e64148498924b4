/*
 * Binds the activity_login layout, a ConstraintLayout root with 24 child views: checkboxes,
 * buttons, edit texts, image views, nested layouts, text views and two plain Views. inflate
 * creates the tree and passes it to bind, which looks every child up by id in one fixed sequence
 * and builds the binding only if all are found. The first missing view aborts with a
 * NullPointerException naming its id. After construction the binding does no more lookups, so its
 * final fields stay tied to the views that existed at bind time, and getRoot returns the same root
 * bind was given.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; contentLayout refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final CheckBox thirdCheckBox;

  /**
   * firstEditText and secondEditText come from login_first_edit_text and login_second_edit_text.
   * The other three come from thirdEditText, fourth_edit_text and fifthEditText.
   */
  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final EditText fourthEditText;

  @NonNull
  public final EditText fifthEditText;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  /**
   * The only RelativeLayout child. The four LinearLayouts are resolved from login_first_layout,
   * login_second_layout, third_layout and fourth_layout.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  /**
   * Not found by id: bind fills it by casting the root, so it is identical to the result of
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  /**
   * Declared as plain View, so any view class with id first_view or second_view satisfies the
   * binding.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  /**
   * Arguments must follow the order bind passes them. Five EditTexts, four LinearLayouts and five
   * TextViews share types, so a swapped argument compiles and silently binds the wrong view.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox firstCheckBox, @NonNull TextView firstTextView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull CheckBox secondCheckBox,
      @NonNull CheckBox thirdCheckBox, @NonNull EditText firstEditText,
      @NonNull EditText secondEditText, @NonNull EditText thirdEditText,
      @NonNull EditText fourthEditText, @NonNull EditText fifthEditText,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayout fourthLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView, @NonNull View firstView,
      @NonNull View secondView) {
    this.rootView = rootView;
    this.firstCheckBox = firstCheckBox;
    this.firstTextView = firstTextView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.fifthEditText = fifthEditText;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.relativeLayout = relativeLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.contentLayout = contentLayout;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, typed narrower than the View that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView rather than by the inflater, so the
    // inflater returns the layout's own top view and bind receives that view rather than the
    // parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The 24 lookups follow field order, except that contentLayout is taken from the root midway.
    // When several views are missing, the message names whichever comes first in this sequence.
    missingId: {
      id = R.id.first_check_box;
      // findChildViewById returns null when no view under rootView has the id, which sends control
      // to the throw below.
      CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = R.id.login_first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.second_check_box;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = R.id.third_check_box;
      CheckBox thirdCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (thirdCheckBox == null) {
        break missingId;
      }

      id = R.id.login_first_edit_text;
      EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.login_second_edit_text;
      EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      // Ids here mix naming styles, such as thirdEditText and fifthEditText beside
      // fourth_edit_text. Each R.id constant must match the layout's id spelling exactly.
      id = R.id.thirdEditText;
      EditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.fourth_edit_text;
      EditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = R.id.fifthEditText;
      EditText fifthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = R.id.first_image_view;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.login_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.login_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      // The root cast sits after the first 18 lookups, so a missing earlier view is reported
      // before a root of the wrong type raises ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.login_second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.login_third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.login_fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.fifth_text_view;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.first_view;
      // No narrowing cast applies to these two, so only absence can make them fail.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object as contentLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, firstCheckBox, firstTextView,
          firstButton, secondButton, secondCheckBox, thirdCheckBox, firstEditText, secondEditText,
          thirdEditText, fourthEditText, fifthEditText, firstImageView, secondImageView,
          firstLayout, secondLayout, relativeLayout, thirdLayout, fourthLayout, contentLayout,
          secondTextView, thirdTextView, fourthTextView, fifthTextView, firstView, secondView);
    }
    // Only a break reaches this line, with id set to the lookup that returned null, for example
    // 'Missing required view with ID: <package>:id/relative_layout'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
