/*
 * Wraps an inflated fragment_my_list view tree and exposes five required children: a
 * ConstraintLayout, a FrameLayout, a RefreshRecyclerView, a LottieAnimationView and a
 * CheckedTextView. Both inflate overloads produce the root and pass it to bind, which can also be
 * used on a tree inflated elsewhere. bind resolves the ids one by one and throws on the first one
 * that is missing, so a returned instance has every field set.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.RefreshRecyclerView;

/**
 * Typed references to the views of the fragment_my_list layout.
 * Every child view is required, so a layout missing one of them fails in bind.
 */
public final class FragmentMyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final FrameLayout flLottieView;

  @NonNull
  public final RefreshRecyclerView list;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * CheckedTextView is a TextView with a checked state, so callers can toggle and read it without
   * extra bookkeeping.
   */
  @NonNull
  public final CheckedTextView tvDelete;

  private FragmentMyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDelete, @NonNull FrameLayout flLottieView,
      @NonNull RefreshRecyclerView list, @NonNull LottieAnimationView lottieView,
      @NonNull CheckedTextView tvDelete) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.flLottieView = flLottieView;
    this.list = list;
    this.lottieView = lottieView;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, only shapes the root's layout params because attachToRoot is false.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id set to that lookup. With cl_delete absent, the
    // exception names cl_delete and the four later lookups are skipped.
    missingId: {
      id = R.id.cl_delete;
      ConstraintLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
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

      id = R.id.tv_delete;
      // tv_delete is checked last, so it is reported only when the four earlier ids all resolved.
      CheckedTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new FragmentMyListBinding((ConstraintLayout) rootView, clDelete, flLottieView, list,
          lottieView, tvDelete);
    }
    // Turns the numeric id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
