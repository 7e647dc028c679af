/*
 * Binds the teen mode layout, R.layout.activity_teen_mode, to a title bar and two text views under
 * a ConstraintLayout root. inflate creates the tree and hands it to bind. bind looks up the three
 * children by ID and either returns a holder of typed, non-null references or throws, naming the
 * first ID it could not find.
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

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.BaseTitleView;

public final class ActivityTeenModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseTitleView titleBar;

  @NonNull
  public final TextView tvNonTeenMode;

  @NonNull
  public final TextView tvTeenMode;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityTeenModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTitleView titleBar, @NonNull TextView tvNonTeenMode,
      @NonNull TextView tvTeenMode) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvNonTeenMode = tvNonTeenMode;
    this.tvTeenMode = tvTeenMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies only layout parameters here. Attaching is done separately,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_teen_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenModeBinding bind(@NonNull View rootView) {
    int id;
    // The order is title_bar, then tv_non_teen_mode, then tv_teen_mode. id always holds the ID
    // just searched, so breaking out reports that view and skips the rest.
    missingId: {
      id = R.id.title_bar;
      BaseTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_non_teen_mode;
      TextView tvNonTeenMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNonTeenMode == null) {
        break missingId;
      }

      id = R.id.tv_teen_mode;
      TextView tvTeenMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenMode == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ActivityTeenModeBinding((ConstraintLayout) rootView, titleBar, tvNonTeenMode,
          tvTeenMode);
    }
    // For example, if tv_teen_mode is absent, the message ends with its resource name in
    // package:id/tv_teen_mode form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
