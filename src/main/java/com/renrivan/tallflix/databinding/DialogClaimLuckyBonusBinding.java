/*
 * Inflates or binds the lucky-bonus claim dialog layout, whose ConstraintLayout root is exposed
 * both through getRoot and as clRoot. Both inflate overloads end in bind, which casts the root
 * first, then finds the five child views in a fixed order. The first one missing ends the search
 * with a NullPointerException naming its id. Here tvClaim is a plain TextView.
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

import com.renrivan.tallflix.R;

public final class DialogClaimLuckyBonusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. It comes from the cast in bind, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvBonusHint;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvContent;

  private DialogClaimLuckyBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivHint, @NonNull TextView tvBonus,
      @NonNull TextView tvBonusHint, @NonNull TextView tvClaim, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivHint = ivHint;
    this.tvBonus = tvBonus;
    this.tvBonusHint = tvBonusHint;
    this.tvClaim = tvClaim;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClaimLuckyBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClaimLuckyBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root rather than the parent.
    // The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_claim_lucky_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClaimLuckyBonusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The cast runs before any child lookup, so a non-ConstraintLayout root throws
      // ClassCastException ahead of any missing-view error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_bonus_hint;
      TextView tvBonusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusHint == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogClaimLuckyBonusBinding((ConstraintLayout) rootView, clRoot, ivHint, tvBonus,
          tvBonusHint, tvClaim, tvContent);
    }
    // Reached only via a break. For example, if iv_hint exists but tv_bonus does not, id holds
    // R.id.tv_bonus and the message ends in its full resource name, of the form
    // package:id/tv_bonus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
