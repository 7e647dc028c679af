/*
 * Binds the item_watch_history layout, a ConstraintLayout root with two ImageViews, a
 * ShapeableImageView, three ShapeTextViews and three TextViews, to typed fields. Both inflate
 * overloads reach the three-argument inflate, which hands the root to bind. bind looks up all nine
 * children in a fixed order and either builds the binding with all of them or throws naming the
 * first absent id. Every field is final and set once, so a binding stays tied to the single view
 * tree it was built from.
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

public final class ItemWatchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ShapeableImageView ivHint;

  @NonNull
  public final TextView tvEp;

  @NonNull
  public final ShapeTextView tvEpLabel;

  @NonNull
  public final ShapeTextView tvEpLabel2;

  @NonNull
  public final ShapeTextView tvNew;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTitle;

  private ItemWatchHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivCollect, @NonNull ShapeableImageView ivHint, @NonNull TextView tvEp,
      @NonNull ShapeTextView tvEpLabel, @NonNull ShapeTextView tvEpLabel2,
      @NonNull ShapeTextView tvNew, @NonNull TextView tvPlayTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCollect = ivCollect;
    this.ivHint = ivHint;
    this.tvEp = tvEp;
    this.tvEpLabel = tvEpLabel;
    this.tvEpLabel2 = tvEpLabel2;
    this.tvNew = tvNew;
    this.tvPlayTime = tvPlayTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated without parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps bind working on the layout root
    // itself, since an inflater asked to attach returns the parent instead; a true flag with a
    // null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_watch_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one, starting
      // with iv_check, is named in the exception.
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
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

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all nine lookups succeed; a root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new ItemWatchHistoryBinding((ConstraintLayout) rootView, ivCheck, ivCollect, ivHint,
          tvEp, tvEpLabel, tvEpLabel2, tvNew, tvPlayTime, tvTitle);
    }
    // id still holds the value from the failed lookup, e.g. R.id.tv_new when the six earlier views
    // exist; getResourceName maps it to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
