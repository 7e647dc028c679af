/*
 * Gives typed access to the activity_upcoming_detail layout: back, hint and play images, an
 * ExpandTextView, a LottieAnimationView, a NestedScrollView, a CustomRecyclerView, several plain
 * and shape text views, a ShapeView, and an included no-network section. Callers obtain it through
 * inflate or bind. bind resolves all sixteen child ids one after another, stops at the first one
 * that is missing and reports it by name. A complete lookup yields an object whose public fields
 * are all non-null. The included section is held as its own LayoutNoNetworkBinding rather than as
 * a bare view, so its children are reached through that nested object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.databinding.LayoutNoNetworkBinding;
import com.renrivan.tallflix.base.widget.CustomRecyclerView;
import com.renrivan.tallflix.base.widget.ExpandTextView;

public final class ActivityUpcomingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ExpandTextView llExpandText;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Holds a binding object, not a View. Callers reach the included layout's children through this
   * field, and its root through the nested binding's own accessor.
   */
  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final CustomRecyclerView rvMightLike;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ShapeTextView tvEpLabel;

  @NonNull
  public final ShapeTextView tvEpLabel2;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvMayLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeView viewBg;

  /**
   * Three ImageViews, two ShapeTextViews and six TextViews share types here. Swapping two of them
   * in this list or in the call at the end of bind would still compile but would bind the wrong
   * views, so the three orders must stay aligned.
   */
  private ActivityUpcomingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivHint, @NonNull ImageView ivVideoPlay,
      @NonNull ExpandTextView llExpandText, @NonNull LottieAnimationView lottieView,
      @NonNull LayoutNoNetworkBinding noNetworkLayout, @NonNull NestedScrollView nsvRoot,
      @NonNull CustomRecyclerView rvMightLike, @NonNull TextView tvDate,
      @NonNull ShapeTextView tvEpLabel, @NonNull ShapeTextView tvEpLabel2,
      @NonNull TextView tvFollow, @NonNull TextView tvIntro, @NonNull TextView tvMayLike,
      @NonNull TextView tvName, @NonNull ShapeView viewBg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHint = ivHint;
    this.ivVideoPlay = ivVideoPlay;
    this.llExpandText = llExpandText;
    this.lottieView = lottieView;
    this.noNetworkLayout = noNetworkLayout;
    this.nsvRoot = nsvRoot;
    this.rvMightLike = rvMightLike;
    this.tvDate = tvDate;
    this.tvEpLabel = tvEpLabel;
    this.tvEpLabel2 = tvEpLabel2;
    this.tvFollow = tvFollow;
    this.tvIntro = tvIntro;
    this.tvMayLike = tvMayLike;
    this.tvName = tvName;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false. The result is a detached root that a
    // caller typically hands to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it always returns the layout root, which
    // bind expects. The optional attach happens separately, and attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_upcoming_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpcomingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten just before each lookup. Whichever lookup fails, id then holds exactly
      // that view's id for the message built after the block.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.ll_expand_text;
      ExpandTextView llExpandText = ViewBindings.findChildViewById(rootView, id);
      if (llExpandText == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The included layout is first located as a plain View under its include id, and it is
      // null-checked like any other child before being wrapped.
      id = R.id.noNetworkLayout;
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it always receives a real view.
      // Its own child lookups happen here, in the middle of this sequence.
      LayoutNoNetworkBinding binding_noNetworkLayout = LayoutNoNetworkBinding.bind(noNetworkLayout);

      // Lookups resume after the nested binding is built. A missing nsv_root therefore fails after
      // the included section has already been bound.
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

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_may_like;
      TextView tvMayLike = ViewBindings.findChildViewById(rootView, id);
      if (tvMayLike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ShapeView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Runs only once all sixteen lookups have succeeded. The cast requires the layout root to be
      // a ConstraintLayout, and a different root type fails here with ClassCastException.
      return new ActivityUpcomingDetailBinding((ConstraintLayout) rootView, ivBack, ivHint,
          ivVideoPlay, llExpandText, lottieView, binding_noNetworkLayout, nsvRoot, rvMightLike,
          tvDate, tvEpLabel, tvEpLabel2, tvFollow, tvIntro, tvMayLike, tvName, viewBg);
    }
    // Built from the id left by the failing step. For example, if view_bg alone is missing, every
    // earlier lookup passes and the message names id/view_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
