// Stand-in for XPopup (com.lxj.xpopup): XPopupCallback, told when a popup shows, is dismissed, or
// is touched outside its content.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void onClickOutside(BasePopupView popupView);
}
