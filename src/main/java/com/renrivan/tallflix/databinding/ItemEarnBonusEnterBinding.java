/*
 * Binds item_earn_bonus_enter, whose whole layout is one ImageView with no child views, so the
 * binding holds just that root. inflate builds it detached and adds it to the parent only when
 * attachToParent is true, which then needs a non-null parent. It then hands the view to bind.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrivan.tallflix.R;

public final class ItemEarnBonusEnterBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemEarnBonusEnterBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarnBonusEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarnBonusEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_earn_bonus_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarnBonusEnterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to look up, bind only checks for null and casts; a root of any type other
    // than ImageView throws ClassCastException.
    return new ItemEarnBonusEnterBinding((ImageView) rootView);
  }
}
