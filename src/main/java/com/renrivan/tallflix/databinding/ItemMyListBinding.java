/*
 * Binds item_my_list, a ConstraintLayout row with an ImageView, a ShapeableImageView, two
 * TextViews and four ShapeTextViews. bind looks up all eight children by ID in declaration order
 * inside a labelled block, setting id before each lookup so the first null result breaks out with
 * that ID still set. The root is cast and the binding built only when all eight are found. The
 * inflate overloads create the tree without attaching it, add it to the parent only when asked,
 * and always route through bind, so every instance carries non-null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class ItemMyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ShapeableImageView ivHint;

  @NonNull
  public final TextView tvEp;

  @NonNull
  public final ShapeTextView tvEpLabel;

  @NonNull
  public final ShapeTextView tvEpLabel2;

  @NonNull
  public final ShapeTextView tvLabelUpcoming;

  @NonNull
  public final ShapeTextView tvNew;

  @NonNull
  public final TextView tvTitle;

  private ItemMyListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ShapeableImageView ivHint, @NonNull TextView tvEp, @NonNull ShapeTextView tvEpLabel,
      @NonNull ShapeTextView tvEpLabel2, @NonNull ShapeTextView tvLabelUpcoming,
      @NonNull ShapeTextView tvNew, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivHint = ivHint;
    this.tvEp = tvEp;
    this.tvEpLabel = tvEpLabel;
    this.tvEpLabel2 = tvEpLabel2;
    this.tvLabelUpcoming = tvLabelUpcoming;
    this.tvNew = tvNew;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used by the inflater only for layout params; with attachToParent true and a
    // null parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ShapeableImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tv_ep;
      TextView tvEp = ViewBindings.findChildViewById(rootView, id);
      if (tvEp == null) {
        break missingId;
      }

      id = R.id.tv_ep_label;
      ShapeTextView tvEpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEpLabel == null) {
        break missingId;
      }

      // tv_ep_label and tv_ep_label2 are distinct IDs bound to separate fields. If only
      // tv_ep_label2 were missing, the four earlier lookups would pass and the exception would
      // name tv_ep_label2.
      id = R.id.tv_ep_label2;
      ShapeTextView tvEpLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label_upcoming;
      ShapeTextView tvLabelUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUpcoming == null) {
        break missingId;
      }

      id = R.id.tv_new;
      ShapeTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMyListBinding((ConstraintLayout) rootView, ivCheck, ivHint, tvEp, tvEpLabel,
          tvEpLabel2, tvLabelUpcoming, tvNew, tvTitle);
    }
    // With eight lookups in sequence, the reported ID is always the earliest missing one. For
    // example, if tv_new and tv_title are both absent, the break happens at tv_new and tv_title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
