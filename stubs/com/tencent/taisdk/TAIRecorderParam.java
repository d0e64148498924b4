// A plain stand-in for the Tencent cloud speech scoring SDK (recorder settings).
package com.tencent.taisdk;

public class TAIRecorderParam {
    /** Bytes of audio in each data callback. */
    public int fragSize = 1024;
    /** Whether the data callback gets each fragment while recording. */
    public boolean fragEnable;
    /** End-of-speech detection; the stand-in does none. */
    public boolean vadEnable;
}
