/*
 * Wraps an inflated fragment_home_shorts view tree and gives typed access to four required
 * children: a FrameLayout, an ImageView, a RefreshViewPager and a LottieAnimationView. Both
 * inflate overloads inflate the layout detached, optionally add it to the parent, and then
 * delegate to bind. bind resolves the ids in a fixed order, and a failure at any step throws
 * before any instance exists.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.RefreshViewPager;

/**
 * Typed references to the views of the fragment_home_shorts layout.
 * Every child view is required, so a layout missing one of them fails in bind.
 */
public final class FragmentHomeShortsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLottieView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RefreshViewPager list;

  @NonNull
  public final LottieAnimationView lottieView;

  private FragmentHomeShortsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLottieView, @NonNull ImageView ivMore, @NonNull RefreshViewPager list,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.flLottieView = flLottieView;
    this.ivMore = ivMore;
    this.list = list;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeShortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params because attachToRoot is false. The explicit
    // addView comes before bind, so a missing view is reported after the root is already in the
    // parent.
    View root = inflater.inflate(R.layout.fragment_home_shorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeShortsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so breaking out leaves the first missing id in it. If both
    // iv_more and lottieView are absent, the exception names iv_more.
    missingId: {
      id = R.id.fl_lottieView;
      FrameLayout flLottieView = ViewBindings.findChildViewById(rootView, id);
      if (flLottieView == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.list;
      // The id list has the type RefreshViewPager here but RefreshRecyclerView in the discover
      // binding. Code that touches list through more than one binding cannot assume one type.
      RefreshViewPager list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The root cast still throws ClassCastException if the
      // top view is not a ConstraintLayout.
      return new FragmentHomeShortsBinding((ConstraintLayout) rootView, flLottieView, ivMore, list,
          lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
