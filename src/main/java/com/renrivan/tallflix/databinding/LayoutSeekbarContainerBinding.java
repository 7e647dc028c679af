/*
 * Holds typed references to the seek bar container's child views: the time readout panel, loading
 * icon, slider, touch area and its label, and two time labels. inflate puts the layout's views
 * directly into a caller-supplied parent and then binds against that parent, so the parent itself
 * becomes the root. bind looks up every child by ID under the root. It either returns a binding
 * with every reference filled or throws an exception naming the first view it could not find.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.litao.slider.NiftySlider;
import com.renrivan.tallflix.R;
import com.renrivan.tallflix.view.play.widget.SeekTouchView;

public final class LayoutSeekbarContainerBinding implements ViewBinding {
    /**
     * The view the children were found under; when created through inflate this is the caller's
     * parent, not a view created by the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ShapeConstraintLayout clTime;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final NiftySlider sbSlider;

    @NonNull
    public final SeekTouchView slideTouchAreaView;

    @NonNull
    public final TextView tvSlideTouchArea;

    @NonNull
    public final TextView tvTimeCurrent;

    @NonNull
    public final TextView tvTimeTotal;

    /**
     * Private so instances come only from bind, which has already confirmed that every argument
     * was found.
     */
    private LayoutSeekbarContainerBinding(@NonNull View rootView,
            @NonNull ShapeConstraintLayout clTime, @NonNull ImageView ivLoading,
            @NonNull NiftySlider sbSlider, @NonNull SeekTouchView slideTouchAreaView,
            @NonNull TextView tvSlideTouchArea, @NonNull TextView tvTimeCurrent,
            @NonNull TextView tvTimeTotal) {
        this.rootView = rootView;
        this.clTime = clTime;
        this.ivLoading = ivLoading;
        this.sbSlider = sbSlider;
        this.slideTouchAreaView = slideTouchAreaView;
        this.tvSlideTouchArea = tvSlideTouchArea;
        this.tvTimeCurrent = tvTimeCurrent;
        this.tvTimeTotal = tvTimeTotal;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSeekbarContainerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is required because the inflated views are attached into it and it is then
        // used as the binding's root; with no parent there would be nothing to search or return.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent the two-argument inflate attaches the inflated views to it, so
        // the returned view is not needed; the lookups that follow search the parent.
        inflater.inflate(R.layout.layout_seekbar_container, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutSeekbarContainerBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID before searching, so a break leaves id holding the first missing
        // view. For example, if iv_loading is absent, cl_time passes, id becomes R.id.iv_loading,
        // and the thrown message names that resource. Lookups run in this order, so only the first
        // gap is reported.
        missingId: {
            id = R.id.cl_time;
            ShapeConstraintLayout clTime = (ShapeConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTime == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.sb_slider;
            NiftySlider sbSlider = (NiftySlider) ViewBindings.findChildViewById(rootView, id);
            if (sbSlider == null) {
                break missingId;
            }

            id = R.id.slideTouchAreaView;
            SeekTouchView slideTouchAreaView = (SeekTouchView) ViewBindings.findChildViewById(rootView, id);
            if (slideTouchAreaView == null) {
                break missingId;
            }

            id = R.id.tv_slide_touch_area;
            TextView tvSlideTouchArea = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSlideTouchArea == null) {
                break missingId;
            }

            id = R.id.tv_time_current;
            TextView tvTimeCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTimeCurrent == null) {
                break missingId;
            }

            id = R.id.tv_time_total;
            TextView tvTimeTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTotal == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded.
            return new LayoutSeekbarContainerBinding(rootView, clTime, ivLoading, sbSlider,
                    slideTouchAreaView, tvSlideTouchArea, tvTimeCurrent, tvTimeTotal);
        }
        // Runs only after a break; turns the numeric ID into its resource name so the error
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
