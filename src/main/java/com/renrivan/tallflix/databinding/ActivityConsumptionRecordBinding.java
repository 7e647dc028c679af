/*
 * Binds the two views of the activity_consumption_record layout, a RefreshRecyclerView list and a
 * title bar, under a ConstraintLayout root. The inflate overloads create the tree and hand it to
 * bind, which finds both ids before it calls the private constructor. If either is absent, no
 * binding is returned and an exception names the view that was missing.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.BaseTitleView;
import com.renrivan.tallflix.base.widget.RefreshRecyclerView;

public final class ActivityConsumptionRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RefreshRecyclerView list;

  @NonNull
  public final BaseTitleView titleBar;

  private ActivityConsumptionRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RefreshRecyclerView list, @NonNull BaseTitleView titleBar) {
    this.rootView = rootView;
    this.list = list;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only for layout parameters; attaching is done afterwards with addView, so a true
   * attachToParent requires a non-null parent.
   */
  @NonNull
  public static ActivityConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_consumption_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks list first and then title_bar, and stops at the first one that is missing. The root
   * must be a ConstraintLayout, or the cast after the lookups fails.
   */
  @NonNull
  public static ActivityConsumptionRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list;
      RefreshRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new ActivityConsumptionRecordBinding((ConstraintLayout) rootView, list, titleBar);
    }
    // getResourceName gives the package:type/name form of the failed id, so the message names the
    // view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
