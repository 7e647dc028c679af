/*
 * Binds item_top_up_rv, whose root is itself a RecyclerView. bind casts the root once and exposes
 * it both through getRoot and as recyclerView, with no child lookups.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrivan.tallflix.R;

public final class ItemTopUpRvBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same instance as rootView, so adapters and layout managers set through it apply to the
   * root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ItemTopUpRvBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopUpRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopUpRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_top_up_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopUpRvBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout root is not a RecyclerView, this cast throws a ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ItemTopUpRvBinding((RecyclerView) rootView, recyclerView);
  }
}
