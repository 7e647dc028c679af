/*
 * Holds typed references to eight views in R.layout.item_search_popular_stories_item, all under a
 * ConstraintLayout: a FrameLayout, an ImageView and a TextView named for ranking, a
 * ShapeableImageView, three ShapeTextView labels and a title. inflate turns the layout into views,
 * and bind resolves each one by id in declaration order. It stops at the first absent view with a
 * NullPointerException that names its id. A binding that comes back has every field set, so
 * callers can use the views without null checks.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

/**
 * Built only by bind, after all eight lookups succeed.
 */
public final class ItemSearchPopularStoriesItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * flRanking, ivRanking and tvRanking are separate references; the lookup only needs each to
     * sit somewhere under the root, at any depth.
     */
    public final FrameLayout flRanking;

    public final ShapeableImageView ivHint;

    public final ImageView ivRanking;

    public final ShapeTextView tvEpLabel;

    public final ShapeTextView tvEpLabel2;

    public final ShapeTextView tvNew;

    public final TextView tvRanking;

    public final TextView tvTitle;

    private ItemSearchPopularStoriesItemBinding(ConstraintLayout rootView, FrameLayout flRanking,
            ShapeableImageView ivHint, ImageView ivRanking, ShapeTextView tvEpLabel,
            ShapeTextView tvEpLabel2, ShapeTextView tvNew, TextView tvRanking, TextView tvTitle) {
        this.rootView = rootView;
        this.flRanking = flRanking;
        this.ivHint = ivHint;
        this.ivRanking = ivRanking;
        this.tvEpLabel = tvEpLabel;
        this.tvEpLabel2 = tvEpLabel2;
        this.tvNew = tvNew;
        this.tvRanking = tvRanking;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no container, leaving the root detached with no parent layout params.
     */
    public static ItemSearchPopularStoriesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchPopularStoriesItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only provides layout params; a true attachToParent
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_search_popular_stories_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchPopularStoriesItemBinding bind(View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        // Example: if fl_ranking through tv_ranking are found but tv_title is not, control breaks
        // after seven successful lookups with id equal to R.id.tv_title, and the message ends with
        // id/tv_title.
        missingId: {
            id = R.id.fl_ranking;
            FrameLayout flRanking = ViewBindings.findChildViewById(rootView, id);
            if (flRanking == null) {
                break missingId;
            }

            id = R.id.iv_hint;
            ShapeableImageView ivHint = ViewBindings.findChildViewById(rootView, id);
            if (ivHint == null) {
                break missingId;
            }

            id = R.id.iv_ranking;
            ImageView ivRanking = ViewBindings.findChildViewById(rootView, id);
            if (ivRanking == null) {
                break missingId;
            }

            id = R.id.tv_ep_label;
            ShapeTextView tvEpLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEpLabel == null) {
                break missingId;
            }

            id = R.id.tv_ep_label2;
            ShapeTextView tvEpLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvEpLabel2 == null) {
                break missingId;
            }

            id = R.id.tv_new;
            ShapeTextView tvNew = ViewBindings.findChildViewById(rootView, id);
            if (tvNew == null) {
                break missingId;
            }

            id = R.id.tv_ranking;
            TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
            if (tvRanking == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The argument order must match the private constructor's parameter order, since
            // several parameters share the type ShapeTextView or TextView and a swap would still
            // compile.
            return new ItemSearchPopularStoriesItemBinding((ConstraintLayout) rootView, flRanking,
                    ivHint, ivRanking, tvEpLabel, tvEpLabel2, tvNew, tvRanking, tvTitle);
        }
        // getResourceName turns the numeric id into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
