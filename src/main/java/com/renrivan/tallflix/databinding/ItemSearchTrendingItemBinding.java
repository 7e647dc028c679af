/*
 * Gives typed access to an ImageView and a TextView inside R.layout.item_search_trending_item,
 * whose root is a ShapeLinearLayout. The inflate overloads create the view tree and hand it to
 * bind. bind finds iv_hint and then tv_content by id, and either constructs the binding or throws
 * naming the first id it could not find.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.renrivan.tallflix.R;

/**
 * Every instance comes from bind, so ivHint and tvContent are never null.
 */
public final class ItemSearchTrendingItemBinding implements ViewBinding {
    private final ShapeLinearLayout rootView;

    public final ImageView ivHint;

    public final TextView tvContent;

    private ItemSearchTrendingItemBinding(ShapeLinearLayout rootView, ImageView ivHint,
            TextView tvContent) {
        this.rootView = rootView;
        this.ivHint = ivHint;
        this.tvContent = tvContent;
    }

    @Override
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false, so the root stays unattached.
     */
    public static ItemSearchTrendingItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchTrendingItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation itself never attaches the root; that happens only through addView below, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_search_trending_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchTrendingItemBinding bind(View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        // Example: if iv_hint is found and tv_content is not, id ends as R.id.tv_content and the
        // message names it.
        missingId: {
            id = R.id.iv_hint;
            ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
            if (ivHint == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The root has to be a ShapeLinearLayout, otherwise this cast throws
            // ClassCastException.
            return new ItemSearchTrendingItemBinding((ShapeLinearLayout) rootView, ivHint,
                    tvContent);
        }
        // Only reachable via break; the success path returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
