/*
 * Holds typed references to the my-list screen's views under a ConstraintLayout root, including a
 * MagicIndicator and a ViewPager2. Both inflate methods end in bind, which checks nine ids below
 * the root in field order and throws on the first one missing, so any instance has every field
 * set.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renrivan.tallflix.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectTitle;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdite;

  /**
   * Typed as Guideline here, while ActivityDeleteAccountBinding binds the same R.id.line constant
   * as a plain View. The field type follows only what each layout declares for that id.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final MagicIndicator magic;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final ViewPager2 vp;

  private ActivityMyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectTitle, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView ivBack, @NonNull ImageView ivEdite, @NonNull Guideline line,
      @NonNull MagicIndicator magic, @NonNull TextView tvCancel, @NonNull TextView tvSelectAll,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.clSelectTitle = clSelectTitle;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivEdite = ivEdite;
    this.line = line;
    this.magic = magic;
    this.tvCancel = tvCancel;
    this.tvSelectAll = tvSelectAll;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params on the root tag are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off here, so parent only lends layout params. The addView below attaches the
    // root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    // The checks run in field order. With both tv_cancel and vp missing, the loop breaks at
    // tv_cancel, so the message names tv_cancel.
    missingId: {
      id = R.id.cl_select_title;
      ConstraintLayout clSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (clSelectTitle == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_edite;
      ImageView ivEdite = ViewBindings.findChildViewById(rootView, id);
      if (ivEdite == null) {
        break missingId;
      }

      id = R.id.line;
      // Guideline is a View subclass in the hierarchy, so it goes through the same lookup, and a
      // layout without it fails binding like any other missing view.
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.magic;
      MagicIndicator magic = ViewBindings.findChildViewById(rootView, id);
      if (magic == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ActivityMyListBinding((ConstraintLayout) rootView, clSelectTitle, clTitle, ivBack,
          ivEdite, line, magic, tvCancel, tvSelectAll, vp);
    }
    // getResourceName gives the "package:type/entry" form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
