/*
 * Binds item_earn_rewards_title, a layout made of a single TextView, exposed only through getRoot.
 * Both inflate overloads inflate the layout detached, add it to the parent by hand only when
 * asked, and end in bind.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrivan.tallflix.R;

public final class ItemEarnRewardsTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemEarnRewardsTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarnRewardsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarnRewardsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_earn_rewards_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarnRewardsTitleBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would pass the cast below and
    // produce a binding with a null root; a non-TextView root instead fails that cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemEarnRewardsTitleBinding((TextView) rootView);
  }
}
