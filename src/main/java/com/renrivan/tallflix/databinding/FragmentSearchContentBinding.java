/*
 * Binds the fragment_search_content layout: a ConstraintLayout root holding a FrameLayout, a
 * RefreshRecyclerView and a Lottie animation view, each exposed as a final field. Callers either
 * inflate, which creates the view tree and then binds it, or call bind on an existing tree. Both
 * paths resolve all three children once and fail at bind time if any is absent.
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

public final class FragmentSearchContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final RefreshRecyclerView list;

  @NonNull
  public final LottieAnimationView lottieView;

  private FragmentSearchContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull RefreshRecyclerView list,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.list = list;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent's layout parameters are applied without attaching;
    // the attachToParent branch then adds the view, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchContentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks run fl_loading, list, lottieView in that order, and id is updated before each, so the
    // exception names the first missing view even if later ones are missing too.
    missingId: {
      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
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

      return new FragmentSearchContentBinding((ConstraintLayout) rootView, flLoading, list,
          lottieView);
    }
    // getResourceName gives the full resource name, such as package:id/lottieView, rather than the
    // raw integer; an id unknown to the resources would itself throw here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
