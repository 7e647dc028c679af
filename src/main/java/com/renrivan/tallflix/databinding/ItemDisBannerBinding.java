/*
 * Wraps the item_dis_banner layout, whose root is itself a BannerViewPager, so bind looks up no
 * children and stores the cast root as both rootView and viewPager.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallflix.bannerview.BannerViewPager;
import com.renrivan.tallflix.R;

public final class ItemDisBannerBinding implements ViewBinding {
  @NonNull
  private final BannerViewPager rootView;

  @NonNull
  public final BannerViewPager viewPager;

  private ItemDisBannerBinding(@NonNull BannerViewPager rootView,
      @NonNull BannerViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public BannerViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout parameters apply; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_dis_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisBannerBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException whose message is rootView; a view of
    // another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BannerViewPager viewPager = (BannerViewPager) rootView;

    return new ItemDisBannerBinding((BannerViewPager) rootView, viewPager);
  }
}
