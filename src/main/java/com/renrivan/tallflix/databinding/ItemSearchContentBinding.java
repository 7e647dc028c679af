/*
 * Holds typed references to the seven child views of R.layout.item_search_content, a
 * ShapeableImageView and six text views under a ConstraintLayout root. Callers get an instance
 * from either inflate overload, which inflates the layout and hands the root to bind. bind
 * resolves each child by id in a fixed order and fails on the first one it cannot find, so a built
 * binding always has all fields set.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

/**
 * The constructor is private and only bind calls it, after every lookup has succeeded.
 */
public final class ItemSearchContentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ShapeableImageView ivHint;

    public final TextView tvActors;

    public final ShapeTextView tvEpLabel;

    public final ShapeTextView tvEpLabel2;

    public final ShapeTextView tvLabelUpcoming;

    public final ShapeTextView tvNew;

    public final TextView tvTitle;

    private ItemSearchContentBinding(ConstraintLayout rootView, ShapeableImageView ivHint,
            TextView tvActors, ShapeTextView tvEpLabel, ShapeTextView tvEpLabel2,
            ShapeTextView tvLabelUpcoming, ShapeTextView tvNew, TextView tvTitle) {
        this.rootView = rootView;
        this.ivHint = ivHint;
        this.tvActors = tvActors;
        this.tvEpLabel = tvEpLabel;
        this.tvEpLabel2 = tvEpLabel2;
        this.tvLabelUpcoming = tvLabelUpcoming;
        this.tvNew = tvNew;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a container; the root is detached and has no parent layout
     * params until someone adds it.
     */
    public static ItemSearchContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the root picks up layout params; attaching is done by addView
        // below, which throws on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_search_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchContentBinding bind(View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        // Example: if iv_hint, tv_actors, tv_ep_label, tv_ep_label2 and tv_label_upcoming are
        // found but tv_new is not, the break at tv_new leaves id set to R.id.tv_new and the thrown
        // message names that id; tv_title is never looked up.
        missingId: {
            id = R.id.iv_hint;
            ShapeableImageView ivHint = ViewBindings.findChildViewById(rootView, id);
            if (ivHint == null) {
                break missingId;
            }

            id = R.id.tv_actors;
            TextView tvActors = ViewBindings.findChildViewById(rootView, id);
            if (tvActors == null) {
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

            id = R.id.tv_label_upcoming;
            ShapeTextView tvLabelUpcoming = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelUpcoming == null) {
                break missingId;
            }

            id = R.id.tv_new;
            ShapeTextView tvNew = ViewBindings.findChildViewById(rootView, id);
            if (tvNew == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting the root requires it to be a ConstraintLayout; any other root type throws
            // ClassCastException rather than the missing-view exception.
            return new ItemSearchContentBinding((ConstraintLayout) rootView, ivHint, tvActors,
                    tvEpLabel, tvEpLabel2, tvLabelUpcoming, tvNew, tvTitle);
        }
        // Resolves the failed id to its resource name for the message; reached only through a
        // break, since the success path returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
