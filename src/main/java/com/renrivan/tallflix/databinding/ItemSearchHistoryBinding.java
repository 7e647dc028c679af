/*
 * Gives typed access to the ImageView, RecyclerView and title TextView in
 * R.layout.item_search_history, a ConstraintLayout-rooted layout. inflate creates the view tree
 * and bind resolves the three children by id in order. It throws on the first absent one, so a
 * returned binding never holds a null view.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrivan.tallflix.R;

/**
 * Only bind constructs this type, and the root reference is kept private behind getRoot.
 */
public final class ItemSearchHistoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivDelete;

    public final RecyclerView rv;

    public final TextView tvTitle;

    private ItemSearchHistoryBinding(ConstraintLayout rootView, ImageView ivDelete, RecyclerView rv,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.rv = rv;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with a null parent and no attaching.
     */
    public static ItemSearchHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached; when attachToParent is true the root is added with addView,
        // which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchHistoryBinding bind(View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        // The label lets every failed lookup jump to one shared error path instead of repeating
        // the throw.
        missingId: {
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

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

            // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
            return new ItemSearchHistoryBinding((ConstraintLayout) rootView, ivDelete, rv, tvTitle);
        }
        // Example: if rv is absent, id equals R.id.rv here and tv_title was never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
