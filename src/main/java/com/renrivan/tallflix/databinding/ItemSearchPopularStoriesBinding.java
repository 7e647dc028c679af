/*
 * Binds R.layout.item_search_popular_stories, a ConstraintLayout holding a RecyclerView and a
 * title TextView. Either inflate overload produces the view tree and passes it to bind. bind finds
 * rv and then tv_title by id and builds the binding, or throws naming the first id not found.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.R;

/**
 * All three references are fixed at construction and never reassigned.
 */
public final class ItemSearchPopularStoriesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rv;

    public final TextView tvTitle;

    private ItemSearchPopularStoriesBinding(ConstraintLayout rootView, RecyclerView rv,
            TextView tvTitle) {
        this.rootView = rootView;
        this.rv = rv;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the returned root is unattached.
     */
    public static ItemSearchPopularStoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchPopularStoriesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; addView below does so, and fails on a null parent.
        View root = inflater.inflate(R.layout.item_search_popular_stories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchPopularStoriesBinding bind(View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        // rv is checked before tv_title, so if both are missing only rv is named.
        missingId: {
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ItemSearchPopularStoriesBinding((ConstraintLayout) rootView, rv, tvTitle);
        }
        // Only reached via break; id names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
