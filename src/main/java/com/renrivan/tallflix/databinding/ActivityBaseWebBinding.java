/*
 * Binds the seven child views of the activity_base_web layout under a LinearLayout root: the title
 * bar, a progress bar, a background view, the content frame, a frame holding a Lottie animation,
 * the animation itself and a jsbridge BridgeWebView. inflate creates the tree and passes it to
 * bind, which checks every id in a fixed order before it calls the private constructor. A layout
 * that lacks any of these ids throws instead of returning a partly filled binding.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.BaseTitleView;

public final class ActivityBaseWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Wraps lottieView, and each of the two views is found by its own id rather than through the
   * other.
   */
  @NonNull
  public final FrameLayout flLottieView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BaseTitleView titleBar;

  @NonNull
  public final View viewBg;

  @NonNull
  public final BridgeWebView webView;

  private ActivityBaseWebBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent,
      @NonNull FrameLayout flLottieView, @NonNull LottieAnimationView lottieView,
      @NonNull ProgressBar progressBar, @NonNull BaseTitleView titleBar, @NonNull View viewBg,
      @NonNull BridgeWebView webView) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flLottieView = flLottieView;
    this.lottieView = lottieView;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.viewBg = viewBg;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root to parent when asked. A true attachToParent
   * therefore needs a non-null parent, or addView fails.
   */
  @NonNull
  public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root whose children do not include all seven ids is rejected at the first id it lacks. A
   * root that is not a LinearLayout passes the lookups and then fails at the cast.
   */
  @NonNull
  public static ActivityBaseWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the report: if fl_content and webView are both missing, the message
      // names fl_content, the first one checked.
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_lottieView;
      FrameLayout flLottieView = ViewBindings.findChildViewById(rootView, id);
      if (flLottieView == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.webView;
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view, so no field is ever null.
      return new ActivityBaseWebBinding((LinearLayout) rootView, flContent, flLottieView,
          lottieView, progressBar, titleBar, viewBg, webView);
    }
    // Builds the message from the resource name of the last id tried, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
