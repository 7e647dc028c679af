/*
 * Binds the dialog_select_episode layout under a LinearLayout root. bind looks up eleven required
 * children by id, including two RecyclerViews and a Material ShapeableImageView, and passes them
 * to the private constructor, which only assigns fields. Callers reach the views through public
 * final fields and the root through getRoot. Both inflate overloads inflate the layout, optionally
 * add it to a parent, then call bind, so every instance comes from the same presence and type
 * checks.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.renrivan.tallflix.R;

public final class DialogSelectEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ShapeableImageView ivHint;

  @NonNull
  public final ImageView ivVipHint;

  @NonNull
  public final ShapeView line;

  /**
   * rv and rvEpSum are separate RecyclerViews, found by the ids rv and rv_ep_sum. This binding
   * attaches no adapter to either, so callers set them up before items can appear.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvEpSum;

  @NonNull
  public final TextView tvEpCompleted;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final ShapeTextView tvNew;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each argument to its field. Adding a view means changing the field, this signature,
   * the lookup chain in bind and the constructor call together, because bind passes arguments in
   * positional order.
   */
  private DialogSelectEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeConstraintLayout clContent, @NonNull ConstraintLayout clInfo,
      @NonNull ShapeableImageView ivHint, @NonNull ImageView ivVipHint, @NonNull ShapeView line,
      @NonNull RecyclerView rv, @NonNull RecyclerView rvEpSum, @NonNull TextView tvEpCompleted,
      @NonNull TextView tvIntro, @NonNull ShapeTextView tvNew, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clInfo = clInfo;
    this.ivHint = ivHint;
    this.ivVipHint = ivVipHint;
    this.line = line;
    this.rv = rv;
    this.rvEpSum = rvEpSum;
    this.tvEpCompleted = tvEpCompleted;
    this.tvIntro = tvIntro;
    this.tvNew = tvNew;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes produce no LayoutParams, and the tree
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent reaches the inflater only for LayoutParams. attachToRoot is false so that the addView
    // below, not the inflater, decides attachment.
    View root = inflater.inflate(R.layout.dialog_select_episode, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectEpisodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups follow the ids' alphabetical order, from cl_content to tv_title. The first null
    // breaks out with id still naming that view.
    missingId: {
      id = R.id.cl_content;
      ShapeConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ShapeableImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_vip_hint;
      ImageView ivVipHint = ViewBindings.findChildViewById(rootView, id);
      if (ivVipHint == null) {
        break missingId;
      }

      id = R.id.line;
      ShapeView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Example: a layout that has rv but lacks both rv_ep_sum and tv_new passes this lookup, then
      // fails at rv_ep_sum, the only name reported.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_ep_sum;
      RecyclerView rvEpSum = ViewBindings.findChildViewById(rootView, id);
      if (rvEpSum == null) {
        break missingId;
      }

      id = R.id.tv_ep_completed;
      TextView tvEpCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvEpCompleted == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_new;
      ShapeTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. The LinearLayout cast is then the
      // last type check, on the root.
      return new DialogSelectEpisodeBinding((LinearLayout) rootView, clContent, clInfo, ivHint,
          ivVipHint, line, rv, rvEpSum, tvEpCompleted, tvIntro, tvNew, tvTitle);
    }
    // The int id becomes its package:id/name form, so the exception message names the missing view
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
