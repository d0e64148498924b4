/*
 * Gives typed access to the three views of the activity_compile_name layout: a Button, an EditText
 * and an ImageView under a LinearLayout root. Callers either inflate the layout through inflate,
 * which passes the new tree to bind, or hand an already inflated tree to bind. bind looks each
 * view up by id once and builds the binding only when all three exist; otherwise it throws. The
 * fields then keep those exact view objects.
 */
package com.privolor.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privolor.game.R;

public final class ActivityCompileNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final ImageView imageView;

  private ActivityCompileNameBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull EditText nameEditText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.button = button;
    this.nameEditText = nameEditText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompileNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater: the parent only supplies layout params here.
    // Attaching happens in the explicit addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_compile_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompileNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_sure;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.complie_edit;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.complinenameback;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ActivityCompileNameBinding((LinearLayout) rootView, button, nameEditText,
          imageView);
    }
    // Reached only through a break, with id naming the failed lookup, which gives a message such
    // as 'Missing required view with ID: <package>:id/complie_edit'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
