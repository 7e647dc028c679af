/*
 * Binds the top-up layout, R.layout.activity_top_up, which holds a no-network section bound
 * through its own LayoutNoNetworkBinding, a RecyclerView, a title bar and a question label under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds each child by
 * ID, wraps the no-network view in its nested binding, and returns a holder of typed references.
 * It throws if a required ID is absent.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.databinding.LayoutNoNetworkBinding;
import com.renrivan.tallflix.base.widget.BaseTitleView;

public final class ActivityTopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, so callers reach the no-network views through its fields
   * and the view itself through its own getRoot.
   */
  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final RecyclerView rvTopUp;

  @NonNull
  public final BaseTitleView titleBar;

  @NonNull
  public final TextView tvQuestion;

  private ActivityTopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutNoNetworkBinding noNetworkLayout, @NonNull RecyclerView rvTopUp,
      @NonNull BaseTitleView titleBar, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.noNetworkLayout = noNetworkLayout;
    this.rvTopUp = rvTopUp;
    this.titleBar = titleBar;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A null result breaks out with id naming that view, and later
    // lookups and the nested bind are skipped.
    missingId: {
      id = R.id.noNetworkLayout;
      // Found as a plain View, because the nested binding, not this class, decides which type the
      // view must have.
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      // Runs right after the view is found and before rv_top_up is looked up. Anything
      // LayoutNoNetworkBinding.bind raises surfaces here, before the later checks.
      LayoutNoNetworkBinding binding_noNetworkLayout = LayoutNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.rv_top_up;
      RecyclerView rvTopUp = ViewBindings.findChildViewById(rootView, id);
      if (rvTopUp == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. The nested binding is
      // stored in place of the raw view.
      return new ActivityTopUpBinding((ConstraintLayout) rootView, binding_noNetworkLayout, rvTopUp,
          titleBar, tvQuestion);
    }
    // For example, a missing rv_top_up gives a message ending with its resource name in
    // package:id/rv_top_up form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
