/*
 * Binds R.layout.item_search_trending, a ConstraintLayout with a RecyclerView and a title
 * TextView. The inflate overloads build the view tree and pass its root to bind. bind resolves rv
 * and then tv_title, returning a binding with both set or throwing for the first one missing.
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

public final class ItemSearchTrendingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rv;

    public final TextView tvTitle;

    private ItemSearchTrendingBinding(ConstraintLayout rootView, RecyclerView rv, TextView tvTitle) {
        this.rootView = rootView;
        this.rv = rv;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false, so the root stays detached.
     */
    public static ItemSearchTrendingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchTrendingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used for layout params only; addView below needs it non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_search_trending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchTrendingBinding bind(View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        // Lookup order matters only for which id the error reports: rv is tried before tv_title.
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

            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new ItemSearchTrendingBinding((ConstraintLayout) rootView, rv, tvTitle);
        }
        // id holds the id whose lookup returned null, and getResourceName turns it into a name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
