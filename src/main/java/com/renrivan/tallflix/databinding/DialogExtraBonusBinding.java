/*
 * Binds the dialog_extra_bonus layout to typed references. inflate builds the view tree, then bind
 * looks up each of twenty-one required children by id and hands them to the private constructor,
 * which stores them in final fields. Callers reach the views through those public fields and the
 * root through getRoot. The one-argument inflate delegates to the three-argument one, and both end
 * in bind, so every instance passes the same presence and type checks. A missing child stops
 * construction with an exception instead of leaving a null field.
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
import com.hjq.shape.view.ShapeView;
import com.renrivan.tallflix.R;

/**
 * Instances only hold references. All twenty-two are fixed at construction and never looked up
 * again, so they stay tied to the one view tree passed to bind.
 */
public final class DialogExtraBonusBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the supplied root to that class. It is kept private
   * and reached only through getRoot, which fulfils the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Both price panels use the shape library's ConstraintLayout subclass. A plain ConstraintLayout
   * under cl_price_left or cl_price_right would fail with ClassCastException when bind assigns the
   * lookup result to this type.
   */
  @NonNull
  public final ShapeConstraintLayout clPriceLeft;

  @NonNull
  public final ShapeConstraintLayout clPriceRight;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeTextView tvBuyNow;

  @NonNull
  public final ShapeTextView tvCountdown;

  @NonNull
  public final ShapeTextView tvCountdown2;

  @NonNull
  public final ShapeTextView tvCountdown3;

  @NonNull
  public final TextView tvGetCoinsHint;

  @NonNull
  public final TextView tvNewBonus;

  @NonNull
  public final TextView tvNewCoins;

  @NonNull
  public final TextView tvNewMoney;

  @NonNull
  public final TextView tvOldBonus;

  @NonNull
  public final TextView tvOldCoins;

  @NonNull
  public final TextView tvOldMoney;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final ShapeTextView tvTimeLimitedHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeView viewDot;

  @NonNull
  public final ShapeView viewDot2;

  @NonNull
  public final ShapeView viewDot3;

  /**
   * Stores references only and does no lookups or null checks of its own. It relies on bind having
   * verified every argument first.
   */
  private DialogExtraBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ShapeConstraintLayout clPriceLeft,
      @NonNull ShapeConstraintLayout clPriceRight, @NonNull ImageView ivClose,
      @NonNull ShapeTextView tvBuyNow, @NonNull ShapeTextView tvCountdown,
      @NonNull ShapeTextView tvCountdown2, @NonNull ShapeTextView tvCountdown3,
      @NonNull TextView tvGetCoinsHint, @NonNull TextView tvNewBonus, @NonNull TextView tvNewCoins,
      @NonNull TextView tvNewMoney, @NonNull TextView tvOldBonus, @NonNull TextView tvOldCoins,
      @NonNull TextView tvOldMoney, @NonNull TextView tvTimeLeft,
      @NonNull ShapeTextView tvTimeLimitedHint, @NonNull TextView tvTitle,
      @NonNull ShapeView viewDot, @NonNull ShapeView viewDot2, @NonNull ShapeView viewDot3) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clPriceLeft = clPriceLeft;
    this.clPriceRight = clPriceRight;
    this.ivClose = ivClose;
    this.tvBuyNow = tvBuyNow;
    this.tvCountdown = tvCountdown;
    this.tvCountdown2 = tvCountdown2;
    this.tvCountdown3 = tvCountdown3;
    this.tvGetCoinsHint = tvGetCoinsHint;
    this.tvNewBonus = tvNewBonus;
    this.tvNewCoins = tvNewCoins;
    this.tvNewMoney = tvNewMoney;
    this.tvOldBonus = tvOldBonus;
    this.tvOldCoins = tvOldCoins;
    this.tvOldMoney = tvOldMoney;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTimeLimitedHint = tvTimeLimitedHint;
    this.tvTitle = tvTitle;
    this.viewDot = viewDot;
    this.viewDot2 = viewDot2;
    this.viewDot3 = viewDot3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtraBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to build LayoutParams from, so the root element's
    // layout_ attributes are not applied and the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtraBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true. It still receives
    // parent so it can build LayoutParams of the parent's type from the root's layout_ attributes,
    // and attachment is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_extra_bonus, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child raises its exception while the root is
    // already added to parent.
    return bind(root);
  }

  /**
   * Checks that all twenty-one ids resolve beneath rootView in the fixed order below and returns a
   * binding only if they all do. rootView must itself be a ConstraintLayout because of the cast at
   * the end.
   */
  @NonNull
  public static DialogExtraBonusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Any failed lookup breaks straight to the code after this labeled block, and the only normal
    // exit is the return at its end. So code after the block always sees id holding the failing
    // lookup's id. The label and the later String local share the name missingId legally, since
    // Java keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById searches beneath rootView and returns null when no view has the id. The
      // typed local then fixes which class that view must be.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_price_left;
      ShapeConstraintLayout clPriceLeft = ViewBindings.findChildViewById(rootView, id);
      if (clPriceLeft == null) {
        break missingId;
      }

      id = R.id.cl_price_right;
      ShapeConstraintLayout clPriceRight = ViewBindings.findChildViewById(rootView, id);
      if (clPriceRight == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      ShapeTextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      ShapeTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Example: if both tv_countdown2 and tv_countdown3 are missing, the chain stops here with id
      // set to tv_countdown2, so only that name appears in the exception.
      id = R.id.tv_countdown2;
      ShapeTextView tvCountdown2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown2 == null) {
        break missingId;
      }

      id = R.id.tv_countdown3;
      ShapeTextView tvCountdown3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown3 == null) {
        break missingId;
      }

      id = R.id.tv_get_coins_hint;
      TextView tvGetCoinsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCoinsHint == null) {
        break missingId;
      }

      id = R.id.tv_new_bonus;
      TextView tvNewBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvNewBonus == null) {
        break missingId;
      }

      id = R.id.tv_new_coins;
      TextView tvNewCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCoins == null) {
        break missingId;
      }

      id = R.id.tv_new_money;
      TextView tvNewMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMoney == null) {
        break missingId;
      }

      id = R.id.tv_old_bonus;
      TextView tvOldBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvOldBonus == null) {
        break missingId;
      }

      id = R.id.tv_old_coins;
      TextView tvOldCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvOldCoins == null) {
        break missingId;
      }

      id = R.id.tv_old_money;
      TextView tvOldMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOldMoney == null) {
        break missingId;
      }

      id = R.id.tv_time_left;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_time_limited_hint;
      ShapeTextView tvTimeLimitedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimitedHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_dot;
      ShapeView viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      id = R.id.view_dot2;
      ShapeView viewDot2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot2 == null) {
        break missingId;
      }

      id = R.id.view_dot3;
      ShapeView viewDot3 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot3 == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds. A root of the wrong type therefore
      // throws ClassCastException rather than the missing-view error.
      return new DialogExtraBonusBinding((ConstraintLayout) rootView, clContent, clPriceLeft,
          clPriceRight, ivClose, tvBuyNow, tvCountdown, tvCountdown2, tvCountdown3, tvGetCoinsHint,
          tvNewBonus, tvNewCoins, tvNewMoney, tvOldBonus, tvOldCoins, tvOldMoney, tvTimeLeft,
          tvTimeLimitedHint, tvTitle, viewDot, viewDot2, viewDot3);
    }
    // getResourceName turns the stored int into its full package:id/entry string, for example
    // ending in id/tv_countdown2. It throws Resources.NotFoundException itself if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every public field of a returned
    // instance non-null, as its annotation states.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
