// Stand-in for the Tencent player SDK's VOD player settings (com.tencent.rtmp.TXVodPlayConfig): the
// preferred resolution (width x height in pixels) of the stream to pick; the stand-in's videos carry one stream.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    long preferredResolution = -1;

    public void setPreferredResolution(long resolution) {
        preferredResolution = resolution;
    }
}
