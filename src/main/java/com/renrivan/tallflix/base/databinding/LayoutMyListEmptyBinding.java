/*
 * Binds a layout made of an image, a text and a ShapeTextView under a ConstraintLayout root. The
 * inflate overloads create the views and hand them to bind, which checks the three IDs in a fixed
 * order and throws on the first one not found, so a caller either gets a binding with every field
 * set or no binding at all.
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

public final class LayoutMyListEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMyList;

  @NonNull
  public final ShapeTextView tvGotoDiscover;

  @NonNull
  public final TextView tvMyList;

  private LayoutMyListEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMyList, @NonNull ShapeTextView tvGotoDiscover,
      @NonNull TextView tvMyList) {
    this.rootView = rootView;
    this.ivMyList = ivMyList;
    this.tvGotoDiscover = tvGotoDiscover;
    this.tvMyList = tvMyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_my_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyListEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared failure path: if iv_my_list and tv_goto_discover exist
    // but tv_my_list does not, the third check breaks with id equal to R.id.tv_my_list and the
    // message names that view.
    missingId: {
      id = R.id.iv_my_list;
      ImageView ivMyList = ViewBindings.findChildViewById(rootView, id);
      if (ivMyList == null) {
        break missingId;
      }

      id = R.id.tv_goto_discover;
      ShapeTextView tvGotoDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoDiscover == null) {
        break missingId;
      }

      id = R.id.tv_my_list;
      TextView tvMyList = ViewBindings.findChildViewById(rootView, id);
      if (tvMyList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new LayoutMyListEmptyBinding((ConstraintLayout) rootView, ivMyList, tvGotoDiscover,
          tvMyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
