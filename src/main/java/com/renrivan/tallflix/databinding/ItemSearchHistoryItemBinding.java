/*
 * Wraps R.layout.item_search_history_item, whose whole layout is a single TextView, so the root
 * and the tvContent field refer to the same view and bind needs no child lookups.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renrivan.tallflix.R;

public final class ItemSearchHistoryItemBinding implements ViewBinding {
    private final TextView rootView;

    /**
     * tvContent is the root itself, not a child, so changing its text changes the root's text.
     */
    public final TextView tvContent;

    private ItemSearchHistoryItemBinding(TextView rootView, TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemSearchHistoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchHistoryItemBinding bind(View rootView) {
        // bind checks for null explicitly because there is no id lookup that would otherwise fail
        // first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        TextView tvContent = (TextView) rootView;

        return new ItemSearchHistoryItemBinding((TextView) rootView, tvContent);
    }
}
