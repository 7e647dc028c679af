/*
 * Binds a list screen made of a pull-to-refresh container, a RecyclerView, an empty-state text and
 * a nested no-network block. Unlike the other bindings, inflate puts the layout's views straight
 * into the caller's parent and then binds that parent, so the root is whatever container was
 * passed in rather than a view created here. The nested block is wrapped in its own
 * LayoutNoNetworkBinding before the remaining lookups run.
 */
package com.renrivan.tallflix.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renrivan.tallflix.base.R;

public final class LayoutListLayoutBaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvEmpty;

  private LayoutListLayoutBaseBinding(@NonNull View rootView,
      @NonNull LayoutNoNetworkBinding noNetworkLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.noNetworkLayout = noNetworkLayout;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListLayoutBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are added to it directly; a null parent fails early
    // with a plain NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the inflated views to parent, which is
    // why bind receives parent rather than the inflater's return value.
    inflater.inflate(R.layout.layout_list_layout_base, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutListLayoutBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noNetworkLayout;
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      // Binding the nested view here means a missing child inside it surfaces from
      // LayoutNoNetworkBinding.bind, before refreshLayout, rv or tvEmpty are checked.
      LayoutNoNetworkBinding binding_noNetworkLayout = LayoutNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new LayoutListLayoutBaseBinding(rootView, binding_noNetworkLayout, refreshLayout, rv,
          tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
