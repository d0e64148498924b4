// A plain stand-in for the Tencent cloud speech scoring SDK (its callbacks, made on the
// recording thread).
package com.tencent.taisdk;

public interface TAIOralEvaluationListener {

    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result);

    void onEvaluationError(TAIOralEvaluationData data, TAIError error);

    void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result);

    void onEndOfSpeech(boolean endOfSpeech);

    void onVolumeChanged(int volume);
}
