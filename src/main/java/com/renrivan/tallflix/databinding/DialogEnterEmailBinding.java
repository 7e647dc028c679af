/*
 * Inflates or binds the enter-email dialog layout, exposing its ShapeConstraintLayout root, the
 * ShapeEditText input, a close icon, an error hint text, a submit button and a title. Both inflate
 * overloads end in bind, which finds the five children in a fixed order and builds the binding
 * only when all exist. Otherwise it throws a NullPointerException naming the first missing id.
 * Showing or hiding the error hint is left to callers of the fields.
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
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

public final class DialogEnterEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ShapeConstraintLayout, so a layout with
   * another root type throws ClassCastException.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvErrorEmailHint;

  @NonNull
  public final ShapeTextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private DialogEnterEmailBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeEditText etInput, @NonNull ImageView ivClose,
      @NonNull TextView tvErrorEmailHint, @NonNull ShapeTextView tvSubmit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.tvErrorEmailHint = tvErrorEmailHint;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here would make the inflater return the parent rather than the dialog root.
    // Inflation therefore never attaches, and the explicit addView below handles attaching.
    View root = inflater.inflate(R.layout.dialog_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterEmailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Breaking out of this labeled block skips the constructor and goes straight to the throw.
    // Lookups after the failing one never run.
    missingId: {
      id = R.id.et_input;
      ShapeEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_error_email_hint;
      TextView tvErrorEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorEmailHint == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      ShapeTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast is reached only when every one of the five lookups returned a view.
      return new DialogEnterEmailBinding((ShapeConstraintLayout) rootView, etInput, ivClose,
          tvErrorEmailHint, tvSubmit, tvTitle);
    }
    // Example: if et_input is missing, id still holds R.id.et_input, so the message ends in
    // package:id/et_input and the other four views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
