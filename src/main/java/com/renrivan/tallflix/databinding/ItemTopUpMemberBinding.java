/*
 * Binds item_top_up_member. The ShapeConstraintLayout root is exposed twice, as getRoot and as
 * clRoot, and eight required views below it are found by id. Both inflate overloads inflate
 * without attaching, add the root to the parent if requested, and then hand the tree to bind. bind
 * checks each id in declaration order and throws a NullPointerException naming the first absent
 * one. A view of the wrong class surfaces as a ClassCastException instead.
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

public final class ItemTopUpMemberBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * The same instance as rootView, taken by casting the root, since the root carries no separate
   * lookup.
   */
  @NonNull
  public final ShapeConstraintLayout clRoot;

  @NonNull
  public final ShapeTextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHint2;

  /**
   * Typed as ShapeView rather than a text view, so no TextView methods are reachable through this
   * field.
   */
  @NonNull
  public final ShapeView tvHintCircle;

  @NonNull
  public final ShapeTextView tvLabel;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyUnit;

  /**
   * Typed ShapeTextView here, while ItemTopUpMemberDialogBinding binds the same tv_title id as a
   * plain TextView.
   */
  @NonNull
  public final ShapeTextView tvTitle;

  /**
   * Private, so every instance comes from bind after all eight lookups have succeeded.
   */
  private ItemTopUpMemberBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clRoot, @NonNull ShapeTextView tvContent,
      @NonNull TextView tvHint, @NonNull TextView tvHint2, @NonNull ShapeView tvHintCircle,
      @NonNull ShapeTextView tvLabel, @NonNull TextView tvMoney, @NonNull TextView tvMoneyUnit,
      @NonNull ShapeTextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvHint2 = tvHint2;
    this.tvHintCircle = tvHintCircle;
    this.tvLabel = tvLabel;
    this.tvMoney = tvMoney;
    this.tvMoneyUnit = tvMoneyUnit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopUpMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopUpMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params during inflation. Attaching happens next,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_top_up_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopUpMemberBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast comes before the lookups, so a wrong root type fails with a ClassCastException
      // before any id is checked.
      ShapeConstraintLayout clRoot = (ShapeConstraintLayout) rootView;

      id = R.id.tv_content;
      // The first missing id wins. If tv_hint2 and tv_money are both absent, the block breaks at
      // tv_hint2, and tv_money is never looked up.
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

      id = R.id.tv_label;
      ShapeTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_unit;
      TextView tvMoneyUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ShapeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTopUpMemberBinding((ShapeConstraintLayout) rootView, clRoot, tvContent, tvHint,
          tvHint2, tvHintCircle, tvLabel, tvMoney, tvMoneyUnit, tvTitle);
    }
    // getResourceName maps the id held at the break to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
