/*
 * Holds typed references to the upcoming-video layout's info panel, seek bar layer, cover image,
 * play icon and video view, with a ConstraintLayout as root. inflate creates the layout without
 * attaching it, optionally adds it to the parent, and passes the new root to bind. bind looks up
 * each child by ID and throws an exception naming the first one it can't find.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.R;
import com.renrivan.tallflix.base.widget.CustomVideoView;
import com.renrivan.tallflix.view.play.widget.VideoSeekBarLayer;

public final class LayoutUpcomingVideoBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout so getRoot can return that type and callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clInfo;

    @NonNull
    public final VideoSeekBarLayer clSeekbar;

    @NonNull
    public final ImageView ivVideoCover;

    @NonNull
    public final ImageView ivVideoPlay;

    @NonNull
    public final CustomVideoView videoView;

    private LayoutUpcomingVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clInfo, @NonNull VideoSeekBarLayer clSeekbar,
            @NonNull ImageView ivVideoCover, @NonNull ImageView ivVideoPlay,
            @NonNull CustomVideoView videoView) {
        this.rootView = rootView;
        this.clInfo = clInfo;
        this.clSeekbar = clSeekbar;
        this.ivVideoCover = ivVideoCover;
        this.ivVideoPlay = ivVideoPlay;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so the root view is not placed in any container.
     */
    @NonNull
    public static LayoutUpcomingVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpcomingVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout's own root rather
        // than the parent; when attachment is requested, it is added by hand below, and the
        // binding still wraps the layout root.
        View root = inflater.inflate(R.layout.layout_upcoming_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUpcomingVideoBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it holds the first missing child,
        // which the message below reports.
        missingId: {
            id = R.id.cl_info;
            ConstraintLayout clInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clInfo == null) {
                break missingId;
            }

            id = R.id.cl_seekbar;
            VideoSeekBarLayer clSeekbar = (VideoSeekBarLayer) ViewBindings.findChildViewById(rootView, id);
            if (clSeekbar == null) {
                break missingId;
            }

            id = R.id.iv_video_cover;
            ImageView ivVideoCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCover == null) {
                break missingId;
            }

            id = R.id.iv_video_play;
            ImageView ivVideoPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVideoPlay == null) {
                break missingId;
            }

            id = R.id.video_view;
            CustomVideoView videoView = (CustomVideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type makes
            // this throw ClassCastException.
            return new LayoutUpcomingVideoBinding((ConstraintLayout) rootView, clInfo, clSeekbar,
                    ivVideoCover, ivVideoPlay, videoView);
        }
        // Runs only after a break and turns the failing ID into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
