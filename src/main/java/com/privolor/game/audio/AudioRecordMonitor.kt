package com.privolor.game.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import app.util2.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.math.log10

/**
 * Microphone level check: [getNoiseLevel] records from the microphone and reports the loudness
 * in dB (0..100) on the main thread until [stopMonitor] is called or its coroutine ends.
 */
object AudioRecordMonitor {
    private const val TAG = "AudioRecordMonitor"
    private const val SAMPLE_RATE = 8000

    @Volatile
    private var running = false

    // The caller checks RECORD_AUDIO before starting.
    @SuppressLint("MissingPermission")
    suspend fun getNoiseLevel(onLevel: (Int) -> Unit) {
        if (running) return
        running = true
        withContext(Dispatchers.IO) {
            val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(SAMPLE_RATE / 5)
            var record: AudioRecord? = null
            try {
                record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize)
                record.startRecording()
                val buffer = ShortArray(bufferSize / 2)
                while (running && isActive) {
                    val read = record.read(buffer, 0, buffer.size)
                    if (read <= 0) break
                    var sum = 0.0
                    for (i in 0 until read) sum += buffer[i].toDouble() * buffer[i]
                    // A silent buffer gives -Infinity, which the range turns into 0.
                    val level = (10 * log10(sum / read)).coerceIn(0.0, 100.0).toInt()
                    // stopMonitor() may have come while the level was on its way.
                    withContext(Dispatchers.Main) { if (running) onLevel(level) }
                }
            } catch (e: RuntimeException) {
                // No microphone or it is busy: IllegalStateException / IllegalArgumentException.
                AppLogger.logError(TAG, e)
            } finally {
                running = false
                if (record?.recordingState == AudioRecord.RECORDSTATE_RECORDING) record.stop()
                record?.release()
            }
        }
    }

    fun stopMonitor() {
        running = false
    }
}
