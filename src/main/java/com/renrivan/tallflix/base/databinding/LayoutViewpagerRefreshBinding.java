/*
 * Binds the views of the layout_viewpager_refresh layout: a nested no-network layout binding, a
 * SmartRefreshLayout and a ViewPager2. inflate adds the layout into a caller-supplied parent and
 * then calls bind on that parent, so the parent itself becomes the binding's root. bind looks up
 * each required child by ID and throws if any of them is absent.
 */
package com.renrivan.tallflix.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renrivan.tallflix.base.R;

public final class LayoutViewpagerRefreshBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutViewpagerRefreshBinding(@NonNull View rootView,
      @NonNull LayoutNoNetworkBinding noNetworkLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.noNetworkLayout = noNetworkLayout;
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewpagerRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws a NullPointerException naming "parent" even though the parameter
    // is annotated @NonNull, because the annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate(resource, parent) attaches the inflated views to parent, which is why bind is then
    // given parent rather than a separate inflated root.
    inflater.inflate(R.layout.layout_viewpager_refresh, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutViewpagerRefreshBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view ID that could not be found.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was missing.
    // For example, if refreshLayout is absent, id is R.id.refreshLayout and the exception message
    // ends with that view's full resource name.
    missingId: {
      id = R.id.noNetworkLayout;
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      // The nested layout is bound as soon as it is found, so a failure inside
      // LayoutNoNetworkBinding.bind surfaces before the remaining IDs are checked.
      LayoutNoNetworkBinding binding_noNetworkLayout = LayoutNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutViewpagerRefreshBinding(rootView, binding_noNetworkLayout, refreshLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
