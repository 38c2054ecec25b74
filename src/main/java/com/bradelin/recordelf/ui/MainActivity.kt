/*
 * Hosts the Compose UI and turns an "action" extra on the launch or a new intent into a recording:
 * AUDIO starts recorderModel directly, and VIDEO checks permissions and then asks the system for
 * screen-capture consent. An approved capture result is passed to
 * recorderModel.startScreenRecording. After a VIDEO request, the next pause and resume pair sends
 * the task to the background. The activity also keeps personalisedAds in step with ConsentManager
 * changes, ad load failures and ad group status, and starts app verification.
 */
package com.bradelin.recordelf.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import app.ui.screens.audioSource
import com.bradelin.recordelf.R
import com.bradelin.recordelf.ui.models.RecorderModel
import com.bradelin.recordelf.ui.models.ThemeModel
import com.thsseek.shared.viewmodel.AdViewModel
import com.thsseek.shared.viewmodel.AppVerifierViewModel
import consent.ConsentManager
import consentmodel.ConsentState
import dagger.hilt.android.AndroidEntryPoint
import permissions.PermissionUtils
import recording.AudioSource
import recording.RecordAction
import settings.loadPrivacyPolicyState
import settings.loadTermsAcceptedState
import settings.savedConsent

@Suppress("DEPRECATION")
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity: Hilt_MainActivity() {
    private var resumeToBackground = false
    private lateinit var launcher: ActivityResultLauncher<Intent>
    private lateinit var mProjectionManager: MediaProjectionManager
    /**
     * Remembers the last handled action so onPause can tell that the capture consent dialog is
     * what covered the activity.
     */
    private var pendingAction: RecordAction = RecordAction.NONE
    private val recorderModel: RecorderModel by viewModels()
    val adViewModel: AdViewModel by viewModels()
    private val appVerifierViewModel: AppVerifierViewModel by viewModels()
    /**
     * These Compose states are seeded once from the stored values when the activity is
     * constructed.
     */
    private val hasPrivacyPolicy = mutableStateOf(loadPrivacyPolicyState())
    private val hasTermsAccepted = mutableStateOf(loadTermsAcceptedState())
    private val personalisedAds = mutableStateOf(ConsentManager.current?.isActive == true)
    /**
     * Registered in onCreate and removed in onDestroy, so a destroyed activity stops receiving
     * consent changes.
     */
    private val consentListener: (ConsentState) -> Unit = { state ->
        personalisedAds.value = state.isActive
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeViewModel: ThemeModel by viewModels()

        // The launcher has to be registered during onCreate, before the activity starts, so this
        // happens before handleIntent can launch it.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) {
            // The screen is recorded only when the user allowed the capture.
            if (it.resultCode == RESULT_OK) {
                recorderModel.startScreenRecording(this, it)
            }
        }
        mProjectionManager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        // This runs only after launcher and mProjectionManager are initialised, because the VIDEO
        // branch uses both lateinit fields.
        handleIntent(intent)

        enableEdgeToEdge(SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT), SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        setContent {
            ApplicationTheme(themeViewModel) {
                NavigationScreen(
                    this,
                    themeViewModel,
                    adViewModel
                )
            }
        }
        ConsentManager.addListener(consentListener)

        // Consent is requested here only when a saved consent already exists.
        if (savedConsent != null) {
            adViewModel.requestConsent(false)
        }
        // A load failure forces personalisedAds to false, whatever the consent state.
        adViewModel.mLoadFailed.observe(this) {
            personalisedAds.value = false
        }
        // Each ad group status update re-reads the current consent, which restores personalisedAds
        // after a load failure forced it to false.
        adViewModel.mShowAdGroupStatus.observe(this) {
            personalisedAds.value = ConsentManager.current?.isActive == true
        }

        appVerifierViewModel.verify(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ConsentManager.removeListener(consentListener)
    }

    private fun handleIntent(intent: Intent) {
        // The extra must be the exact name of a RecordAction constant, and a missing extra gives
        // NONE.
        pendingAction = intent.getStringExtra("action")?.let {
            RecordAction.valueOf(it)
        } ?: RecordAction.NONE

        when (pendingAction) {
            RecordAction.AUDIO -> {
                recorderModel.startRecording(this)
            }

            RecordAction.VIDEO -> if (isMeetRequirements()) {
                val intent = mProjectionManager.createScreenCaptureIntent()
                launcher.launch(intent)
            }
            else -> {}
        }
        // Clearing the extra stops a later handleIntent on this same Intent object from repeating
        // the action.
        intent.removeExtra("action")
    }

    override fun onNewIntent(intent: Intent) {
        // A new intent delivered to the running activity goes through the same action handling as
        // the launch intent.
        handleIntent(intent)

        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // If the activity pauses while VIDEO is pending, for example under the capture consent
        // dialog, the next resume hides the app. Resetting pendingAction makes this happen only
        // once per request.
        if (pendingAction == RecordAction.VIDEO) {
            resumeToBackground = true
            pendingAction = RecordAction.NONE
        }
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before moving the task back, so later resumes show the activity
        // normally.
        if (resumeToBackground) {
            resumeToBackground = false
            moveTaskToBack(true)
        }
    }

    @SuppressLint("InlinedApi")
    private fun isMeetRequirements(): Boolean {
        val permissions = mutableListOf<String>()

        if (audioSource == AudioSource.MICROPHONE) {
            permissions.add(Manifest.permission.RECORD_AUDIO)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        val hasPermissions = if (permissions.isNotEmpty()) {
            PermissionUtils.startChecking(this, permissions.toTypedArray())
        } else {
            true
        }

        // A failed check shows a toast and returns false, so the consent intent is not launched.
        if (!hasPermissions) {
            Toast.makeText(this, getString(R.string.allow_permissions_toast), Toast.LENGTH_SHORT).show()
        }

        return hasPermissions
    }
}
