/*
 * Holds typed references to the lucky-bonus screen: a ConstraintLayout root with twenty children,
 * among them a SmartRefreshLayout, a RouletteWheelView and a nested LayoutNoNetworkBinding. Both
 * inflate methods end in bind, which looks up each id below the root in field order and throws on
 * the first one not found, so a built instance has every field set. The nested binding is created
 * inside bind from the view it finds, so callers reach that included layout through
 * noNetworkLayout instead of looking its views up themselves.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.databinding.LayoutNoNetworkBinding;
import com.renrivan.tallflix.base.widget.BaseTitleView;
import com.renrivan.tallflix.view.rewards.view.RouletteWheelView;

public final class ActivityLuckyBonusBinding implements ViewBinding {
  /**
   * Root returned by getRoot, cast from bind's argument. A root that is not a ConstraintLayout
   * throws ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clBottom;

  @NonNull
  public final ShapeConstraintLayout clLuckDraw;

  @NonNull
  public final ConstraintLayout clLuckDrawBtn;

  @NonNull
  public final ShapeConstraintLayout clRules;

  @NonNull
  public final ConstraintLayout clWheel;

  @NonNull
  public final ConstraintLayout clWheelRotate;

  @NonNull
  public final ImageView icWheelBg;

  @NonNull
  public final ImageView ivWheelBorder;

  /**
   * Unlike the other fields, this one is a binding object, not a view. It is built by passing the
   * view found under R.id.noNetworkLayout to LayoutNoNetworkBinding.bind.
   */
  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final BaseTitleView titleBar;

  @NonNull
  public final TextView tvAddRules;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvComeTomorrow;

  @NonNull
  public final ShapeTextView tvFreeLuckChances;

  @NonNull
  public final TextView tvFreeLuckDraw;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvToGet;

  @NonNull
  public final View viewBg;

  @NonNull
  public final RouletteWheelView wheelView;

  /**
   * The constructor is private, so instances come only from bind, which passes every argument
   * non-null.
   */
  private ActivityLuckyBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clBottom, @NonNull ShapeConstraintLayout clLuckDraw,
      @NonNull ConstraintLayout clLuckDrawBtn, @NonNull ShapeConstraintLayout clRules,
      @NonNull ConstraintLayout clWheel, @NonNull ConstraintLayout clWheelRotate,
      @NonNull ImageView icWheelBg, @NonNull ImageView ivWheelBorder,
      @NonNull LayoutNoNetworkBinding noNetworkLayout, @NonNull SmartRefreshLayout srl,
      @NonNull BaseTitleView titleBar, @NonNull TextView tvAddRules, @NonNull TextView tvBonus,
      @NonNull TextView tvComeTomorrow, @NonNull ShapeTextView tvFreeLuckChances,
      @NonNull TextView tvFreeLuckDraw, @NonNull TextView tvRules, @NonNull TextView tvToGet,
      @NonNull View viewBg, @NonNull RouletteWheelView wheelView) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clLuckDraw = clLuckDraw;
    this.clLuckDrawBtn = clLuckDrawBtn;
    this.clRules = clRules;
    this.clWheel = clWheel;
    this.clWheelRotate = clWheelRotate;
    this.icWheelBg = icWheelBg;
    this.ivWheelBorder = ivWheelBorder;
    this.noNetworkLayout = noNetworkLayout;
    this.srl = srl;
    this.titleBar = titleBar;
    this.tvAddRules = tvAddRules;
    this.tvBonus = tvBonus;
    this.tvComeTomorrow = tvComeTomorrow;
    this.tvFreeLuckChances = tvFreeLuckChances;
    this.tvFreeLuckDraw = tvFreeLuckDraw;
    this.tvRules = tvRules;
    this.tvToGet = tvToGet;
    this.viewBg = viewBg;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params on the root tag are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off in the inflate call, so parent only supplies layout params. The addView
    // below attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lucky_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckyBonusBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    // There are twenty lookups in field order. With both cl_rules and wheelView absent, id still
    // holds cl_rules when the break runs, so the message names cl_rules.
    missingId: {
      id = R.id.cl_bottom;
      ShapeConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_luck_draw;
      ShapeConstraintLayout clLuckDraw = ViewBindings.findChildViewById(rootView, id);
      if (clLuckDraw == null) {
        break missingId;
      }

      id = R.id.cl_luck_draw_btn;
      ConstraintLayout clLuckDrawBtn = ViewBindings.findChildViewById(rootView, id);
      if (clLuckDrawBtn == null) {
        break missingId;
      }

      id = R.id.cl_rules;
      ShapeConstraintLayout clRules = ViewBindings.findChildViewById(rootView, id);
      if (clRules == null) {
        break missingId;
      }

      id = R.id.cl_wheel;
      ConstraintLayout clWheel = ViewBindings.findChildViewById(rootView, id);
      if (clWheel == null) {
        break missingId;
      }

      id = R.id.cl_wheel_rotate;
      ConstraintLayout clWheelRotate = ViewBindings.findChildViewById(rootView, id);
      if (clWheelRotate == null) {
        break missingId;
      }

      id = R.id.ic_wheel_bg;
      ImageView icWheelBg = ViewBindings.findChildViewById(rootView, id);
      if (icWheelBg == null) {
        break missingId;
      }

      id = R.id.iv_wheel_border;
      ImageView ivWheelBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivWheelBorder == null) {
        break missingId;
      }

      id = R.id.noNetworkLayout;
      // Found as a plain View because the field stores a binding built from it, not the view
      // itself.
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      // Bound right after the lookup and before srl is checked, so an exception thrown while
      // binding the included layout surfaces ahead of any later missing id.
      LayoutNoNetworkBinding binding_noNetworkLayout = LayoutNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_rules;
      TextView tvAddRules = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRules == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_come_tomorrow;
      TextView tvComeTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvComeTomorrow == null) {
        break missingId;
      }

      id = R.id.tv_free_luck_chances;
      ShapeTextView tvFreeLuckChances = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeLuckChances == null) {
        break missingId;
      }

      id = R.id.tv_free_luck_draw;
      TextView tvFreeLuckDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeLuckDraw == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_to_get;
      TextView tvToGet = ViewBindings.findChildViewById(rootView, id);
      if (tvToGet == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.wheelView;
      RouletteWheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // Runs only when all twenty lookups succeeded. The cast of rootView is the last step that
      // can fail.
      return new ActivityLuckyBonusBinding((ConstraintLayout) rootView, clBottom, clLuckDraw,
          clLuckDrawBtn, clRules, clWheel, clWheelRotate, icWheelBg, ivWheelBorder,
          binding_noNetworkLayout, srl, titleBar, tvAddRules, tvBonus, tvComeTomorrow,
          tvFreeLuckChances, tvFreeLuckDraw, tvRules, tvToGet, viewBg, wheelView);
    }
    // getResourceName converts the int id into its "package:type/entry" name, so the message
    // points to the id as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
