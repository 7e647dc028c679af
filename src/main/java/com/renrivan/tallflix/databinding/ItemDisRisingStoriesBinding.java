/*
 * Binds the item_dis_rising_stories layout: a ConstraintLayout root with eight children (one
 * ShapeableImageView, four TextViews and three ShapeTextViews), each held in a final field.
 * inflate creates the tree and hands it to bind, which resolves the eight ids once in a fixed
 * order and returns a holder whose fields never change. If any id is absent, bind throws instead
 * of returning, so a holder never lacks a child.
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

public final class ItemDisRisingStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvEp;

  @NonNull
  public final ShapeTextView tvEpLabel;

  @NonNull
  public final ShapeTextView tvEpLabel2;

  @NonNull
  public final ShapeTextView tvNew;

  @NonNull
  public final TextView tvTitle;

  private ItemDisRisingStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivHint, @NonNull TextView tvContent,
      @NonNull TextView tvContentTitle, @NonNull TextView tvEp, @NonNull ShapeTextView tvEpLabel,
      @NonNull ShapeTextView tvEpLabel2, @NonNull ShapeTextView tvNew, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.tvContent = tvContent;
    this.tvContentTitle = tvContentTitle;
    this.tvEp = tvEp;
    this.tvEpLabel = tvEpLabel;
    this.tvEpLabel2 = tvEpLabel2;
    this.tvNew = tvNew;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisRisingStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisRisingStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without
    // attaching; the following addView attaches when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_dis_rising_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisRisingStoriesBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run iv_hint, tv_content, tv_content_title, tv_ep, tv_ep_label, tv_ep_label2, tv_new,
    // tv_title, and id is updated before each. For example, if tv_ep_label2 and tv_title are both
    // absent, the message names only tv_ep_label2.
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

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_ep;
      TextView tvEp = ViewBindings.findChildViewById(rootView, id);
      if (tvEp == null) {
        break missingId;
      }

      id = R.id.tv_ep_label;
      // tv_ep_label and tv_ep_label2 are distinct ids, both typed as ShapeTextView; a view of
      // another type under either id throws ClassCastException on assignment.
      ShapeTextView tvEpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEpLabel == null) {
        break missingId;
      }

      id = R.id.tv_ep_label2;
      ShapeTextView tvEpLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpLabel2 == null) {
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

      // All eight children have been found by this point; the cast still throws ClassCastException
      // if the root itself is not a ConstraintLayout.
      return new ItemDisRisingStoriesBinding((ConstraintLayout) rootView, ivHint, tvContent,
          tvContentTitle, tvEp, tvEpLabel, tvEpLabel2, tvNew, tvTitle);
    }
    // getResourceName turns the integer id into its full name, such as package:id/tv_title, which
    // the message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
