/*
 * Gives typed access to the activity_up_coming_play layout: an UpcomingVideoView, a nested
 * ConstraintLayout, a back ImageView, a LottieAnimationView and a title TextView under a
 * ConstraintLayout root. Callers get an instance through inflate or bind. bind checks the five
 * child ids in a fixed order and either returns a fully populated object or throws for the first
 * id that is absent.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.view.play.widget.UpcomingVideoView;

public final class ActivityUpComingPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UpcomingVideoView clItemView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are matched by position. A maintainer adding a view must keep this parameter list,
   * the field assignments and the call at the end of bind in the same order.
   */
  private ActivityUpComingPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull UpcomingVideoView clItemView, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView ivBack, @NonNull LottieAnimationView lottieView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItemView = clItemView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.lottieView = lottieView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpComingPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the inflated root gets no parent layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpComingPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than passed to the inflater. That way
    // the inflater always returns the layout root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_up_coming_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpComingPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself. Each lookup's result is
      // kept only if non-null; a null jumps straight past the constructor call to the throw.
      id = R.id.clItemView;
      UpcomingVideoView clItemView = ViewBindings.findChildViewById(rootView, id);
      if (clItemView == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after every child lookup has passed.
      return new ActivityUpComingPlayBinding((ConstraintLayout) rootView, clItemView, clTitle,
          ivBack, lottieView, tvTitle);
    }
    // Reached only through a break, when id names the missing view. For example, if tv_title alone
    // is absent, the message names id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
