/*
 * Wraps an inflated fragment_list view tree and exposes eight required children as typed fields.
 * The children are two nested ConstraintLayouts, a Guideline, an ImageView, a MagicIndicator, two
 * TextViews and a ViewPager2. Both inflate overloads inflate R.layout.fragment_list without
 * attaching, add it to the parent on request, and hand the root to bind. bind checks each id in
 * declaration order and constructs the binding only if all eight are present. The first absent one
 * ends the method with a NullPointerException that carries its resource name.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renrivan.tallflix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed references to the views of the fragment_list layout.
 * Every child view is required, so a layout missing one of them fails in bind.
 */
public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clTitleSelect;

  /**
   * A ConstraintLayout Guideline is an invisible helper that other views are positioned against.
   * It still has to be present in the layout, because bind treats it like any other child.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivEdite;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout clTitleSelect, @NonNull Guideline guidelineTop,
      @NonNull ImageView ivEdite, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView tvCancel, @NonNull TextView tvSelectAll, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.clTitleSelect = clTitleSelect;
    this.guidelineTop = guidelineTop;
    this.ivEdite = ivEdite;
    this.magicIndicator = magicIndicator;
    this.tvCancel = tvCancel;
    this.tvSelectAll = tvSelectAll;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps the return value the inflated
    // root rather than the parent. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block is the only way to reach the throw below, and id still holds the
    // lookup that failed at that moment. If tv_cancel is the first id that is absent, the message
    // names tv_cancel even when viewPager2 is also missing.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cl_title_select;
      ConstraintLayout clTitleSelect = ViewBindings.findChildViewById(rootView, id);
      if (clTitleSelect == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      // The generic result is cast to Guideline on assignment. A view with guideline_top of
      // another class throws ClassCastException here rather than breaking to the error path.
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_edite;
      ImageView ivEdite = ViewBindings.findChildViewById(rootView, id);
      if (ivEdite == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      // MagicIndicator is the one child whose type comes from outside the platform and AndroidX
      // libraries.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // clTitle and clTitleSelect are also ConstraintLayouts, but only rootView goes through this
      // cast, which fails with ClassCastException if the root is another type.
      return new FragmentListBinding((ConstraintLayout) rootView, clTitle, clTitleSelect,
          guidelineTop, ivEdite, magicIndicator, tvCancel, tvSelectAll, viewPager2);
    }
    // Reached only by a break, when id is guaranteed to be one of the eight ids looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
