/*
 * Binds the two views of the activity_account_delete_result layout, a text title and a shaped
 * button, under a LinearLayout root. inflate hands the new tree to bind, which looks up both ids
 * and builds the object only if both are present; otherwise it throws an exception naming the
 * first missing view.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class ActivityAccountDeleteResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView tvKnow;

  @NonNull
  public final TextView tvTitle;

  private ActivityAccountDeleteResultBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView tvKnow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvKnow = tvKnow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeleteResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeleteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_delete_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks tv_know first and then tv_title; a root with neither view reports tv_know. The root
   * must be a LinearLayout because of the cast below.
   */
  @NonNull
  public static ActivityAccountDeleteResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_know;
      ShapeTextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both views were found, so the fields can be declared NonNull.
      return new ActivityAccountDeleteResultBinding((LinearLayout) rootView, tvKnow, tvTitle);
    }
    // Converts the failing id into a readable resource name, for example one ending in
    // id/tv_title, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
