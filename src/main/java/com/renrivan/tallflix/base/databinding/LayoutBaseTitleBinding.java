/*
 * Holds typed references to the image and text views of the base title layout under its
 * ConstraintLayout root. Both inflate overloads funnel into bind, which resolves every ID once, so
 * callers afterwards read the public fields instead of searching the view tree. bind can also be
 * called directly on a view that was inflated elsewhere.
 */
package com.renrivan.tallflix.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.base.R;

public final class LayoutBaseTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBaseBack;

  @NonNull
  public final ImageView ivBaseRight;

  @NonNull
  public final TextView tvBaseRight;

  @NonNull
  public final TextView tvBaseTitle;

  private LayoutBaseTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBaseBack,
      @NonNull ImageView ivBaseRight, @NonNull TextView tvBaseRight,
      @NonNull TextView tvBaseTitle) {
    this.rootView = rootView;
    this.ivBaseBack = ivBaseBack;
    this.ivBaseRight = ivBaseRight;
    this.tvBaseRight = tvBaseRight;
    this.tvBaseTitle = tvBaseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but attachToRoot false, so the inflater can build layout params from parent
    // while attachment is left to the next step; parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseTitleBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on any break it still holds the ID that failed, and the
    // error message below names that view.
    int id;
    missingId: {
      id = R.id.iv_base_back;
      ImageView ivBaseBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseBack == null) {
        break missingId;
      }

      id = R.id.iv_base_right;
      ImageView ivBaseRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseRight == null) {
        break missingId;
      }

      id = R.id.tv_base_right;
      TextView tvBaseRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseRight == null) {
        break missingId;
      }

      id = R.id.tv_base_title;
      TextView tvBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new LayoutBaseTitleBinding((ConstraintLayout) rootView, ivBaseBack, ivBaseRight,
          tvBaseRight, tvBaseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
