package com.pelvevio.kuvataru.ui.components

import android.content.Context
import android.media.ToneGenerator

/**
 * Short platform tones for child mode; there are no sound files among the resources. The
 * generator can fail to start when the device has no free audio track, and then the app stays
 * silent rather than crashing.
 */
class AudioManager(context: Context) {
    private val tones: ToneGenerator? = try {
        // 80 on ToneGenerator's volume scale of 0 to 100.
        ToneGenerator(android.media.AudioManager.STREAM_MUSIC, 80)
    } catch (e: RuntimeException) {
        null
    }

    fun playStepDone() {
        // Durations are in milliseconds. Each call is skipped when the generator failed to start.
        tones?.startTone(ToneGenerator.TONE_PROP_ACK, 200)
    }

    fun playTimerFinished() {
        tones?.startTone(ToneGenerator.TONE_PROP_BEEP2, 500)
    }

    fun playCelebration() {
        tones?.startTone(ToneGenerator.TONE_CDMA_HIGH_PBX_SLS, 1000)
    }

    fun release() {
        tones?.release()
    }
}
