/*
 * Binds the item_upcoming_may_like layout, a ConstraintLayout root holding a ShapeableImageView, a
 * TextView and a ShapeTextView, to typed fields. A caller either inflates the layout through one
 * of the two inflate methods, both of which end in bind, or passes an already inflated root to
 * bind directly. bind resolves every child before constructing the object, so a constructed
 * binding never holds a null field.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class ItemUpcomingMayLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapeTextView tvNew;

  private ItemUpcomingMayLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivHint, @NonNull TextView tvContent,
      @NonNull ShapeTextView tvNew) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.tvContent = tvContent;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpcomingMayLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout parameters from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpcomingMayLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent still supplies layout
    // parameters and attaching, if asked for, happens on the next line; passing true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_upcoming_may_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpcomingMayLikeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_hint;
      ShapeableImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_new;
      ShapeTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, and only after all three lookups succeeded.
      return new ItemUpcomingMayLikeBinding((ConstraintLayout) rootView, ivHint, tvContent, tvNew);
    }
    // Reached only through a break, so id holds the first id in lookup order that was not found,
    // e.g. tv_content when iv_hint exists but tv_content does not; getResourceName turns it into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
