/*
 * Binds the layout_discover_play_view layout to typed fields. The inflate overloads inflate the
 * layout and forward the root to bind. bind looks up seven ids under the root but takes
 * clRecommend from the root itself, so getRoot and clRecommend return the same view. The first id
 * that cannot be found becomes a resource name in a thrown NullPointerException.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.renrivan.tallflix.R;

public final class LayoutDiscoverPlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clContinue;

  @NonNull
  public final ConstraintLayout clRecommend;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContinue;

  @NonNull
  public final ShapeableImageView ivHint;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvEp;

  @NonNull
  public final TextView tvTitle;

  private LayoutDiscoverPlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clContinue, @NonNull ConstraintLayout clRecommend,
      @NonNull ImageView ivClose, @NonNull ImageView ivContinue,
      @NonNull ShapeableImageView ivHint, @NonNull TextView tvContinue, @NonNull TextView tvEp,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContinue = clContinue;
    this.clRecommend = clRecommend;
    this.ivClose = ivClose;
    this.ivContinue = ivContinue;
    this.ivHint = ivHint;
    this.tvContinue = tvContinue;
    this.tvEp = tvEp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscoverPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root keeps no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscoverPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout root; attaching to a non-null
    // parent happens afterwards, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_discover_play_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiscoverPlayViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_continue;
      ShapeConstraintLayout clContinue = ViewBindings.findChildViewById(rootView, id);
      if (clContinue == null) {
        break missingId;
      }

      // A cast of the root instead of a lookup, placed between lookups: a root that is not a
      // ConstraintLayout throws ClassCastException only once cl_continue has been found, and id is
      // left unchanged.
      ConstraintLayout clRecommend = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_continue;
      ImageView ivContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivContinue == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ShapeableImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_ep;
      TextView tvEp = ViewBindings.findChildViewById(rootView, id);
      if (tvEp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and clRecommend are the same object, passed twice.
      return new LayoutDiscoverPlayViewBinding((ConstraintLayout) rootView, clContinue, clRecommend,
          ivClose, ivContinue, ivHint, tvContinue, tvEp, tvTitle);
    }
    // id is never set for clRecommend, so this message always names one of the seven looked-up
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
