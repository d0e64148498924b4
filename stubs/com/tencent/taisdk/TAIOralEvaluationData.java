// A plain stand-in for the Tencent cloud speech scoring SDK (one fragment of recorded audio:
// 16 kHz mono 16-bit PCM).
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
    public byte[] audio;
}
