/*
 * Holds typed references to the delete-account screen's views. Either inflate method ends in bind,
 * which looks up six required children of a FrameLayout root by id and stops at the first one
 * missing, so any instance that exists has every field set. The one-argument inflate passes
 * through to the three-argument one, and getRoot hands back the root that bind was given.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.BaseTitleView;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it is given to FrameLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final View line;

  @NonNull
  public final BaseTitleView titleBar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final ShapeTextView tvSure;

  @NonNull
  public final TextView tvVipHint;

  private ActivityDeleteAccountBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull View line, @NonNull BaseTitleView titleBar,
      @NonNull TextView tvAgree, @NonNull ShapeTextView tvSure, @NonNull TextView tvVipHint) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.line = line;
    this.titleBar = titleBar;
    this.tvAgree = tvAgree;
    this.tvSure = tvSure;
    this.tvVipHint = tvVipHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params from the layout file are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off even when attachToParent is true, so parent only supplies layout params
    // here. The addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    // The checks run in field order. If both cl_bottom and tv_sure are absent, the error names
    // cl_bottom.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      ShapeTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_vip_hint;
      TextView tvVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVipHint == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new ActivityDeleteAccountBinding((FrameLayout) rootView, clBottom, line, titleBar,
          tvAgree, tvSure, tvVipHint);
    }
    // getResourceName turns the int id into its "package:type/entry" name, so the message shows
    // the id as declared rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
