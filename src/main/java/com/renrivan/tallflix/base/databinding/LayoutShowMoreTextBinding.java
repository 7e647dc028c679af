/*
 * Binds a LinearLayout root holding a content TextView and a CheckedTextView. The inflate
 * overloads and direct bind calls all end in the same ID checks, which run tv_content first, then
 * tv_expand, and stop at the first absent view.
 */
package com.renrivan.tallflix.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.base.R;

public final class LayoutShowMoreTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * CheckedTextView keeps a checked flag alongside its text, which callers can toggle and read.
   */
  @NonNull
  public final CheckedTextView tvExpand;

  private LayoutShowMoreTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull CheckedTextView tvExpand) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvExpand = tvExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowMoreTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowMoreTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; the optional addView below performs attachment and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_show_more_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowMoreTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      CheckedTextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-rooted bindings, this root must be a LinearLayout or the cast
      // throws.
      return new LayoutShowMoreTextBinding((LinearLayout) rootView, tvContent, tvExpand);
    }
    // If tv_content exists but tv_expand does not, id holds R.id.tv_expand and the exception
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
