/*
 * Gives typed references to the item_rewards_check_in_item layout: its ShapeConstraintLayout root,
 * exposed again as clRoot, plus a status image and two labels found by id. inflate builds the tree
 * and passes its root to bind. bind checks iv_status, tv_bonus and tv_day in that order and throws
 * naming the first id that is absent.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.renrivan.tallflix.R;

public final class ItemRewardsCheckInItemBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * The same object as rootView, taken by casting the root rather than by lookup, because the
   * child search never matches the root.
   */
  @NonNull
  public final ShapeConstraintLayout clRoot;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvDay;

  private ItemRewardsCheckInItemBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clRoot, @NonNull ImageView ivStatus, @NonNull TextView tvBonus,
      @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivStatus = ivStatus;
    this.tvBonus = tvBonus;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsCheckInItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsCheckInItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rewards_check_in_item, parent, false);
    // parent must be non-null here, because the view is added to it by hand after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsCheckInItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ShapeConstraintLayout throws
      // ClassCastException before any id is checked.
      ShapeConstraintLayout clRoot = (ShapeConstraintLayout) rootView;

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // rootView and clRoot are given the same object, so styling changes through either reach the
      // same view.
      return new ItemRewardsCheckInItemBinding((ShapeConstraintLayout) rootView, clRoot, ivStatus,
          tvBonus, tvDay);
    }
    // getResourceName turns the id into its package:type/entry name, so the message identifies
    // exactly which of the three views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
