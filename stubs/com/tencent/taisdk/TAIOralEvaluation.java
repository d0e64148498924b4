// A plain stand-in for the Tencent cloud speech scoring SDK (a cloud service that cannot be had
// here): it records the microphone through android.media.AudioRecord as 16 kHz mono 16-bit PCM,
// hands the audio to the listener in fragments with the volume, and ends with an empty result,
// since there is no scoring.
package com.tencent.taisdk;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Unlike the cloud SDK, this stub ignores the TAIOralEvaluationParam and its keys and reference
 * text, sends no audio anywhere, never calls onEndOfSpeech even with vadEnable set, and always
 * gives an empty TAIOralEvaluationRet with no score. What remains is local recording: start opens
 * a 16 kHz mono recorder and a thread that reports volume and audio, and stop clears that
 * recording's flag so the thread sends the final fragment and releases the recorder.
 */
public class TAIOralEvaluation {

    public static final int ERROR_RECORDER = 1;
    private static final int SAMPLE_RATE = 16000;

    private TAIOralEvaluationListener listener;
    private TAIRecorderParam recorderParam = new TAIRecorderParam();
    /** The flag of the running recording, or null; each recording has its own. */
    private volatile AtomicBoolean running;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setRecorderParam(TAIRecorderParam recorderParam) {
        this.recorderParam = recorderParam;
    }

    public boolean isRecording() {
        AtomicBoolean current = running;
        return current != null && current.get();
    }

    @SuppressLint("MissingPermission")
    public synchronized void startRecordAndEvaluation(TAIOralEvaluationParam param) {
        if (isRecording()) {
            return;
        }
        TAIOralEvaluationListener target = listener;
        int fragSize = Math.max(recorderParam.fragSize, 2);
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, fragSize * 2));
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                throw new IllegalStateException("AudioRecord not initialized");
            }
            recorder.startRecording();
        } catch (RuntimeException e) {
            if (target != null) {
                target.onEvaluationError(new TAIOralEvaluationData(),
                        new TAIError(ERROR_RECORDER, e.toString()));
            }
            return;
        }
        AtomicBoolean flag = new AtomicBoolean(true);
        running = flag;
        boolean fragEnable = recorderParam.fragEnable;
        new Thread(() -> record(recorder, flag, target, fragSize, fragEnable), "TAIOralEvaluation")
                .start();
    }

    /** Ends the recording: the listener then gets the last audio and the final, empty result. */
    public void stopRecordAndEvaluation() {
        AtomicBoolean current = running;
        if (current != null) {
            current.set(false);
        }
    }

    private void record(AudioRecord recorder, AtomicBoolean flag, TAIOralEvaluationListener target,
            int fragSize, boolean fragEnable) {
        byte[] buffer = new byte[fragSize];
        int seqId = 0;
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        try {
            while (flag.get()) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read < 0) {
                    flag.set(false);
                    if (target != null) {
                        target.onEvaluationError(data(seqId, true, new byte[0]),
                                new TAIError(ERROR_RECORDER, "AudioRecord read error " + read));
                    }
                    return;
                }
                if (read == 0) {
                    continue;
                }
                byte[] audio = Arrays.copyOf(buffer, read);
                if (target != null) {
                    target.onVolumeChanged(volume(audio));
                    if (fragEnable) {
                        target.onEvaluationData(data(++seqId, false, audio), new TAIOralEvaluationRet());
                    } else {
                        all.write(audio, 0, audio.length);
                    }
                }
            }
            if (target != null) {
                target.onFinalEvaluationData(data(++seqId, true, all.toByteArray()),
                        new TAIOralEvaluationRet());
            }
        } finally {
            recorder.stop();
            recorder.release();
        }
    }

    private static TAIOralEvaluationData data(int seqId, boolean end, byte[] audio) {
        TAIOralEvaluationData data = new TAIOralEvaluationData();
        data.seqId = seqId;
        data.bEnd = end;
        data.audio = audio;
        return data;
    }

    /** Loudness of little-endian 16-bit samples in decibels, 0..90. */
    private static int volume(byte[] audio) {
        long sum = 0;
        int samples = audio.length / 2;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((audio[2 * i] & 0xff) | (audio[2 * i + 1] << 8));
            sum += (long) sample * sample;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        double rms = Math.sqrt((double) sum / samples);
        return (int) Math.max(0, Math.round(20 * Math.log10(rms)));
    }
}
