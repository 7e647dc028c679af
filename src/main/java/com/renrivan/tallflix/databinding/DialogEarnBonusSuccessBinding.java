/*
 * Inflates or binds the earn-bonus success dialog layout, exposing its ShapeConstraintLayout root
 * and two text views. inflate ends in bind, which finds tv_bonus and then tv_bonus_hint and throws
 * a NullPointerException naming the first one missing.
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
import com.renrivan.tallflix.R;

public final class DialogEarnBonusSuccessBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvBonusHint;

  private DialogEarnBonusSuccessBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextView tvBonus, @NonNull TextView tvBonusHint) {
    this.rootView = rootView;
    this.tvBonus = tvBonus;
    this.tvBonusHint = tvBonusHint;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEarnBonusSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEarnBonusSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root instead of the parent. The
    // parent only provides layout params here.
    View root = inflater.inflate(R.layout.dialog_earn_bonus_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEarnBonusSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A null lookup breaks out of this block to the throw. The root cast in the return runs only
    // when both views exist.
    missingId: {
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

      return new DialogEarnBonusSuccessBinding((ShapeConstraintLayout) rootView, tvBonus,
          tvBonusHint);
    }
    // Example: with tv_bonus present and tv_bonus_hint absent, id holds R.id.tv_bonus_hint, so the
    // message ends in a resource name of the form package:id/tv_bonus_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
