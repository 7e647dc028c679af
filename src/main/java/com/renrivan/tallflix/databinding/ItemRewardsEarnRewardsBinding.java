/*
 * Wraps a view tree inflated from R.layout.item_rewards_earn_rewards, whose root is a
 * ShapeConstraintLayout, and keeps direct references to its three text views so callers skip
 * repeated lookups. Both inflate overloads funnel into bind, which looks up each child by id,
 * casts the root and builds the instance through the private constructor.
 */
package com.renrivan.tallflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.renrivan.tallflix.R;

/**
 * Instances exist only through inflate or bind, so every public view field is non-null once
 * construction succeeds.
 */
public final class ItemRewardsEarnRewardsBinding implements ViewBinding {
    private final ShapeConstraintLayout rootView;

    public final TextView tvBonus;

    public final TextView tvContent;

    public final ShapeTextView tvGo;

    private ItemRewardsEarnRewardsBinding(ShapeConstraintLayout rootView, TextView tvBonus,
            TextView tvContent, ShapeTextView tvGo) {
        this.rootView = rootView;
        this.tvBonus = tvBonus;
        this.tvContent = tvContent;
        this.tvGo = tvGo;
    }

    @Override
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    public static ItemRewardsEarnRewardsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRewardsEarnRewardsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params; the view
        // is added by hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_rewards_earn_rewards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRewardsEarnRewardsBinding bind(View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        // Lookups run in field order, so only the first absent view is reported even if several
        // are missing.
        missingId: {
            id = R.id.tv_bonus;
            TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
            if (tvBonus == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_go;
            ShapeTextView tvGo = ViewBindings.findChildViewById(rootView, id);
            if (tvGo == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ShapeConstraintLayout.
            return new ItemRewardsEarnRewardsBinding((ShapeConstraintLayout) rootView, tvBonus,
                    tvContent, tvGo);
        }
        // id still holds the last id tried, which is the one whose lookup failed; getResourceName
        // turns it into a name such as one ending in id/tv_go.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
