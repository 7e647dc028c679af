/*
 * Inflates or adopts the fragment_rewards layout and holds typed references to its root
 * ConstraintLayout and six named children, so callers read views as fields instead of repeating id
 * lookups. Both inflate overloads end in bind, which looks up each child once, in a fixed order.
 * It then either builds the holder or throws, naming the first id it could not find. The fields
 * are final, so a caller that inflates again must use the new instance.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.RefreshRecyclerView;

public final class FragmentRewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RefreshRecyclerView list;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ShapeTextView tvRules;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBgTop;

  private FragmentRewardsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RefreshRecyclerView list, @NonNull ConstraintLayout titleBar,
      @NonNull ShapeTextView tvRules, @NonNull TextView tvTitle, @NonNull View viewBgTop) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.list = list;
    this.titleBar = titleBar;
    this.tvRules = tvRules;
    this.tvTitle = tvTitle;
    this.viewBgTop = viewBgTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the parent only supplies layout
    // parameters, and attaching is done by addView afterwards. Passing attachToParent true with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before the lookup, so when a break leaves the block, id still holds
    // the id that was not found. For example, if both tv_rules and tv_title are absent, only
    // tv_rules is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list;
      RefreshRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      ShapeTextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg_top;
      View viewBgTop = ViewBindings.findChildViewById(rootView, id);
      if (viewBgTop == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout;
      // each child's type is likewise checked when the lookup result is assigned.
      return new FragmentRewardsBinding((ConstraintLayout) rootView, ivBack, list, titleBar, tvRules,
          tvTitle, viewBgTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
