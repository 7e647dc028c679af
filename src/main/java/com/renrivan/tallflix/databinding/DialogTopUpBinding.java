/*
 * Gives typed references to a ConstraintLayout root, six plain child views and one included
 * layout. inflate builds the tree and hands it to bind, which looks the children up by id in a
 * fixed order; the included layout is found as a single view under its include id and then wrapped
 * in its own LayoutNoNetworkBinding. The binding is built only after every lookup, the nested one
 * included, has succeeded.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.databinding.LayoutNoNetworkBinding;

/**
 * Typed references to the views of the dialog_top_up layout.
 * Every child view is required, so a layout missing one of them fails in bind.
 */
public final class DialogTopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTopUp;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Not a view but the included layout's own binding, built in bind from the view found under
   * noNetworkLayout.
   */
  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final RecyclerView rvTopUp;

  @NonNull
  public final TextView tvEpisodeCoins;

  @NonNull
  public final TextView tvHaveCoins;

  @NonNull
  public final TextView tvViewAll;

  private DialogTopUpBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llTopUp,
      @NonNull LottieAnimationView lottieView, @NonNull LayoutNoNetworkBinding noNetworkLayout,
      @NonNull RecyclerView rvTopUp, @NonNull TextView tvEpisodeCoins,
      @NonNull TextView tvHaveCoins, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.llTopUp = llTopUp;
    this.lottieView = lottieView;
    this.noNetworkLayout = noNetworkLayout;
    this.rvTopUp = rvTopUp;
    this.tvEpisodeCoins = tvEpisodeCoins;
    this.tvHaveCoins = tvHaveCoins;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopUpBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name the id that came back null.
    int id;
    missingId: {
      id = R.id.ll_top_up;
      LinearLayout llTopUp = ViewBindings.findChildViewById(rootView, id);
      if (llTopUp == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.noNetworkLayout;
      // Typed as a plain View because the included layout is found under the id its include gives
      // it, then handed on whole to its own binding.
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method as it is, before rv_top_up and the
      // later ids are looked up.
      LayoutNoNetworkBinding binding_noNetworkLayout = LayoutNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.rv_top_up;
      // The declared type is enforced by a cast, so a view of another class under rv_top_up throws
      // ClassCastException rather than the missing-view error.
      RecyclerView rvTopUp = ViewBindings.findChildViewById(rootView, id);
      if (rvTopUp == null) {
        break missingId;
      }

      id = R.id.tv_episode_coins;
      TextView tvEpisodeCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeCoins == null) {
        break missingId;
      }

      id = R.id.tv_have_coins;
      TextView tvHaveCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveCoins == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      return new DialogTopUpBinding((ConstraintLayout) rootView, llTopUp, lottieView,
          binding_noNetworkLayout, rvTopUp, tvEpisodeCoins, tvHaveCoins, tvViewAll);
    }
    // Turns the stored id into its package:type/name form for the message, for example ending in
    // id/tv_view_all when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
