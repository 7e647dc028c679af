// Stand-in for the banner pager fork (com.tallflix.bannerview): BaseViewHolder, the holder of one
// banner page.
package com.tallflix.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
