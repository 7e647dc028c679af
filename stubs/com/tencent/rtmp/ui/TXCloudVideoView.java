// Stand-in for the Tencent player SDK's render view (com.tencent.rtmp.ui.TXCloudVideoView): a plain
// FrameLayout that stands where the video surface goes.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
