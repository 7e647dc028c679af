/*
 * Binds the twelve child views of the activity_about_app layout (logo, app name and version, title
 * bar, the update and website rows with their texts, and the new badge) to final fields. It
 * follows the same flow as the other bindings: inflate hands the new tree to bind, bind finds each
 * id under the root and then calls the private constructor. If any id cannot be found, no object
 * is built and an exception names the missing view.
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
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.BaseTitleView;

public final class ActivityAboutAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUpdate;

  @NonNull
  public final ConstraintLayout clWebsite;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivWebsiteArrow;

  @NonNull
  public final BaseTitleView titleBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvFollowUs;

  @NonNull
  public final ShapeTextView tvNew;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvWebsite;

  @NonNull
  public final TextView tvWebsiteTitle;

  /**
   * Every argument has already been checked for null in bind, so the fields can carry NonNull
   * without any check here.
   */
  private ActivityAboutAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUpdate, @NonNull ConstraintLayout clWebsite,
      @NonNull ImageView ivLogo, @NonNull ImageView ivWebsiteArrow,
      @NonNull BaseTitleView titleBar, @NonNull TextView tvAppName, @NonNull TextView tvAppVersion,
      @NonNull TextView tvFollowUs, @NonNull ShapeTextView tvNew, @NonNull TextView tvUpdate,
      @NonNull TextView tvWebsite, @NonNull TextView tvWebsiteTitle) {
    this.rootView = rootView;
    this.clUpdate = clUpdate;
    this.clWebsite = clWebsite;
    this.ivLogo = ivLogo;
    this.ivWebsiteArrow = ivWebsiteArrow;
    this.titleBar = titleBar;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tvFollowUs = tvFollowUs;
    this.tvNew = tvNew;
    this.tvUpdate = tvUpdate;
    this.tvWebsite = tvWebsite;
    this.tvWebsiteTitle = tvWebsiteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own. When attachToParent is true the root is added with
   * addView, which needs a non-null parent; when it is false the parent is used only for layout
   * parameters and may be null.
   */
  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the cast at the end to succeed.
   */
  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id variable is overwritten before each lookup, so at any break it holds exactly the id
      // that was not found. For example, if cl_update is present but cl_website is missing, id
      // equals R.id.cl_website when the block is left.
      id = R.id.cl_update;
      ConstraintLayout clUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clUpdate == null) {
        break missingId;
      }

      id = R.id.cl_website;
      ConstraintLayout clWebsite = ViewBindings.findChildViewById(rootView, id);
      if (clWebsite == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_website_arrow;
      ImageView ivWebsiteArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWebsiteArrow == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_follow_us;
      TextView tvFollowUs = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUs == null) {
        break missingId;
      }

      id = R.id.tv_new;
      ShapeTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_website;
      TextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsite == null) {
        break missingId;
      }

      id = R.id.tv_website_title;
      TextView tvWebsiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsiteTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ActivityAboutAppBinding((ConstraintLayout) rootView, clUpdate, clWebsite, ivLogo,
          ivWebsiteArrow, titleBar, tvAppName, tvAppVersion, tvFollowUs, tvNew, tvUpdate, tvWebsite,
          tvWebsiteTitle);
    }
    // The resource name is resolved only on the failure path, so successful binds never pay for
    // the string lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
