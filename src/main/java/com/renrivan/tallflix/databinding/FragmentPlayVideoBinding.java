/*
 * Wraps an inflated fragment_play_video view tree and exposes seven required children as typed
 * fields. The children are a nested ConstraintLayout, a ConstraintLayout Group, two ImageViews, a
 * RefreshViewPager, a LottieAnimationView and a TextView. Both inflate overloads inflate
 * R.layout.fragment_play_video detached, attach it on request, and pass it to bind. bind looks up
 * each id in order and constructs the binding only when all seven are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.RefreshViewPager;

/**
 * Typed references to the views of the fragment_play_video layout.
 * Every child view is required, so a layout missing one of them fails in bind.
 */
public final class FragmentPlayVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * A ConstraintLayout Group draws nothing itself. It applies its visibility and elevation to the
   * views it references, so callers can toggle those views together through this one field.
   */
  @NonNull
  public final Group groupTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RefreshViewPager list;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvEp;

  private FragmentPlayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull Group groupTitle, @NonNull ImageView ivBack,
      @NonNull ImageView ivMore, @NonNull RefreshViewPager list,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tvEp) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.groupTitle = groupTitle;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.list = list;
    this.lottieView = lottieView;
    this.tvEp = tvEp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and parent contributes only layout params. The
    // optional addView comes before bind, and with a null parent and attachToParent true it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup breaks out, id identifies that view.
    // With group_title and tv_ep both missing, only group_title is reported.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.group_title;
      // The implicit cast on assignment means a group_title view that is not a Group throws
      // ClassCastException here instead of being treated as missing.
      Group groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.list;
      RefreshViewPager list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_ep;
      TextView tvEp = ViewBindings.findChildViewById(rootView, id);
      if (tvEp == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout throws ClassCastException if the layout root has
      // another type, even though every child was found.
      return new FragmentPlayVideoBinding((ConstraintLayout) rootView, clTitle, groupTitle, ivBack,
          ivMore, list, lottieView, tvEp);
    }
    // Converts the failed id to its full resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
