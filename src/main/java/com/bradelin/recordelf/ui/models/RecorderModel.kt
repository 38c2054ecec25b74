/*
 * Runs one recording at a time for the UI. bind starts the chosen recorder as a foreground
 * service, binds to it through the application context, then hooks the service's state callback
 * and runs the start action. State flows only from the service into state. pause, resume and stop
 * forward to the bound service, and do nothing until it connects. When IDLE arrives, or the
 * ViewModel is cleared, unbind releases the binding so a later start can bind again.
 */
package com.bradelin.recordelf.ui.models

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import android.os.IBinder
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.bradelin.recordelf.services.AudioRecorderService
import com.bradelin.recordelf.services.RecorderService
import com.bradelin.recordelf.services.ScreenRecorderService
import recording.RecordingState

/** Starts the recorder services, binds them and mirrors their state for the UI. */
class RecorderModel : ViewModel() {
    /**
     * The service callback and onServiceDisconnected write this; the UI reads it as Compose state.
     */
    var state by mutableStateOf(RecordingState.IDLE)
        private set
    private var service: RecorderService? = null
    /**
     * bind sets these three and unbind clears them. A non-null connection marks a binding that is
     * under way, even before the service connects.
     */
    private var connection: ServiceConnection? = null
    private var context: Context? = null

    fun startRecording(activity: Activity) = start(activity)

    /** Records audio. */
    fun start(context: Context) = bind(context, AudioRecorderService::class.java) { it.startRecording() }

    /** Records the screen with the capture consent in [result]. */
    fun startScreenRecording(activity: Activity, result: ActivityResult) =
        bind(activity, ScreenRecorderService::class.java) { service ->
            service as ScreenRecorderService
            service.activityResult = result
            if (service.mediaProjection == null) {
                val manager = service.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                // Must be called with a granted consent result, whose data is non-null; !! throws
                // otherwise.
                service.mediaProjection = manager.getMediaProjection(result.resultCode, result.data!!)
            }
            // Android 14 refuses a capture without a callback; the recording ends with the projection.
            service.mediaProjection!!.registerCallback(object : MediaProjection.Callback() {
                override fun onStop() = service.stop()
            }, Handler(Looper.getMainLooper()))
            service.startRecording()
        }

    fun pause() {
        service?.pause()
    }

    fun resume() {
        service?.resume()
    }

    fun stop() {
        service?.stop()
    }

    private fun bind(context: Context, type: Class<out RecorderService>, onBound: (RecorderService) -> Unit) {
        // A second start while bound, or before the first bind connects, is ignored, so only one
        // service is bound at a time.
        if (connection != null) return
        val appContext = context.applicationContext
        val intent = Intent(appContext, type)
        // The service is started before it is bound, so it keeps running on its own rather than
        // only while the binding lasts.
        ContextCompat.startForegroundService(appContext, intent)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                val service = (binder as RecorderService.LocalBinder).service
                this@RecorderModel.service = service
                // Every change is copied into state. IDLE means the recording is over, so the
                // binding is released and the service stops itself.
                service.onStateChanged = { newState ->
                    state = newState
                    if (newState == RecordingState.IDLE) {
                        unbind()
                        service.stopSelf()
                    }
                }
                onBound(service)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                service = null
                state = RecordingState.IDLE
            }
        }
        this.connection = connection
        this.context = appContext
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    private fun unbind() {
        // The callback is detached first, so a late state change can't reach this model after
        // release.
        service?.onStateChanged = null
        service = null
        connection?.let { context?.unbindService(it) }
        connection = null
        context = null
    }

    override fun onCleared() {
        unbind()
    }
}
