/*
 * Binds the item_shorts layout: an inflate overload builds the view tree, and bind finds seventeen
 * required descendants by id and holds them, with the root, in final fields. Callers either
 * inflate a fresh tree or pass an existing root to bind. Both paths end in bind, so the same
 * lookups and failure rules apply. A missing id stops binding with a NullPointerException that
 * names that resource. A root that is not a ConstraintLayout fails the cast when the binding is
 * built.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.CustomVideoView;
import com.renrivan.tallflix.view.play.widget.VideoSeekBarLayer;

/**
 * Every reference is final and assigned once in the private constructor, so a binding keeps
 * pointing at the views that bind found, for as long as it lives.
 */
public final class ItemShortsBinding implements ViewBinding {
  /**
   * The top-level view of the layout; it is taken from the argument to bind rather than looked up
   * by id, and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomRight;

  @NonNull
  public final VideoSeekBarLayer clSeekbar;

  @NonNull
  public final ConstraintLayout clVideoInfo;

  @NonNull
  public final ImageView ivRewards;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivVideoCover;

  /**
   * Filled from the id iv__video_play, so renaming either the field or the id means changing the
   * lookup in bind.
   */
  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final LinearLayout llRewards;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvEp;

  @NonNull
  public final TextView tvRewards;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShortsName;

  @NonNull
  public final CustomVideoView videoView;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private ItemShortsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomRight, @NonNull VideoSeekBarLayer clSeekbar,
      @NonNull ConstraintLayout clVideoInfo, @NonNull ImageView ivRewards,
      @NonNull ImageView ivSave, @NonNull ImageView ivShare, @NonNull ImageView ivVideoCover,
      @NonNull ImageView ivVideoPlay, @NonNull LinearLayout llRewards,
      @NonNull LinearLayout llSave, @NonNull LinearLayout llShare, @NonNull TextView tvEp,
      @NonNull TextView tvRewards, @NonNull TextView tvSave, @NonNull TextView tvShare,
      @NonNull TextView tvShortsName, @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.clBottomRight = clBottomRight;
    this.clSeekbar = clSeekbar;
    this.clVideoInfo = clVideoInfo;
    this.ivRewards = ivRewards;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoPlay = ivVideoPlay;
    this.llRewards = llRewards;
    this.llSave = llSave;
    this.llShare = llShare;
    this.tvEp = tvEp;
    this.tvRewards = tvRewards;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvShortsName = tvShortsName;
    this.videoView = videoView;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it; attaching
    // is always false here and is left to the next step.
    View root = inflater.inflate(R.layout.item_shorts, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the code after this block, where id still holds the failing id;
    // reaching the return means all lookups succeeded. For example, if tv_save and tv_share are
    // both absent, the break happens at tv_save and only that name is reported.
    missingId: {
      id = R.id.cl_bottom_right;
      // findChildViewById searches the descendants of rootView. Its generic result is cast on
      // assignment, so a view with this id but of another class throws ClassCastException instead
      // of taking the missing-id path.
      ConstraintLayout clBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (clBottomRight == null) {
        break missingId;
      }

      id = R.id.cl_seekbar;
      VideoSeekBarLayer clSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clSeekbar == null) {
        break missingId;
      }

      id = R.id.cl_video_info;
      ConstraintLayout clVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (clVideoInfo == null) {
        break missingId;
      }

      id = R.id.iv_rewards;
      ImageView ivRewards = ViewBindings.findChildViewById(rootView, id);
      if (ivRewards == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv__video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.ll_rewards;
      LinearLayout llRewards = ViewBindings.findChildViewById(rootView, id);
      if (llRewards == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_ep;
      TextView tvEp = ViewBindings.findChildViewById(rootView, id);
      if (tvEp == null) {
        break missingId;
      }

      id = R.id.tv_rewards;
      TextView tvRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvRewards == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_shorts_name;
      TextView tvShortsName = ViewBindings.findChildViewById(rootView, id);
      if (tvShortsName == null) {
        break missingId;
      }

      id = R.id.video_view;
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root of the wrong type fails
      // here with a ClassCastException rather than a missing-id message.
      return new ItemShortsBinding((ConstraintLayout) rootView, clBottomRight, clSeekbar,
          clVideoInfo, ivRewards, ivSave, ivShare, ivVideoCover, ivVideoPlay, llRewards, llSave,
          llShare, tvEp, tvRewards, tvSave, tvShare, tvShortsName, videoView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
