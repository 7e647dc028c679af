/*
 * Binds item_top_up_record: a ConstraintLayout root with five required descendants, one plain View
 * and four TextViews. The inflate overloads build the tree and pass it to bind. bind looks up the
 * ids in order, throws a NullPointerException naming the first missing id, and casts the root only
 * after every lookup has passed.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.R;

public final class ItemTopUpRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so a view of any class with id line satisfies the lookup; only its absence
   * fails binding.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvLeftBottom;

  @NonNull
  public final TextView tvRightBottom;

  @NonNull
  public final TextView tvRightTop;

  @NonNull
  public final TextView tvTitle;

  private ItemTopUpRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView tvLeftBottom, @NonNull TextView tvRightBottom,
      @NonNull TextView tvRightTop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.line = line;
    this.tvLeftBottom = tvLeftBottom;
    this.tvRightBottom = tvRightBottom;
    this.tvRightTop = tvRightTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopUpRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopUpRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.item_top_up_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopUpRecordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each id is tried in turn. If line is present but tv_right_bottom and tv_title are missing,
      // the break at tv_right_bottom means tv_title is never checked.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_left_bottom;
      TextView tvLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBottom == null) {
        break missingId;
      }

      id = R.id.tv_right_bottom;
      TextView tvRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBottom == null) {
        break missingId;
      }

      id = R.id.tv_right_top;
      TextView tvRightTop = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root only here means a root of the wrong type fails with a ClassCastException,
      // and only once every child id has been found.
      return new ItemTopUpRecordBinding((ConstraintLayout) rootView, line, tvLeftBottom,
          tvRightBottom, tvRightTop, tvTitle);
    }
    // getResourceName converts the id that failed into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
