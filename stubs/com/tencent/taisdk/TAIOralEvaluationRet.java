// A plain stand-in for the Tencent cloud speech scoring SDK (result of an evaluation: the
// stand-in gives no score, so it is empty until the caller adds the audio's URL).
package com.tencent.taisdk;

public class TAIOralEvaluationRet {
    public String audioUrl;
}
