/*
 * Holds typed references to the views of the activit_wallet layout, so callers reach the asset
 * panel, the coin and bonus texts with their hint icons, the top-up button and the two record
 * links without doing their own id lookups. Both inflate overloads end in bind, and bind can also
 * be given a tree inflated elsewhere. bind resolves all thirteen child ids before it builds the
 * object, so an instance exists only when every view was found, and its references never change
 * after that.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.BaseTitleView;

public final class ActivitWalletBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding contract asks; it is the
   * same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clAssets;

  @NonNull
  public final ImageView ivBonusHint;

  @NonNull
  public final ImageView ivCoinsHint;

  @NonNull
  public final View line;

  @NonNull
  public final BaseTitleView titleBar;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvBonusAndExpiration;

  @NonNull
  public final TextView tvBonusNumber;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsNumber;

  @NonNull
  public final TextView tvConsumptionRecord;

  @NonNull
  public final ShapeTextView tvTopUp;

  @NonNull
  public final TextView tvTopUpHistory;

  /**
   * Private, so an instance can only come from bind, which has already checked each argument for
   * null; the constructor itself checks nothing.
   */
  private ActivitWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clAssets, @NonNull ImageView ivBonusHint,
      @NonNull ImageView ivCoinsHint, @NonNull View line, @NonNull BaseTitleView titleBar,
      @NonNull TextView tvBonus, @NonNull TextView tvBonusAndExpiration,
      @NonNull TextView tvBonusNumber, @NonNull TextView tvCoins, @NonNull TextView tvCoinsNumber,
      @NonNull TextView tvConsumptionRecord, @NonNull ShapeTextView tvTopUp,
      @NonNull TextView tvTopUpHistory) {
    this.rootView = rootView;
    this.clAssets = clAssets;
    this.ivBonusHint = ivBonusHint;
    this.ivCoinsHint = ivCoinsHint;
    this.line = line;
    this.titleBar = titleBar;
    this.tvBonus = tvBonus;
    this.tvBonusAndExpiration = tvBonusAndExpiration;
    this.tvBonusNumber = tvBonusNumber;
    this.tvCoins = tvCoins;
    this.tvCoinsNumber = tvCoinsNumber;
    this.tvConsumptionRecord = tvConsumptionRecord;
    this.tvTopUp = tvTopUp;
    this.tvTopUpHistory = tvTopUpHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout parameters that suit it, while
   * attaching is always done by hand afterwards. A caller that passes true for attachToParent must
   * also pass a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ActivitWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activit_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if an id is missing, root is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout because it is cast to one at the end; any other root type
   * fails with ClassCastException, but only after all ids were found.
   */
  @NonNull
  public static ActivitWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if both cl_assets and
      // tv_top_up are absent, the error names cl_assets.
      id = R.id.cl_assets;
      ShapeConstraintLayout clAssets = ViewBindings.findChildViewById(rootView, id);
      if (clAssets == null) {
        break missingId;
      }

      id = R.id.iv_bonus_hint;
      ImageView ivBonusHint = ViewBindings.findChildViewById(rootView, id);
      if (ivBonusHint == null) {
        break missingId;
      }

      id = R.id.iv_coins_hint;
      ImageView ivCoinsHint = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinsHint == null) {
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

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_bonus_and_expiration;
      TextView tvBonusAndExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusAndExpiration == null) {
        break missingId;
      }

      id = R.id.tv_bonus_number;
      TextView tvBonusNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusNumber == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_coins_number;
      TextView tvCoinsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsNumber == null) {
        break missingId;
      }

      id = R.id.tv_consumption_record;
      TextView tvConsumptionRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionRecord == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      ShapeTextView tvTopUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUp == null) {
        break missingId;
      }

      id = R.id.tv_top_up_history;
      TextView tvTopUpHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUpHistory == null) {
        break missingId;
      }

      return new ActivitWalletBinding((ConstraintLayout) rootView, clAssets, ivBonusHint,
          ivCoinsHint, line, titleBar, tvBonus, tvBonusAndExpiration, tvBonusNumber, tvCoins,
          tvCoinsNumber, tvConsumptionRecord, tvTopUp, tvTopUpHistory);
    }
    // getResourceName turns the int id into its package:type/name form, so a missing
    // tv_top_up_history gives a message ending in id/tv_top_up_history instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
