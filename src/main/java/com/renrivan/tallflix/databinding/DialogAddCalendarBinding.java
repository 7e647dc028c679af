/*
 * Inflates or binds the add-to-calendar dialog layout and exposes its seven id-bearing child views
 * as typed fields. Both inflate overloads end in bind, which looks the children up in a fixed
 * order and builds the binding only when every one is found. The first missing id stops the search
 * and is named in a NullPointerException. The binding holds references only, so callers read and
 * change the views through its fields after inflation.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class DialogAddCalendarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a layout with any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clAdd;

  @NonNull
  public final ShapeConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeTextView tvClaim;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBgTop;

  private DialogAddCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeConstraintLayout clAdd, @NonNull ShapeConstraintLayout clContent,
      @NonNull ImageView ivClose, @NonNull ShapeTextView tvClaim, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull View viewBgTop) {
    this.rootView = rootView;
    this.clAdd = clAdd;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.tvClaim = tvClaim;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewBgTop = viewBgTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach on it returns the parent instead
    // of the inflated root and bind would search the wrong view. The parent only supplies layout
    // params here, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_add_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCalendarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Reaching the return
    // means all seven views were found.
    missingId: {
      id = R.id.cl_add;
      ShapeConstraintLayout clAdd = ViewBindings.findChildViewById(rootView, id);
      if (clAdd == null) {
        break missingId;
      }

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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg_top;
      View viewBgTop = ViewBindings.findChildViewById(rootView, id);
      if (viewBgTop == null) {
        break missingId;
      }

      return new DialogAddCalendarBinding((LinearLayout) rootView, clAdd, clContent, ivClose,
          tvClaim, tvContent, tvTitle, viewBgTop);
    }
    // Reached only through a break. For example, if cl_content is missing, id still holds
    // R.id.cl_content, so the message ends in its full resource name of the form
    // package:id/cl_content, and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
