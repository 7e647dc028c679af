/*
 * Gives typed access to a ConstraintLayout root and six children looked up by id. The flow is
 * inflate, then bind: bind walks the ids cl_facebook, iv_close, iv_google, lottieView, tv_content
 * and tv_privacy in that order and either returns a binding holding all of them or throws for the
 * first one it cannot find. Each call to bind does fresh lookups; nothing is kept between
 * bindings.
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

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.renrivan.tallflix.R;

/**
 * Typed references to the views of the dialog_third_login_center layout.
 * Every child view is required, so a layout missing one of them fails in bind.
 */
public final class DialogThirdLoginCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clFacebook;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPrivacy;

  private DialogThirdLoginCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clFacebook, @NonNull ImageView ivClose,
      @NonNull ImageView ivGoogle, @NonNull LottieAnimationView lottieView,
      @NonNull TextView tvContent, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.clFacebook = clFacebook;
    this.ivClose = ivClose;
    this.ivGoogle = ivGoogle;
    this.lottieView = lottieView;
    this.tvContent = tvContent;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThirdLoginCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThirdLoginCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only shapes the root's layout params; the attaching, if asked
    // for, is done by addView below, after which bind still receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_third_login_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThirdLoginCenterBinding bind(@NonNull View rootView) {
    // Always the id of the lookup in progress, which is what the error message reports after a
    // break.
    int id;
    missingId: {
      id = R.id.cl_facebook;
      // Matches by id among rootView's descendants; the returned view is cast to
      // ShapeConstraintLayout, so a wrong class throws ClassCastException instead of the
      // missing-view error.
      ShapeConstraintLayout clFacebook = ViewBindings.findChildViewById(rootView, id);
      if (clFacebook == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_google;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast requires the layout's top element to be a
      // ConstraintLayout.
      return new DialogThirdLoginCenterBinding((ConstraintLayout) rootView, clFacebook, ivClose,
          ivGoogle, lottieView, tvContent, tvPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: any absent view ends in this exception, named by its
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
