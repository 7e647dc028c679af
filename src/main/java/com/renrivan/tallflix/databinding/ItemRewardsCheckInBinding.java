/*
 * Gives typed references to the item_rewards_check_in layout, whose root is a
 * ShapeConstraintLayout holding a RecyclerView, a day label and a check-in label. inflate builds
 * the tree and hands its root to bind. bind checks rv, tv_check_day and tv_check_in in that order
 * and constructs the binding only when all three exist; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class ItemRewardsCheckInBinding implements ViewBinding {
  /**
   * Typed as ShapeConstraintLayout, so getRoot returns that type and callers need no cast to use
   * it.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCheckDay;

  @NonNull
  public final ShapeTextView tvCheckIn;

  private ItemRewardsCheckInBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RecyclerView rv, @NonNull TextView tvCheckDay, @NonNull ShapeTextView tvCheckIn) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvCheckDay = tvCheckDay;
    this.tvCheckIn = tvCheckIn;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rewards_check_in, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsCheckInBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups search rootView's descendants only, so none of these ids can match the root
      // itself.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_check_day;
      TextView tvCheckDay = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDay == null) {
        break missingId;
      }

      id = R.id.tv_check_in;
      ShapeTextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      // The cast to ShapeConstraintLayout runs only after all three lookups succeed, so a root of
      // another type fails here with ClassCastException.
      return new ItemRewardsCheckInBinding((ShapeConstraintLayout) rootView, rv, tvCheckDay,
          tvCheckIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
