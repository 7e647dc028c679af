/*
 * Gives typed access to the activity_top_up_history layout: its root ConstraintLayout, a
 * RefreshRecyclerView and a BaseTitleView. Both inflate overloads end in bind, which looks up each
 * required child by id and either builds the object or throws, naming the first id it could not
 * find.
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

public final class ActivityTopUpHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RefreshRecyclerView list;

  @NonNull
  public final BaseTitleView titleBar;

  /**
   * Private, so bind is the only caller, and it passes only references it has already
   * null-checked; that is what makes every NonNull field hold.
   */
  private ActivityTopUpHistoryBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityTopUpHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params and the
    // root is added by hand below. Passing attachToParent as true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_top_up_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if list is found but title_bar is not, id equals R.id.title_bar when the throw
      // runs.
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

      return new ActivityTopUpHistoryBinding((ConstraintLayout) rootView, list, titleBar);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like ":id/title_bar" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
