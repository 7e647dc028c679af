/*
 * Binds the test tool layout, R.layout.activity_test_tool, whose root is a LinearLayout holding
 * four ShapeTextView children. inflate builds the tree and passes the root to bind. bind casts the
 * root, looks up the four children by ID in order, and either returns a holder of typed references
 * or throws, naming the first missing ID. Callers reach the views through the public final fields
 * and use getRoot as the content view.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class ActivityTestToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, so main and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ShapeTextView tvCurrent;

  @NonNull
  public final ShapeTextView tvRelease;

  @NonNull
  public final ShapeTextView tvSure;

  @NonNull
  public final ShapeTextView tvTest;

  /**
   * Private, and called only by bind once all four lookups have returned non-null views.
   */
  private ActivityTestToolBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull ShapeTextView tvCurrent, @NonNull ShapeTextView tvRelease,
      @NonNull ShapeTextView tvSure, @NonNull ShapeTextView tvTest) {
    this.rootView = rootView;
    this.main = main;
    this.tvCurrent = tvCurrent;
    this.tvRelease = tvRelease;
    this.tvSure = tvSure;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be resolved. The view is added below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestToolBinding bind(@NonNull View rootView) {
    // Runs before any lookup, so a root that is not a LinearLayout fails with a ClassCastException
    // rather than the missing-view message.
    LinearLayout main = (LinearLayout) rootView;

    int id;
    // id is set before each lookup. On a null result, the break leaves id pointing at that view,
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.tv_current;
      ShapeTextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_release;
      ShapeTextView tvRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvRelease == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      ShapeTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_test;
      ShapeTextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as main.
      return new ActivityTestToolBinding((LinearLayout) rootView, main, tvCurrent, tvRelease,
          tvSure, tvTest);
    }
    // For example, a missing tv_sure gives a message ending with its resource name in
    // package:id/tv_sure form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
