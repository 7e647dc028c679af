/*
 * Binds the item_dis_recommend_item layout: a ConstraintLayout root with a ShapeableImageView, a
 * TextView and a ShapeTextView. inflate creates the tree and passes it to bind, which checks the
 * three ids in a fixed order. It then either builds a holder with final fields or throws a
 * NullPointerException naming the first id not found.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class ItemDisRecommendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapeTextView tvNew;

  private ItemDisRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivHint, @NonNull TextView tvContent,
      @NonNull ShapeTextView tvNew) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.tvContent = tvContent;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent supplies layout parameters only; addView then
    // attaches when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dis_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisRecommendItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup; with iv_hint present and tv_content missing, the break leaves
    // id at R.id.tv_content and tv_new is never checked.
    missingId: {
      id = R.id.iv_hint;
      ShapeableImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_new;
      // ShapeTextView is the type required for tv_new; a plain TextView with this id would fail
      // the assignment with ClassCastException.
      ShapeTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      return new ItemDisRecommendItemBinding((ConstraintLayout) rootView, ivHint, tvContent, tvNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
