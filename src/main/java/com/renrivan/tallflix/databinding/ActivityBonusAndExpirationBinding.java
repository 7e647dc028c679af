/*
 * Binds the two views of the activity_bonus_and_expiration layout, a RefreshRecyclerView list and
 * a title bar, under a ConstraintLayout root. inflate passes the new tree to bind, which looks up
 * both ids and builds the binding only when both are present. Otherwise it throws an exception
 * naming the first missing id.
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

public final class ActivityBonusAndExpirationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RefreshRecyclerView list;

  @NonNull
  public final BaseTitleView titleBar;

  private ActivityBonusAndExpirationBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityBonusAndExpirationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added by hand with
   * addView.
   */
  @NonNull
  public static ActivityBonusAndExpirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bonus_and_expiration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up list before title_bar, so a root lacking both reports list. The root must be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityBonusAndExpirationBinding bind(@NonNull View rootView) {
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

      // Both lookups succeeded, so neither field can be null.
      return new ActivityBonusAndExpirationBinding((ConstraintLayout) rootView, list, titleBar);
    }
    // The id still holds the failed lookup, so its resource name, for example one ending in
    // id/title_bar, identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
