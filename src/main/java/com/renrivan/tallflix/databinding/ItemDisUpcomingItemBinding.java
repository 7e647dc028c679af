/*
 * Binds the item_dis_upcoming_item layout: a ConstraintLayout root with a ShapeableImageView, a
 * ShapeTextView and four TextViews. inflate creates the view tree detached, adds it to the parent
 * only when asked, and passes it to bind. bind looks up the six children in a fixed order and
 * stores them in final fields. The constructor is reached only after every lookup succeeds, so a
 * built binding always holds non-null child references.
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

public final class ItemDisUpcomingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final ShapeTextView tvLabel;

  @NonNull
  public final TextView tvPremiereDate;

  private ItemDisUpcomingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivHint, @NonNull TextView tvContent,
      @NonNull TextView tvDateTitle, @NonNull TextView tvFollow, @NonNull ShapeTextView tvLabel,
      @NonNull TextView tvPremiereDate) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.tvContent = tvContent;
    this.tvDateTitle = tvDateTitle;
    this.tvFollow = tvFollow;
    this.tvLabel = tvLabel;
    this.tvPremiereDate = tvPremiereDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisUpcomingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisUpcomingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while the view
    // stays unattached until addView; it also makes inflate return the inflated root itself rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_dis_upcoming_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisUpcomingItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run iv_hint, tv_content, tv_date_title, tv_follow, tv_label, tv_premiere_date, and
    // each first records its ID in id, so the break leaves behind the ID of the failing child. If
    // two children are absent, only the earlier one in this order is reported.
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

      id = R.id.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_label;
      ShapeTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_premiere_date;
      TextView tvPremiereDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiereDate == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemDisUpcomingItemBinding((ConstraintLayout) rootView, ivHint, tvContent,
          tvDateTitle, tvFollow, tvLabel, tvPremiereDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
