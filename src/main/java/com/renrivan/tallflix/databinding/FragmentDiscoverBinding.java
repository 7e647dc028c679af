/*
 * Wraps an inflated fragment_discover view tree and exposes its five required child views as typed
 * final fields. Both inflate overloads build the tree from R.layout.fragment_discover and pass it
 * to bind, and bind can also be called on a tree that already exists. bind looks up each child by
 * id in a fixed order. It calls the private constructor only after all five are found, so an
 * instance never holds a null view.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.RefreshRecyclerView;
import com.renrivan.tallflix.view.home.widget.DiscoverRecommendView;
import com.renrivan.tallflix.view.home.widget.DiscoverTitleView;

/**
 * Typed references to the views of the fragment_discover layout.
 * Every child view is required, so a layout missing one of them fails in bind.
 */
public final class FragmentDiscoverBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, the single view the ViewBinding interface
   * asks for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DiscoverRecommendView flBottomRecommend;

  @NonNull
  public final DiscoverTitleView flDiscoverTitle;

  @NonNull
  public final FrameLayout flLottieView;

  @NonNull
  public final RefreshRecyclerView list;

  @NonNull
  public final LottieAnimationView lottieView;

  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiscoverRecommendView flBottomRecommend, @NonNull DiscoverTitleView flDiscoverTitle,
      @NonNull FrameLayout flLottieView, @NonNull RefreshRecyclerView list,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.flBottomRecommend = flBottomRecommend;
    this.flDiscoverTitle = flDiscoverTitle;
    this.flLottieView = flLottieView;
    this.list = list;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes have no container to build layout params
    // from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the add happens
    // below. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, and each failed lookup breaks out of this block with it still
    // set, so the message below names that view. Lookups run in this order: if both
    // fl_discover_title and list are absent, only fl_discover_title is reported.
    missingId: {
      id = R.id.fl_bottom_recommend;
      // findChildViewById is generic, so a view that has this id but another class fails the
      // implicit cast on this line with ClassCastException instead of yielding null.
      DiscoverRecommendView flBottomRecommend = ViewBindings.findChildViewById(rootView, id);
      if (flBottomRecommend == null) {
        break missingId;
      }

      id = R.id.fl_discover_title;
      DiscoverTitleView flDiscoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (flDiscoverTitle == null) {
        break missingId;
      }

      id = R.id.fl_lottieView;
      FrameLayout flLottieView = ViewBindings.findChildViewById(rootView, id);
      if (flLottieView == null) {
        break missingId;
      }

      id = R.id.list;
      RefreshRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentDiscoverBinding((ConstraintLayout) rootView, flBottomRecommend,
          flDiscoverTitle, flLottieView, list, lottieView);
    }
    // getResourceName gives the full name in the form package:id/entry, which is more useful in
    // the exception than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
