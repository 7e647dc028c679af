/*
 * Binds the dialog_might_like layout. bind finds seven required children by id beneath a
 * ConstraintLayout root, including a BannerViewPager from the com.tallflix.bannerview package, and
 * passes them with the root to the private constructor. Both inflate overloads funnel into bind,
 * so an instance exists only when every child was found and the root has the expected type.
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

import com.hjq.shape.view.ShapeTextView;
import com.tallflix.bannerview.BannerViewPager;
import com.renrivan.tallflix.R;

public final class DialogMightLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvEpName;

  @NonNull
  public final ShapeTextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeTextView tvWatchNow;

  /**
   * Looked up under the id named viewPager, which is camel-case unlike the snake-case ids of the
   * other views. Renaming that id in the layout requires changing R.id.viewPager in bind.
   */
  @NonNull
  public final BannerViewPager viewPager;

  private DialogMightLikeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivTitle, @NonNull TextView tvEpName, @NonNull ShapeTextView tvSave,
      @NonNull TextView tvTitle, @NonNull ShapeTextView tvWatchNow,
      @NonNull BannerViewPager viewPager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.tvEpName = tvEpName;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvWatchNow = tvWatchNow;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMightLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMightLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching LayoutParams. Attachment is done by the
    // addView below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_might_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMightLikeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups run in the listed order and stop at the first null, leaving id pointing at that
    // view. For example, if tv_save and tv_watch_now are both absent, the message names tv_save.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_ep_name;
      TextView tvEpName = ViewBindings.findChildViewById(rootView, id);
      if (tvEpName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      ShapeTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch_now;
      ShapeTextView tvWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchNow == null) {
        break missingId;
      }

      id = R.id.viewPager;
      BannerViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The ConstraintLayout cast throws
      // ClassCastException for a root of any other type.
      return new DialogMightLikeBinding((ConstraintLayout) rootView, ivClose, ivTitle, tvEpName,
          tvSave, tvTitle, tvWatchNow, viewPager);
    }
    // Converts the failing int id to its package:id/name string so the message names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
