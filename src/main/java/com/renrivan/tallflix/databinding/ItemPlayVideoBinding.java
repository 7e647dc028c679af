/*
 * Gives typed, final references to the 25 required child views of the item_play_video layout,
 * which has a ConstraintLayout root. Callers get an instance only through inflate or bind. inflate
 * builds the view tree from the layout and hands its root to bind. bind finds each required view
 * by id beneath that root and passes all of them to the private constructor, so an instance stays
 * tied to the one tree it was built from. A tree lacking any looked-up id makes bind throw instead
 * of returning a partial binding.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.CustomVideoView;
import com.renrivan.tallflix.view.play.widget.VideoSeekBarLayer;

public final class ItemPlayVideoBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned unchanged by getRoot; every public field below is a
   * descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor from bind's lookup and never reassigned. Its
   * declared type is enforced when bind assigns the lookup result to a typed local, so a view of
   * another class under the same id throws ClassCastException there.
   */
  @NonNull
  public final CheckBox cbAutoUnlock;

  @NonNull
  public final ConstraintLayout clBottomRight;

  /**
   * Must be a VideoSeekBarLayer or a subclass; a plain layout carrying the cl_seekbar id fails the
   * implicit cast in bind.
   */
  @NonNull
  public final VideoSeekBarLayer clSeekbar;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final ConstraintLayout clVideoInfo;

  @NonNull
  public final ImageView ivRewards;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivSeries;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final LinearLayout llRewards;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvAutoUnlock;

  @NonNull
  public final TextView tvEp;

  @NonNull
  public final ShapeTextView tvGetFreeBonus;

  @NonNull
  public final TextView tvRequireCoins;

  @NonNull
  public final TextView tvRewards;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSeriesName;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final ShapeTextView tvUnlockNow;

  @NonNull
  public final CustomVideoView videoView;

  /**
   * Declared as plain View, so any view class placed under view_unlock_bg passes the lookup.
   */
  @NonNull
  public final View viewUnlockBg;

  /**
   * Private, so bind is the only way to construct an instance; the arguments are stored without
   * checks because bind has already rejected every null.
   */
  private ItemPlayVideoBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAutoUnlock,
      @NonNull ConstraintLayout clBottomRight, @NonNull VideoSeekBarLayer clSeekbar,
      @NonNull ConstraintLayout clUnlock, @NonNull ConstraintLayout clVideoInfo,
      @NonNull ImageView ivRewards, @NonNull ImageView ivSave, @NonNull ImageView ivSeries,
      @NonNull ImageView ivShare, @NonNull ImageView ivVideoCover, @NonNull ImageView ivVideoPlay,
      @NonNull LinearLayout llRewards, @NonNull LinearLayout llSave, @NonNull LinearLayout llShare,
      @NonNull TextView tvAutoUnlock, @NonNull TextView tvEp, @NonNull ShapeTextView tvGetFreeBonus,
      @NonNull TextView tvRequireCoins, @NonNull TextView tvRewards, @NonNull TextView tvSave,
      @NonNull TextView tvSeriesName, @NonNull TextView tvShare, @NonNull ShapeTextView tvUnlockNow,
      @NonNull CustomVideoView videoView, @NonNull View viewUnlockBg) {
    this.rootView = rootView;
    this.cbAutoUnlock = cbAutoUnlock;
    this.clBottomRight = clBottomRight;
    this.clSeekbar = clSeekbar;
    this.clUnlock = clUnlock;
    this.clVideoInfo = clVideoInfo;
    this.ivRewards = ivRewards;
    this.ivSave = ivSave;
    this.ivSeries = ivSeries;
    this.ivShare = ivShare;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoPlay = ivVideoPlay;
    this.llRewards = llRewards;
    this.llSave = llSave;
    this.llShare = llShare;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvEp = tvEp;
    this.tvGetFreeBonus = tvGetFreeBonus;
    this.tvRequireCoins = tvRequireCoins;
    this.tvRewards = tvRewards;
    this.tvSave = tvSave;
    this.tvSeriesName = tvSeriesName;
    this.tvShare = tvShare;
    this.tvUnlockNow = tvUnlockNow;
    this.videoView = videoView;
    this.viewUnlockBg = viewUnlockBg;
  }

  /**
   * Returns the same root object bind received, not a copy, so changes made through it affect the
   * live tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes become layout params only once the caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from the
    // parent while returning the layout's own root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.item_play_video, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null in this case, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order and builds the binding only if every
   * one is found. The first id not found ends the search, and its resource name goes into the
   * thrown NullPointerException. For example, if cb_auto_unlock exists but cl_bottom_right does
   * not, the message names cl_bottom_right even when later ids are also missing.
   */
  @NonNull
  public static ItemPlayVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Every break comes right after id is assigned, so the code after this block always reads the
    // id of the view that failed.
    missingId: {
      id = R.id.cb_auto_unlock;
      // findChildViewById searches only the descendants of rootView, never rootView itself, and
      // finds nothing if rootView is not a ViewGroup, so in that case this first lookup already
      // fails.
      CheckBox cbAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoUnlock == null) {
        break missingId;
      }

      id = R.id.cl_bottom_right;
      ConstraintLayout clBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (clBottomRight == null) {
        break missingId;
      }

      id = R.id.cl_seekbar;
      VideoSeekBarLayer clSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clSeekbar == null) {
        break missingId;
      }

      id = R.id.cl_unlock;
      ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clUnlock == null) {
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

      id = R.id.iv_series;
      ImageView ivSeries = ViewBindings.findChildViewById(rootView, id);
      if (ivSeries == null) {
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

      id = R.id.iv_video_play;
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

      id = R.id.tv_auto_unlock;
      TextView tvAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_ep;
      TextView tvEp = ViewBindings.findChildViewById(rootView, id);
      if (tvEp == null) {
        break missingId;
      }

      id = R.id.tv_get_free_bonus;
      ShapeTextView tvGetFreeBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvGetFreeBonus == null) {
        break missingId;
      }

      id = R.id.tv_require_coins;
      TextView tvRequireCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireCoins == null) {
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

      id = R.id.tv_series_name;
      TextView tvSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesName == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_unlock_now;
      ShapeTextView tvUnlockNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockNow == null) {
        break missingId;
      }

      id = R.id.video_view;
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Last check; reaching the return below means all 25 lookups succeeded.
      id = R.id.view_unlock_bg;
      View viewUnlockBg = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlockBg == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has passed, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ItemPlayVideoBinding((ConstraintLayout) rootView, cbAutoUnlock, clBottomRight,
          clSeekbar, clUnlock, clVideoInfo, ivRewards, ivSave, ivSeries, ivShare, ivVideoCover,
          ivVideoPlay, llRewards, llSave, llShare, tvAutoUnlock, tvEp, tvGetFreeBonus,
          tvRequireCoins, tvRewards, tvSave, tvSeriesName, tvShare, tvUnlockNow, videoView,
          viewUnlockBg);
    }
    // getResourceName yields the full package:type/entry form of the id, so the message identifies
    // the exact view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
