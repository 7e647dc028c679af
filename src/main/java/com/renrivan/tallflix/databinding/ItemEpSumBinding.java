/*
 * Binds item_ep_sum, a layout that is a single ShapeTextView; the root also serves as the tvEp
 * field, so getRoot and tvEp return the same object. inflate inflates the layout detached, adds it
 * to the parent only when asked, and passes it to bind.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class ItemEpSumBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  @NonNull
  public final ShapeTextView tvEp;

  private ItemEpSumBinding(@NonNull ShapeTextView rootView, @NonNull ShapeTextView tvEp) {
    this.rootView = rootView;
    this.tvEp = tvEp;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpSumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ep_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpSumBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root itself serves as tvEp; a root that is not a
    // ShapeTextView throws ClassCastException here.
    ShapeTextView tvEp = (ShapeTextView) rootView;

    return new ItemEpSumBinding((ShapeTextView) rootView, tvEp);
  }
}
