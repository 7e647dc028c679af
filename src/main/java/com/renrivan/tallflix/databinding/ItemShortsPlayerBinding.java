/*
 * Binds item_shorts_player, whose root is itself a ShortVideoView. bind therefore does no child
 * lookups, and the root is the only view the binding exposes.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.view.home.widget.ShortVideoView;

public final class ItemShortsPlayerBinding implements ViewBinding {
  @NonNull
  private final ShortVideoView rootView;

  /**
   * The same instance as rootView, produced by a cast in bind, so it offers the typed view under a
   * second name.
   */
  @NonNull
  public final ShortVideoView baseItemView;

  private ItemShortsPlayerBinding(@NonNull ShortVideoView rootView,
      @NonNull ShortVideoView baseItemView) {
    this.rootView = rootView;
    this.baseItemView = baseItemView;
  }

  @Override
  @NonNull
  public ShortVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a ShortVideoView, or the cast in bind throws a ClassCastException.
    View root = inflater.inflate(R.layout.item_shorts_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortsPlayerBinding bind(@NonNull View rootView) {
    // A null argument, despite the annotation, fails here with the message rootView, before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShortVideoView baseItemView = (ShortVideoView) rootView;

    return new ItemShortsPlayerBinding((ShortVideoView) rootView, baseItemView);
  }
}
