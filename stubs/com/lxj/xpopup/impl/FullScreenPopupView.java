// Stand-in for XPopup (com.lxj.xpopup): FullScreenPopupView, a popup whose layout fills the
// activity's content.
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class FullScreenPopupView extends CenterPopupView {
    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }
}
