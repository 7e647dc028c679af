/*
 * Binds item_might_like_video, whose root is a MightLikeVideoView with no bound children. The root
 * is stored twice, as rootView and clItemView, and both refer to the same object. inflate builds
 * it detached, adds it to the parent only when attachToParent is true, and hands it to bind.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.dialog.widget.MightLikeVideoView;

public final class ItemMightLikeVideoBinding implements ViewBinding {
  @NonNull
  private final MightLikeVideoView rootView;

  @NonNull
  public final MightLikeVideoView clItemView;

  private ItemMightLikeVideoBinding(@NonNull MightLikeVideoView rootView,
      @NonNull MightLikeVideoView clItemView) {
    this.rootView = rootView;
    this.clItemView = clItemView;
  }

  @Override
  @NonNull
  public MightLikeVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMightLikeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMightLikeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_might_like_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMightLikeVideoBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message "rootView"; without it the
    // casts below would let null into both fields, since casting null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MightLikeVideoView clItemView = (MightLikeVideoView) rootView;

    return new ItemMightLikeVideoBinding((MightLikeVideoView) rootView, clItemView);
  }
}
