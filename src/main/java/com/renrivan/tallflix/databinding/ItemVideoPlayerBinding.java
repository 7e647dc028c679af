/*
 * Binds the item_video_player layout, whose root is itself a PlayVideoView with no children to
 * look up by id. The inflate methods inflate the layout and pass the root to bind, which only
 * checks it for null and casts it, so no lookups can fail.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.view.play.widget.PlayVideoView;

public final class ItemVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final PlayVideoView rootView;

  @NonNull
  public final PlayVideoView clItemView;

  private ItemVideoPlayerBinding(@NonNull PlayVideoView rootView,
      @NonNull PlayVideoView clItemView) {
    this.rootView = rootView;
    this.clItemView = clItemView;
  }

  @Override
  @NonNull
  public PlayVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPlayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a PlayVideoView throws ClassCastException here.
    PlayVideoView view = (PlayVideoView) rootView;

    return new ItemVideoPlayerBinding(view, view);
  }
}
