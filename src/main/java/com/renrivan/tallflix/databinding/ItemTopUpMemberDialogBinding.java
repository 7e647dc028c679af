/*
 * Binds item_top_up_member_dialog, whose ShapeConstraintLayout root is exposed both through
 * getRoot and as clRoot, and finds six required views below it by id. Inflation always goes
 * through bind, and attaching to a parent is optional. bind stops at the first id it cannot find
 * and throws a NullPointerException carrying that resource name. A found view of an unexpected
 * class raises a ClassCastException on assignment.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.renrivan.tallflix.R;

public final class ItemTopUpMemberDialogBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * The same object as rootView, taken by a cast rather than by an id lookup.
   */
  @NonNull
  public final ShapeConstraintLayout clRoot;

  @NonNull
  public final ShapeTextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final ShapeView tvHintCircle;

  @NonNull
  public final TextView tvMoney;

  /**
   * A plain TextView, unlike the ShapeTextView that ItemTopUpMemberBinding uses for the same
   * tv_title id, so a layout may hold either class here.
   */
  @NonNull
  public final TextView tvTitle;

  private ItemTopUpMemberDialogBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clRoot, @NonNull ShapeTextView tvContent,
      @NonNull TextView tvHint, @NonNull TextView tvHint2, @NonNull ShapeView tvHintCircle,
      @NonNull TextView tvMoney, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvHint2 = tvHint2;
    this.tvHintCircle = tvHintCircle;
    this.tvMoney = tvMoney;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopUpMemberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopUpMemberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false; the parent, if given, only shapes the root's layout
    // params, and addView below needs it non-null.
    View root = inflater.inflate(R.layout.item_top_up_member_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopUpMemberDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast first, so a non-ShapeConstraintLayout root throws a ClassCastException
      // before any child is checked.
      ShapeConstraintLayout clRoot = (ShapeConstraintLayout) rootView;

      id = R.id.tv_content;
      // Lookups run in a fixed order. If tv_content is present but tv_hint and tv_title are
      // missing, the break comes at tv_hint and only that name is reported.
      ShapeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_hint_circle;
      ShapeView tvHintCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvHintCircle == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTopUpMemberDialogBinding((ShapeConstraintLayout) rootView, clRoot, tvContent,
          tvHint, tvHint2, tvHintCircle, tvMoney, tvTitle);
    }
    // The id left in place by the break is turned into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
