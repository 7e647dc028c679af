// Stand-in for the Tencent player SDK's VOD event listener (com.tencent.rtmp.ITXVodPlayListener): what
// TXVodPlayer reports to (event codes and bundle keys in TXLiveConstants).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);
}
