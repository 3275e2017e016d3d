package com.pelvevio.kuvataru.ui.components

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import java.io.File

/**
 * Records voice clips into the app's own files and plays them back. One clip records and one
 * plays at a time; release() must be called when the owner goes away.
 */
class VoiceRecorder(private val context: Context) {
    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null
    private var player: MediaPlayer? = null

    /**
     * Returns false when the recorder could not start, for example when the microphone is busy;
     * no file is kept then. A recording still running is stopped and dropped first.
     */
    fun startRecording(): Boolean {
        discardRecording()
        // Named by the current time in milliseconds, in the app's private files directory.
        val file = File(context.filesDir, "voice_${System.currentTimeMillis()}.m4a")
        // MediaRecorder(Context) exists only from API 31. Older devices use the deprecated
        // no-argument constructor.
        val newRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
        return try {
            // MediaRecorder requires this order: source, format, encoder, file, prepare, start.
            // Calls made out of order throw, and the catch handles that.
            newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            newRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            newRecorder.setOutputFile(file.absolutePath)
            newRecorder.prepare()
            newRecorder.start()
            // The fields are set only after start() succeeds, so a failed start leaves no recorder
            // or file behind.
            recorder = newRecorder
            outputFile = file
            true
        } catch (e: Exception) {
            newRecorder.release()
            file.delete()
            false
        }
    }

    /**
     * Gives the uri string of the finished clip, or null when nothing was recording or the clip
     * is unusable (stop() throws when no audio was captured).
     */
    fun stopRecording(): String? {
        val activeRecorder = recorder ?: return null
        val file = outputFile
        // The fields are cleared before stop(), so a throwing stop still leaves the recorder idle.
        recorder = null
        outputFile = null
        return try {
            activeRecorder.stop()
            file?.let { Uri.fromFile(it).toString() }
        } catch (e: RuntimeException) {
            file?.delete()
            null
        } finally {
            // Released on every path, whether stop() succeeded or threw.
            activeRecorder.release()
        }
    }

    /**
     * Null or empty means no clip. A clip that cannot be played, for example because its file is
     * gone, is skipped silently.
     */
    fun playAudio(uri: String?) {
        if (uri.isNullOrEmpty()) return
        // Only one clip plays at a time, so a new clip cuts off the old one.
        stopPlayback()
        val newPlayer = MediaPlayer()
        try {
            newPlayer.setDataSource(context, Uri.parse(uri))
            // The identity check stops only the player that is still current, not one that has
            // already replaced it.
            newPlayer.setOnCompletionListener { if (player === it) stopPlayback() }
            newPlayer.prepare()
            newPlayer.start()
            // Stored only after start() succeeds. A failed clip leaves player null.
            player = newPlayer
        } catch (e: Exception) {
            newPlayer.release()
        }
    }

    fun release() {
        discardRecording()
        stopPlayback()
    }

    private fun discardRecording() {
        val file = outputFile
        // A clip that finished is deleted because it is being discarded. When stop() failed,
        // stopRecording has already deleted the file.
        if (stopRecording() != null) file?.delete()
    }

    private fun stopPlayback() {
        player?.release()
        player = null
    }
}
