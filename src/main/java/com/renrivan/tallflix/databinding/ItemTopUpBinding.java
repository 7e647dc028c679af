/*
 * Binds item_top_up, whose root is a ShapeConstraintLayout, and finds four required text views
 * below it. Both inflate overloads inflate the tree without attaching it, add it to the parent if
 * asked, and then pass it to bind. bind casts the root, looks up each id in a fixed order, and
 * stops at the first missing one. It reports that id's resource name in a NullPointerException.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class ItemTopUpBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * The same instance as rootView. The root plays this role itself, so it is obtained by a cast
   * rather than found by id.
   */
  @NonNull
  public final ShapeConstraintLayout clRoot;

  @NonNull
  public final TextView tvBonusNumber;

  @NonNull
  public final TextView tvCoinsNumber;

  @NonNull
  public final ShapeTextView tvLabel;

  @NonNull
  public final TextView tvMoney;

  private ItemTopUpBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clRoot, @NonNull TextView tvBonusNumber,
      @NonNull TextView tvCoinsNumber, @NonNull ShapeTextView tvLabel, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvBonusNumber = tvBonusNumber;
    this.tvCoinsNumber = tvCoinsNumber;
    this.tvLabel = tvLabel;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the next step attaches the root, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopUpBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws a ClassCastException
      // even when every child id is present.
      ShapeConstraintLayout clRoot = (ShapeConstraintLayout) rootView;

      id = R.id.tv_bonus_number;
      // Lookup order decides which id is reported. If tv_coins_number and tv_money are both
      // missing, the break happens at tv_coins_number and only that name appears in the message.
      TextView tvBonusNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusNumber == null) {
        break missingId;
      }

      id = R.id.tv_coins_number;
      TextView tvCoinsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsNumber == null) {
        break missingId;
      }

      id = R.id.tv_label;
      // The view with id tv_label must be a ShapeTextView. A plain TextView with this id makes the
      // assignment throw a ClassCastException instead of a missing-id error.
      ShapeTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      return new ItemTopUpBinding((ShapeConstraintLayout) rootView, clRoot, tvBonusNumber,
          tvCoinsNumber, tvLabel, tvMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
