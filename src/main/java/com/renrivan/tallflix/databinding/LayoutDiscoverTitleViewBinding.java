/*
 * Binds the layout_discover_title_view layout to typed fields; its ConstraintLayout root also
 * serves as the clDiscoverTitle field. The inflate methods inflate the layout and pass the root to
 * bind. bind casts the root first, then looks up the three remaining children in order, and throws
 * with the name of the first missing id.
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

public final class LayoutDiscoverTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDiscoverTitle;

  @NonNull
  public final ImageView ivDisRewards;

  @NonNull
  public final ImageView ivDisSearch;

  @NonNull
  public final View viewDisBg;

  private LayoutDiscoverTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDiscoverTitle, @NonNull ImageView ivDisRewards,
      @NonNull ImageView ivDisSearch, @NonNull View viewDisBg) {
    this.rootView = rootView;
    this.clDiscoverTitle = clDiscoverTitle;
    this.ivDisRewards = ivDisRewards;
    this.ivDisSearch = ivDisSearch;
    this.viewDisBg = viewDisBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscoverTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is detached and carries no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscoverTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps root equal to the layout's own root for bind;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_discover_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiscoverTitleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before id is first assigned, so a root of the wrong type throws
      // ClassCastException before any missing-view check; no break can occur until id is set
      // below.
      ConstraintLayout clDiscoverTitle = (ConstraintLayout) rootView;

      id = R.id.iv_dis_rewards;
      ImageView ivDisRewards = ViewBindings.findChildViewById(rootView, id);
      if (ivDisRewards == null) {
        break missingId;
      }

      id = R.id.iv_dis_search;
      ImageView ivDisSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivDisSearch == null) {
        break missingId;
      }

      id = R.id.view_dis_bg;
      View viewDisBg = ViewBindings.findChildViewById(rootView, id);
      if (viewDisBg == null) {
        break missingId;
      }

      return new LayoutDiscoverTitleViewBinding((ConstraintLayout) rootView, clDiscoverTitle,
          ivDisRewards, ivDisSearch, viewDisBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
