// Stand-in for the Tencent player SDK's cloud source (com.tencent.rtmp.TXPlayInfoParams): a video named by
// the app id and file id of the VOD cloud, with its play signature.
package com.tencent.rtmp;

public class TXPlayInfoParams {
    final int appId;
    final String fileId;
    final String pSign;

    public TXPlayInfoParams(int appId, String fileId, String pSign) {
        this.appId = appId;
        this.fileId = fileId;
        this.pSign = pSign;
    }
}
