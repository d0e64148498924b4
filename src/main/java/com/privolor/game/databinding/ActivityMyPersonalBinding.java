/*
 * View binding for the personal-info layout that holds only its LinearLayout root; inflate creates
 * the view tree, and bind wraps one that already exists.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privolor.game.R;

/**
 * Typed root of R.layout.activity_my_personal. The activity finds its views by id itself, so only
 * the root is held.
 */
public final class ActivityMyPersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityMyPersonalBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params set on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses the parent for layout params, and adding the view
    // afterwards attaches it once. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPersonalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityMyPersonalBinding((LinearLayout) rootView);
  }
}
