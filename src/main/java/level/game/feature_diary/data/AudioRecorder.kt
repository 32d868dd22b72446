/*
 * Records microphone audio as AAC in MPEG-4 files under the app's external files directory, with a
 * new file for each recording. startRecording configures and starts the one MediaRecorder and
 * reports the path. stopRecording stops it and reports the path and elapsed time, or deletes the
 * file if stopping fails. isRecording guards both, so repeated calls do nothing. After
 * releaseRecording frees the recorder, it can no longer record.
 */
package level.game.feature_diary.data

import android.content.Context
import android.media.MediaRecorder
import android.util.Log
import java.io.File
import java.io.IOException

class AudioRecorder(
    private val context: Context,
    private val callback: AudioRecordCallback,
    private val audioFilePrefix: String,
) {

    private var mediaRecorder: MediaRecorder? = MediaRecorder()
    private var isRecording = false
    private var outputFile: String = ""
    private var startTimeMillis: Long = 0

    init {
        outputFile = getAudioFilePath()
    }

    private fun getAudioFilePath(): String {

        // Files are named by the prefix plus the current time in milliseconds, with no extension.
        val directory = File(context.getExternalFilesDir("LevelApp"), "Recordings")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val newFilePrefix = "${audioFilePrefix}${System.currentTimeMillis()}"
        return "${directory.absolutePath}/$newFilePrefix"
    }

    fun startRecording() {
        if (!isRecording) {
            try {
                outputFile = getAudioFilePath()
                // MediaRecorder requires this order: source, format, encoder, output file,
                // prepare, start. On IOException, isRecording stays false and no callback fires.
                mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
                mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                mediaRecorder?.setOutputFile(outputFile)
                mediaRecorder?.prepare()
                mediaRecorder?.start()
                isRecording = true
                startTimeMillis = System.currentTimeMillis() // Record the start time
                callback.onRecordingStarted(outputFile)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun releaseRecording(){
        try {
            mediaRecorder?.release()
        }catch (e : java.lang.Exception){
        }
    }

    fun stopRecording() {
        if (isRecording) {

            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when it is called right after start. The partial file is then deleted and
                // onRecordingFinished is not called.
                mediaRecorder?.stop()
            }catch (e : RuntimeException){
                isRecording = false
                File(outputFile).delete()
                Log.i("AudioRecorder", "stopRecording: "+e.message)
                return
            }
            try {
                isRecording = false
                // This is wall-clock time: a start at 1000 ms and a stop at 4500 ms give 3500 ms.
                val recordingDuration = System.currentTimeMillis() - startTimeMillis // Calculate the duration
                callback.onRecordingFinished(outputFile, recordingDuration)

            }catch (e : RuntimeException){
                Log.i("AudioRecorder", "stopRecording: "+e.message)
            }
        }
    }

    interface AudioRecordCallback {
        fun onRecordingStarted(filePath: String)
        fun onRecordingFinished(filePath: String, durationInMillis: Long)
    }

}
