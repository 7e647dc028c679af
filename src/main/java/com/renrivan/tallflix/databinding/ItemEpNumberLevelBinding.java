/*
 * Binds item_ep_number_level with the same view structure as ItemEpNumberBinding but from its own
 * layout resource: a ShapeConstraintLayout root exposed both by getRoot and as clRoot, plus
 * iv_lock and tv_num children. inflate produces a detached root, adds it to the parent only when
 * attachToParent is true, and always routes through bind.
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
import com.renrivan.tallflix.R;

public final class ItemEpNumberLevelBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clRoot;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvNum;

  private ItemEpNumberLevelBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clRoot, @NonNull ImageView ivLock, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivLock = ivLock;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpNumberLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpNumberLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the root the parent's layout params
    // without attaching it, and makes inflate return the root rather than the parent.
    View root = inflater.inflate(R.layout.item_ep_number_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpNumberLevelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // clRoot aliases the root, so the cast here fails with ClassCastException on a wrong root
      // type even if both children exist.
      ShapeConstraintLayout clRoot = (ShapeConstraintLayout) rootView;

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemEpNumberLevelBinding((ShapeConstraintLayout) rootView, clRoot, ivLock, tvNum);
    }
    // If iv_lock is present but tv_num is not, id was last set to R.id.tv_num, so getResourceName
    // turns it into the package:id/tv_num name carried in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
