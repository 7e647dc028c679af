/*
 * Binds item_float_countdown, a ConstraintLayout root that is also exposed as clFloat, holding an
 * ImageView and three TextViews. bind casts the root, then looks up iv_top, tv_bonus, tv_countdown
 * and tv_percent in that order. It leaves the labelled block at the first absent child, so the
 * shared id names that child in the thrown NullPointerException. Both inflate overloads end in
 * bind, and the three-argument form adds the view to the parent only when attachToParent is true.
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

public final class ItemFloatCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFloat;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvPercent;

  private ItemFloatCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFloat, @NonNull ImageView ivTop, @NonNull TextView tvBonus,
      @NonNull TextView tvCountdown, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.clFloat = clFloat;
    this.ivTop = ivTop;
    this.tvBonus = tvBonus;
    this.tvCountdown = tvCountdown;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloatCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloatCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards keeps the inflated root, not the parent, as the
    // value handed to bind; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_float_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloatCountdownBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // clFloat and the root are one object. The cast happens before any lookup, so a wrong root
      // type fails with ClassCastException even when every child exists.
      ConstraintLayout clFloat = (ConstraintLayout) rootView;

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      return new ItemFloatCountdownBinding((ConstraintLayout) rootView, clFloat, ivTop, tvBonus,
          tvCountdown, tvPercent);
    }
    // getResourceName is reached only after a break, and id then holds the last ID assigned, the
    // one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
