/*
 * Binds a layout whose ConstraintLayout root holds an image, two texts and a ShapeTextView. The
 * root is exposed twice, through getRoot and as clNoNetwork, because bind reuses rootView for that
 * field instead of looking it up. A binding comes either from the inflate overloads or from bind
 * called on a view found inside another layout, as LayoutListLayoutBaseBinding does for its nested
 * block.
 */
package com.renrivan.tallflix.base.databinding;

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

import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.base.R;

public final class LayoutNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so changes made through it affect the whole bound layout.
   */
  @NonNull
  public final ConstraintLayout clNoNetwork;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final TextView tvNetworkContent;

  @NonNull
  public final ShapeTextView tvNetworkRefresh;

  @NonNull
  public final TextView tvNetworkTitle;

  private LayoutNoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoNetwork, @NonNull ImageView ivNetwork,
      @NonNull TextView tvNetworkContent, @NonNull ShapeTextView tvNetworkRefresh,
      @NonNull TextView tvNetworkTitle) {
    this.rootView = rootView;
    this.clNoNetwork = clNoNetwork;
    this.ivNetwork = ivNetwork;
    this.tvNetworkContent = tvNetworkContent;
    this.tvNetworkRefresh = tvNetworkRefresh;
    this.tvNetworkTitle = tvNetworkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment is done by addView below when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetworkBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure path below reports the exact view that was missing;
    // checks run in the order image, content text, refresh view, title text.
    int id;
    missingId: {
      // The root view itself is the no-network container.
      ConstraintLayout clNoNetwork = (ConstraintLayout) rootView;

      id = R.id.iv_network;
      ImageView ivNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNetwork == null) {
        break missingId;
      }

      id = R.id.tv_network_content;
      TextView tvNetworkContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkContent == null) {
        break missingId;
      }

      id = R.id.tv_network_refresh;
      ShapeTextView tvNetworkRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkRefresh == null) {
        break missingId;
      }

      id = R.id.tv_network_title;
      TextView tvNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkTitle == null) {
        break missingId;
      }

      // Both casts act on the same object; if the root is another type, the cast at the start of
      // the block already throws ClassCastException before any lookup runs.
      return new LayoutNoNetworkBinding((ConstraintLayout) rootView, clNoNetwork, ivNetwork,
          tvNetworkContent, tvNetworkRefresh, tvNetworkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
