/*
 * Binds the item_dis_banner_item layout, a ConstraintLayout holding two ImageViews and a
 * CustomVideoView. inflate creates the tree and delegates to bind, which resolves the three ids
 * once and returns a holder with final fields. If an id is missing, bind throws and names the
 * first one it could not find, so a broken layout shows up at bind time rather than on first use
 * of a field.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.CustomVideoView;

public final class ItemDisBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final CustomVideoView videoView;

  private ItemDisBannerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMute,
      @NonNull ImageView ivVideoCover, @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.ivMute = ivMute;
    this.ivVideoCover = ivVideoCover;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only contributes layout parameters; the explicit addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dis_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisBannerItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Order is iv_mute, iv_video_cover, video_view; id is assigned before each lookup, so it names
    // the failing view when a break jumps past the return.
    missingId: {
      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The result is assigned as CustomVideoView, so a view with this id but of a different type
      // raises ClassCastException here rather than yielding null.
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ItemDisBannerItemBinding((ConstraintLayout) rootView, ivMute, ivVideoCover,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
