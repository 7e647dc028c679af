/*
 * Wraps the item_banner_video layout, whose root is a BannerVideoView with no other bound
 * children, so binding only needs to cast the root. The same object is exposed both as the root
 * and as clItemView.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.view.home.widget.BannerVideoView;

public final class ItemBannerVideoBinding implements ViewBinding {
  @NonNull
  private final BannerVideoView rootView;

  @NonNull
  public final BannerVideoView clItemView;

  private ItemBannerVideoBinding(@NonNull BannerVideoView rootView,
      @NonNull BannerVideoView clItemView) {
    this.rootView = rootView;
    this.clItemView = clItemView;
  }

  @Override
  @NonNull
  public BannerVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerVideoBinding bind(@NonNull View rootView) {
    // Unlike the layouts that look up children, this one rejects a null root explicitly; a root
    // that is not a BannerVideoView fails instead with ClassCastException on the next cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BannerVideoView clItemView = (BannerVideoView) rootView;

    return new ItemBannerVideoBinding((BannerVideoView) rootView, clItemView);
  }
}
