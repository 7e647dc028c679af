/*
 * Binds the third-party sign-in layout, R.layout.activity_third_login, to typed references for two
 * shape-drawn button containers, the back and hint icons, three shape text labels and two plain
 * text views. inflate builds the tree and passes the root to bind. bind looks up nine children by
 * ID in a fixed order and returns a holder only if all nine are found. Otherwise it throws, naming
 * the first missing ID. The public final fields give callers direct access to the views, and
 * getRoot returns the ConstraintLayout root.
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

public final class ActivityThirdLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ShapeConstraintLayout from the hjq shape library, so the cl_facebook element must
   * be that class or a subclass.
   */
  @NonNull
  public final ShapeConstraintLayout clFacebook;

  @NonNull
  public final ShapeConstraintLayout clGoogle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHint;

  /**
   * The labels tv_facebook, tv_facebook_hint and tv_google are ShapeTextView, while tv_login_hint
   * and tv_privacy are plain TextView. The layout must match each declared type.
   */
  @NonNull
  public final ShapeTextView tvFacebook;

  @NonNull
  public final ShapeTextView tvFacebookHint;

  @NonNull
  public final ShapeTextView tvGoogle;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Private, so bind is the only caller, and it passes views already checked for null in the order
   * of this parameter list.
   */
  private ActivityThirdLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clFacebook, @NonNull ShapeConstraintLayout clGoogle,
      @NonNull ImageView ivBack, @NonNull ImageView ivHint, @NonNull ShapeTextView tvFacebook,
      @NonNull ShapeTextView tvFacebookHint, @NonNull ShapeTextView tvGoogle,
      @NonNull TextView tvLoginHint, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.clFacebook = clFacebook;
    this.clGoogle = clGoogle;
    this.ivBack = ivBack;
    this.ivHint = ivHint;
    this.tvFacebook = tvFacebook;
    this.tvFacebookHint = tvFacebookHint;
    this.tvGoogle = tvGoogle;
    this.tvLoginHint = tvLoginHint;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is detached and its root has no layout
   * parameters from a parent.
   */
  @NonNull
  public static ActivityThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens only below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_third_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field-name order, starting with cl_facebook. id is updated before each
    // lookup, so the first null result leaves id naming that view when control leaves the block.
    missingId: {
      id = R.id.cl_facebook;
      ShapeConstraintLayout clFacebook = ViewBindings.findChildViewById(rootView, id);
      if (clFacebook == null) {
        break missingId;
      }

      id = R.id.cl_google;
      ShapeConstraintLayout clGoogle = ViewBindings.findChildViewById(rootView, id);
      if (clGoogle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      ShapeTextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_facebook_hint;
      ShapeTextView tvFacebookHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookHint == null) {
        break missingId;
      }

      id = R.id.tv_google;
      ShapeTextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Runs only if all nine lookups succeeded. The cast requires the layout's top element to be
      // a ConstraintLayout.
      return new ActivityThirdLoginBinding((ConstraintLayout) rootView, clFacebook, clGoogle, ivBack,
          ivHint, tvFacebook, tvFacebookHint, tvGoogle, tvLoginHint, tvPrivacy);
    }
    // getResourceName turns the numeric ID into text. For example, a missing iv_hint yields a
    // message ending in package:id/iv_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
