/*
 * Binds the settings screen layout, R.layout.activity_settting, to typed references: one switch, a
 * shared title bar and thirteen text views under a ConstraintLayout root. inflate builds the tree
 * and passes the root to bind. bind finds each child by ID in a fixed order and either returns a
 * filled holder or throws, naming the first ID it could not find. The fields are public and final,
 * so screen code reads them directly and cannot reassign them. getRoot returns the tree's top view
 * for use as the content view.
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

import com.kyleduo.switchbutton.SwitchButton;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.BaseTitleView;

public final class ActivitySetttingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as SwitchButton from the kyleduo switchbutton library, so the layout's sb_auto_unlock
   * element must be that widget, or the assignment in bind fails.
   */
  @NonNull
  public final SwitchButton sbAutoUnlock;

  /**
   * The app's own BaseTitleView. Any lookups it does inside its own layout are separate from the
   * checks in bind.
   */
  @NonNull
  public final BaseTitleView titleBar;

  @NonNull
  public final TextView tvAboutApp;

  @NonNull
  public final TextView tvAutoUnlock;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvCopyrightNotice;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSwitchAccount;

  @NonNull
  public final TextView tvTermsService;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWatchMode;

  /**
   * Private, and reached only from bind after all fifteen lookups have returned non-null views.
   * The argument order here must match the call in bind, because almost every argument is a
   * TextView and a swap would still compile.
   */
  private ActivitySetttingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton sbAutoUnlock, @NonNull BaseTitleView titleBar,
      @NonNull TextView tvAboutApp, @NonNull TextView tvAutoUnlock, @NonNull TextView tvCacheSize,
      @NonNull TextView tvClearCache, @NonNull TextView tvCopyrightNotice,
      @NonNull TextView tvDeleteAccount, @NonNull TextView tvLogOut, @NonNull TextView tvNotification,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvSwitchAccount,
      @NonNull TextView tvTermsService, @NonNull TextView tvVersion, @NonNull TextView tvWatchMode) {
    this.rootView = rootView;
    this.sbAutoUnlock = sbAutoUnlock;
    this.titleBar = titleBar;
    this.tvAboutApp = tvAboutApp;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvCacheSize = tvCacheSize;
    this.tvClearCache = tvClearCache;
    this.tvCopyrightNotice = tvCopyrightNotice;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvLogOut = tvLogOut;
    this.tvNotification = tvNotification;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSwitchAccount = tvSwitchAccount;
    this.tvTermsService = tvTermsService;
    this.tvVersion = tvVersion;
    this.tvWatchMode = tvWatchMode;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to build layout parameters, so any
   * layout_ attributes on the root element are not applied until the caller attaches it.
   */
  @NonNull
  public static ActivitySetttingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks, so that adding the view to the parent
    // and binding stay in the order shown below.
    View root = inflater.inflate(R.layout.activity_settting, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetttingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A null result breaks out of the block with id still
    // naming the missing view, and later lookups are skipped.
    missingId: {
      // The lookups run in field-name order, so when several views are missing, the one reported
      // is the first in that order; for example sb_auto_unlock is reported before tv_version.
      id = R.id.sb_auto_unlock;
      SwitchButton sbAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (sbAutoUnlock == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_about_app;
      TextView tvAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutApp == null) {
        break missingId;
      }

      id = R.id.tv_auto_unlock;
      TextView tvAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_copyright_notice;
      TextView tvCopyrightNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyrightNotice == null) {
        break missingId;
      }

      id = R.id.tv_delete_account;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_switch_account;
      TextView tvSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAccount == null) {
        break missingId;
      }

      id = R.id.tv_terms_service;
      TextView tvTermsService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsService == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_watch_mode;
      TextView tvWatchMode = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchMode == null) {
        break missingId;
      }

      // Reached only when all fifteen views are present. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ActivitySetttingBinding((ConstraintLayout) rootView, sbAutoUnlock, titleBar,
          tvAboutApp, tvAutoUnlock, tvCacheSize, tvClearCache, tvCopyrightNotice, tvDeleteAccount,
          tvLogOut, tvNotification, tvPrivacyPolicy, tvSwitchAccount, tvTermsService, tvVersion,
          tvWatchMode);
    }
    // getResourceName turns the numeric ID into readable form. For example, a missing tv_log_out
    // gives a message ending in package:id/tv_log_out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
