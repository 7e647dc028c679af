/*
 * Inflates or binds the claim-bonus dialog layout and exposes six child views, including close,
 * claim and bonus text views, as typed fields. Both inflate overloads end in bind, which finds the
 * children in a fixed order and only then casts the root to ConstraintLayout and builds the
 * binding. A missing child stops the search at that point and raises a NullPointerException with
 * the resource name of that id.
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
import com.renrivan.tallflix.R;

public final class DialogClaimBonusBinding implements ViewBinding {
  /**
   * Not found by id: the view passed to bind is cast to ConstraintLayout, and a different root
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvBonusHint;

  @NonNull
  public final ShapeTextView tvClaim;

  @NonNull
  public final TextView tvContent;

  private DialogClaimBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clContent, @NonNull ImageView ivClose,
      @NonNull TextView tvBonus, @NonNull TextView tvBonusHint, @NonNull ShapeTextView tvClaim,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.tvBonus = tvBonus;
    this.tvBonusHint = tvBonusHint;
    this.tvClaim = tvClaim;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClaimBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClaimBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach off, inflate returns the layout's own root rather than the parent, which is what
    // bind must search. Attaching is done explicitly afterwards when asked.
    View root = inflater.inflate(R.layout.dialog_claim_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClaimBonusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A break from this labeled block skips the constructor and jumps to the throw. Lookups after
    // the failing one never run.
    missingId: {
      id = R.id.cl_content;
      ShapeConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_bonus_hint;
      TextView tvBonusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusHint == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      ShapeTextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new DialogClaimBonusBinding((ConstraintLayout) rootView, clContent, ivClose, tvBonus,
          tvBonusHint, tvClaim, tvContent);
    }
    // Example: if tv_bonus and tv_bonus_hint are both missing, id still holds R.id.tv_bonus, so
    // only that name, of the form package:id/tv_bonus, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
