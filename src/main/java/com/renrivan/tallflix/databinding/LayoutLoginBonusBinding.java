/*
 * Binds the layout_login_bonus layout, whose root is a ShapeConstraintLayout, to typed fields. The
 * inflate overloads inflate the layout and hand the root to bind. bind uses the root itself as
 * clLoginBonus and looks up four children, building the binding only when all four exist. Any
 * absent child ends binding with a NullPointerException naming the first missing id.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class LayoutLoginBonusBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clLoginBonus;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final ImageView ivLoginHint;

  @NonNull
  public final ShapeTextView tvGoLogin;

  @NonNull
  public final TextView tvLoginHint;

  private LayoutLoginBonusBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clLoginBonus, @NonNull ImageView ivLoginClose,
      @NonNull ImageView ivLoginHint, @NonNull ShapeTextView tvGoLogin,
      @NonNull TextView tvLoginHint) {
    this.rootView = rootView;
    this.clLoginBonus = clLoginBonus;
    this.ivLoginClose = ivLoginClose;
    this.ivLoginHint = ivLoginHint;
    this.tvGoLogin = tvGoLogin;
    this.tvLoginHint = tvLoginHint;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false for the inflater so bind receives the layout root; the manual addView follows
    // only when asked for and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_login_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginBonusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not a ShapeConstraintLayout throws ClassCastException here, before any
      // lookup.
      ShapeConstraintLayout clLoginBonus = (ShapeConstraintLayout) rootView;

      id = R.id.iv_login_close;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.iv_login_hint;
      ImageView ivLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_go_login;
      ShapeTextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      return new LayoutLoginBonusBinding((ShapeConstraintLayout) rootView, clLoginBonus,
          ivLoginClose, ivLoginHint, tvGoLogin, tvLoginHint);
    }
    // Only reached via break; id is the first of iv_login_close, iv_login_hint, tv_go_login and
    // tv_login_hint that was missing, e.g. tv_go_login when the first two exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
