/*
 * Gives typed access to the activity_video_detail layout: back and hint images, two recycler
 * views, an ExpandTextView, a NestedScrollView, a divider view, an included no-network section,
 * and many plain and shape text views under a ConstraintLayout root. Callers create it with
 * inflate or bind. inflate creates the view tree from the layout and then calls bind. bind
 * resolves each of the twenty-three child ids in a fixed sequence, breaking out at the first miss
 * to throw an exception naming it. When every lookup succeeds, the private constructor receives
 * the results, so each public field is non-null. The included section is stored as a nested
 * LayoutNoNetworkBinding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.databinding.LayoutNoNetworkBinding;
import com.renrivan.tallflix.base.widget.CustomRecyclerView;
import com.renrivan.tallflix.base.widget.ExpandTextView;

public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOperation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivHint;

  /**
   * Typed only as View, so callers get the base View API for this element and nothing more
   * specific.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ExpandTextView llExpandText;

  /**
   * A nested binding object rather than a View. Its children are reached through it, and its root
   * through that binding's own accessor.
   */
  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final CustomRecyclerView rvMightLike;

  /**
   * Declared as a plain RecyclerView, unlike rvMightLike, so only the base RecyclerView API is
   * available through this field.
   */
  @NonNull
  public final RecyclerView rvSeriesNumber;

  @NonNull
  public final TextView tvEp;

  @NonNull
  public final TextView tvEpCompleted;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final ShapeTextView tvLabel;

  @NonNull
  public final ShapeTextView tvLabel2;

  @NonNull
  public final ShapeTextView tvLabelUpcoming;

  @NonNull
  public final TextView tvMightLike;

  @NonNull
  public final ShapeTextView tvNew;

  @NonNull
  public final ShapeTextView tvResolution;

  @NonNull
  public final ShapeTextView tvSave;

  @NonNull
  public final TextView tvSeries;

  @NonNull
  public final ShapeTextView tvShare;

  @NonNull
  public final ShapeTextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  /**
   * Positional and heavily repeated in type: eight ShapeTextViews and seven TextViews appear here.
   * Reordering any of them without matching the assignments and the call at the end of bind would
   * compile yet bind the wrong views.
   */
  private ActivityVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOperation, @NonNull ImageView ivBack,
      @NonNull ShapeableImageView ivHint, @NonNull View line,
      @NonNull ExpandTextView llExpandText, @NonNull LayoutNoNetworkBinding noNetworkLayout,
      @NonNull NestedScrollView nsvRoot, @NonNull CustomRecyclerView rvMightLike,
      @NonNull RecyclerView rvSeriesNumber, @NonNull TextView tvEp, @NonNull TextView tvEpCompleted,
      @NonNull TextView tvIntroduction, @NonNull ShapeTextView tvLabel,
      @NonNull ShapeTextView tvLabel2, @NonNull ShapeTextView tvLabelUpcoming,
      @NonNull TextView tvMightLike, @NonNull ShapeTextView tvNew,
      @NonNull ShapeTextView tvResolution, @NonNull ShapeTextView tvSave,
      @NonNull TextView tvSeries, @NonNull ShapeTextView tvShare, @NonNull ShapeTextView tvSpeed,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clOperation = clOperation;
    this.ivBack = ivBack;
    this.ivHint = ivHint;
    this.line = line;
    this.llExpandText = llExpandText;
    this.noNetworkLayout = noNetworkLayout;
    this.nsvRoot = nsvRoot;
    this.rvMightLike = rvMightLike;
    this.rvSeriesNumber = rvSeriesNumber;
    this.tvEp = tvEp;
    this.tvEpCompleted = tvEpCompleted;
    this.tvIntroduction = tvIntroduction;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
    this.tvLabelUpcoming = tvLabelUpcoming;
    this.tvMightLike = tvMightLike;
    this.tvNew = tvNew;
    this.tvResolution = tvResolution;
    this.tvSave = tvSave;
    this.tvSeries = tvSeries;
    this.tvShare = tvShare;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attach request. The returned root is detached and has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself. A requested
    // attach is then done by addView, which requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores the id before searching, so a break leaves id pointing at the view that
      // was not found. findChildViewById looks only below rootView, never at rootView itself.
      id = R.id.cl_operation;
      ConstraintLayout clOperation = ViewBindings.findChildViewById(rootView, id);
      if (clOperation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ShapeableImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.line;
      // Fetched without a narrower type because the field is a plain View, so no cast is involved
      // for this element.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_expand_text;
      ExpandTextView llExpandText = ViewBindings.findChildViewById(rootView, id);
      if (llExpandText == null) {
        break missingId;
      }

      id = R.id.noNetworkLayout;
      // The include's root is found as a plain View and null-checked before it is wrapped.
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      // Reached only with a non-null view. Any lookups made inside the nested bind happen at this
      // point in the sequence, before nsv_root is searched.
      LayoutNoNetworkBinding binding_noNetworkLayout = LayoutNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.nsv_root;
      NestedScrollView nsvRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsvRoot == null) {
        break missingId;
      }

      id = R.id.rv_might_like;
      CustomRecyclerView rvMightLike = ViewBindings.findChildViewById(rootView, id);
      if (rvMightLike == null) {
        break missingId;
      }

      // Both recycler views must exist. A layout without rv_series_number fails here even though
      // rv_might_like was found just before.
      id = R.id.rv_series_number;
      RecyclerView rvSeriesNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvSeriesNumber == null) {
        break missingId;
      }

      id = R.id.tv_ep;
      TextView tvEp = ViewBindings.findChildViewById(rootView, id);
      if (tvEp == null) {
        break missingId;
      }

      id = R.id.tv_ep_completed;
      TextView tvEpCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvEpCompleted == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_label;
      ShapeTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_label2;
      ShapeTextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label_upcoming;
      ShapeTextView tvLabelUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUpcoming == null) {
        break missingId;
      }

      id = R.id.tv_might_like;
      TextView tvMightLike = ViewBindings.findChildViewById(rootView, id);
      if (tvMightLike == null) {
        break missingId;
      }

      id = R.id.tv_new;
      ShapeTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      ShapeTextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_save;
      ShapeTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_series;
      TextView tvSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvSeries == null) {
        break missingId;
      }

      id = R.id.tv_share;
      ShapeTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      ShapeTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The cast then requires the layout's
      // top element to be a ConstraintLayout, and any other root type throws ClassCastException.
      return new ActivityVideoDetailBinding((ConstraintLayout) rootView, clOperation, ivBack, ivHint,
          line, llExpandText, binding_noNetworkLayout, nsvRoot, rvMightLike, rvSeriesNumber, tvEp,
          tvEpCompleted, tvIntroduction, tvLabel, tvLabel2, tvLabelUpcoming, tvMightLike, tvNew,
          tvResolution, tvSave, tvSeries, tvShare, tvSpeed, tvTitle);
    }
    // Uses the id from the failed step. For example, if only tv_speed is absent, every earlier
    // lookup passes and the message names id/tv_speed with its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
