/*
 * Wraps R.layout.item_search_no_data, a layout made of one TextView, so bind treats the root
 * itself as tvContent and looks up no children; both inflate overloads route through bind.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renrivan.tallflix.R;

public final class ItemSearchNoDataBinding implements ViewBinding {
    private final TextView rootView;

    /**
     * Same object as rootView; getRoot and tvContent return one view.
     */
    public final TextView tvContent;

    private ItemSearchNoDataBinding(TextView rootView, TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemSearchNoDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchNoDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; adding is explicit below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_search_no_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchNoDataBinding bind(View rootView) {
        // A null root is rejected with the message "rootView" before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView fails here with ClassCastException.
        TextView tvContent = (TextView) rootView;

        return new ItemSearchNoDataBinding((TextView) rootView, tvContent);
    }
}
