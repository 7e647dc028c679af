/*
 * Wraps an inflated fragment_profile view tree and exposes its seventeen required children as
 * typed fields. The inflate overloads create the tree from R.layout.fragment_profile and pass it
 * to bind, which also accepts a tree inflated elsewhere. bind performs one lookup per field in
 * declaration order, and it reaches the private constructor only after all seventeen succeed. Any
 * missing id ends bind with a NullPointerException naming that id, so an instance never carries a
 * null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed references to the views of the fragment_profile layout.
 * Every child view is required, so a layout missing one of them fails in bind.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * The field name starts like those of the ConstraintLayout fields, but the view is a
   * ShapeConstraintLayout. Code that only needs ConstraintLayout behavior can use it, because the
   * lookup's implicit cast already checked this exact type.
   */
  @NonNull
  public final ShapeConstraintLayout clWallet;

  /**
   * Material's ShapeableImageView, not a plain ImageView, so shape appearance APIs are available
   * on this field.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivVipWear;

  /**
   * A SmartRefreshLayout container from the scwang refresh library. bind treats it like any other
   * required child, so a layout without refreshLayout fails.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * rv is a plain RecyclerView, unlike the Refresh* list types used by the other bindings.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBonusNumber;

  @NonNull
  public final TextView tvCoinsNumber;

  @NonNull
  public final TextView tvEarnRewards;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSignIn;

  /**
   * tvTopUp is a ShapeTextView while the other tv fields are TextViews, so a layout that changes
   * tv_top_up to a plain TextView throws ClassCastException in bind.
   */
  @NonNull
  public final ShapeTextView tvTopUp;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVipTime;

  /**
   * Parameters come in the same order as the lookups in bind. The constructor is private, so bind
   * is the only path to an instance.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ShapeConstraintLayout clWallet,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivVipWear,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv,
      @NonNull TextView tvBonusNumber, @NonNull TextView tvCoinsNumber,
      @NonNull TextView tvEarnRewards, @NonNull TextView tvFeedback, @NonNull TextView tvHistory,
      @NonNull TextView tvId, @NonNull TextView tvSetting, @NonNull TextView tvSignIn,
      @NonNull ShapeTextView tvTopUp, @NonNull TextView tvUsername, @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.clWallet = clWallet;
    this.ivAvatar = ivAvatar;
    this.ivVipWear = ivVipWear;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tvBonusNumber = tvBonusNumber;
    this.tvCoinsNumber = tvCoinsNumber;
    this.tvEarnRewards = tvEarnRewards;
    this.tvFeedback = tvFeedback;
    this.tvHistory = tvHistory;
    this.tvId = tvId;
    this.tvSetting = tvSetting;
    this.tvSignIn = tvSignIn;
    this.tvTopUp = tvTopUp;
    this.tvUsername = tvUsername;
    this.tvVipTime = tvVipTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. A break at any of the seventeen steps
    // carries it to the throw, and only the first absent id in this order is reported. With tv_id
    // and tv_username both missing, the message names tv_id.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_wallet;
      // The generic lookup is cast to ShapeConstraintLayout on assignment. A plain
      // ConstraintLayout with cl_wallet throws ClassCastException here and does not reach the
      // missing-id path.
      ShapeConstraintLayout clWallet = ViewBindings.findChildViewById(rootView, id);
      if (clWallet == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_wear;
      ImageView ivVipWear = ViewBindings.findChildViewById(rootView, id);
      if (ivVipWear == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // A failure at refreshLayout skips the twelve lookups after it, and the exception names
      // refreshLayout.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      // The id rv is resolved the same way as the others, by searching below rootView.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_bonus_number;
      TextView tvBonusNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusNumber == null) {
        break missingId;
      }

      id = R.id.tv_coins_number;
      TextView tvCoinsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsNumber == null) {
        break missingId;
      }

      id = R.id.tv_earn_rewards;
      TextView tvEarnRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnRewards == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      ShapeTextView tvTopUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUp == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // tv_vip_time is the last lookup, so it is reported only when the sixteen ids before it all
      // exist.
      id = R.id.tv_vip_time;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // after every child was already found.
      return new FragmentProfileBinding((ConstraintLayout) rootView, clTop, clWallet, ivAvatar,
          ivVipWear, refreshLayout, rv, tvBonusNumber, tvCoinsNumber, tvEarnRewards, tvFeedback,
          tvHistory, tvId, tvSetting, tvSignIn, tvTopUp, tvUsername, tvVipTime);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns it
    // into package:id/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
