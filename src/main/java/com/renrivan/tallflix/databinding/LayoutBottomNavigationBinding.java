/*
 * Binds the layout_bottom_navigation layout to typed fields: four ConstraintLayouts, eight
 * CheckedTextViews and a plain View named line. The inflate overloads inflate the layout and
 * forward its root to bind. bind resolves all thirteen children in a fixed order and constructs
 * the binding only when every one is present. Declaring the iv and tv fields as CheckedTextView
 * lets a caller call setChecked on any of them without a cast.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.R;

public final class LayoutBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDiscover;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final ConstraintLayout clShorts;

  @NonNull
  public final CheckedTextView ivDiscover;

  @NonNull
  public final CheckedTextView ivList;

  @NonNull
  public final CheckedTextView ivProfile;

  @NonNull
  public final CheckedTextView ivShorts;

  @NonNull
  public final View line;

  @NonNull
  public final CheckedTextView tvDiscover;

  @NonNull
  public final CheckedTextView tvList;

  @NonNull
  public final CheckedTextView tvProfile;

  @NonNull
  public final CheckedTextView tvShorts;

  private LayoutBottomNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDiscover, @NonNull ConstraintLayout clList,
      @NonNull ConstraintLayout clProfile, @NonNull ConstraintLayout clShorts,
      @NonNull CheckedTextView ivDiscover, @NonNull CheckedTextView ivList,
      @NonNull CheckedTextView ivProfile, @NonNull CheckedTextView ivShorts, @NonNull View line,
      @NonNull CheckedTextView tvDiscover, @NonNull CheckedTextView tvList,
      @NonNull CheckedTextView tvProfile, @NonNull CheckedTextView tvShorts) {
    this.rootView = rootView;
    this.clDiscover = clDiscover;
    this.clList = clList;
    this.clProfile = clProfile;
    this.clShorts = clShorts;
    this.ivDiscover = ivDiscover;
    this.ivList = ivList;
    this.ivProfile = ivProfile;
    this.ivShorts = ivShorts;
    this.line = line;
    this.tvDiscover = tvDiscover;
    this.tvList = tvList;
    this.tvProfile = tvProfile;
    this.tvShorts = tvShorts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root ends up with no parent-derived layout parameters and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the returned view is the layout root that bind
    // expects; attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A labeled block stands in for thirteen separate throw statements: any failed lookup breaks
    // out to the shared throw after the block.
    missingId: {
      id = R.id.cl_discover;
      ConstraintLayout clDiscover = ViewBindings.findChildViewById(rootView, id);
      if (clDiscover == null) {
        break missingId;
      }

      id = R.id.cl_list;
      ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      id = R.id.cl_profile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.cl_shorts;
      ConstraintLayout clShorts = ViewBindings.findChildViewById(rootView, id);
      if (clShorts == null) {
        break missingId;
      }

      id = R.id.iv_discover;
      CheckedTextView ivDiscover = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscover == null) {
        break missingId;
      }

      id = R.id.iv_list;
      CheckedTextView ivList = ViewBindings.findChildViewById(rootView, id);
      if (ivList == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      CheckedTextView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_shorts;
      CheckedTextView ivShorts = ViewBindings.findChildViewById(rootView, id);
      if (ivShorts == null) {
        break missingId;
      }

      // Looked up as a plain View, so a view of any type carrying this id satisfies the lookup.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_discover;
      CheckedTextView tvDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscover == null) {
        break missingId;
      }

      id = R.id.tv_list;
      CheckedTextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      CheckedTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_shorts;
      CheckedTextView tvShorts = ViewBindings.findChildViewById(rootView, id);
      if (tvShorts == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutBottomNavigationBinding((ConstraintLayout) rootView, clDiscover, clList,
          clProfile, clShorts, ivDiscover, ivList, ivProfile, ivShorts, line, tvDiscover, tvList,
          tvProfile, tvShorts);
    }
    // For example, if only tv_shorts is absent, twelve lookups pass, id is R.id.tv_shorts, and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
