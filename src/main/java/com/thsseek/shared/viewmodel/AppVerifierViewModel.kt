/*
 * Describes the device and this install, posts that description as JSON to the verifier address in
 * the resources, and acts on the decoded answer. verify builds the header on the caller's thread
 * and runs the request on the IO dispatcher within viewModelScope. A failed request or an answer
 * that can't be decoded ends quietly. Only an answer whose isSuccess is false reaches refuse,
 * which may show a toast, open the store page and finish the activity, in that order.
 */
package com.thsseek.shared.viewmodel

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.model.AppVerifierModel
import app.data.model.AppVerifierModelSerializer
import app.data.model.HeaderModel
import app.data.model.HeaderModelSerializer
import com.bradelin.recordelf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID

/** Checks with the verifier server that this install is genuine, and acts on a refusal. */
class AppVerifierViewModel : ViewModel() {
    /**
     * Unknown keys in the answer are skipped, so extra server fields don't break decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun verify(activity: Activity) {
        val header = header(activity)
        val address = activity.getString(R.string.verifier_url)
        viewModelScope.launch {
            val answer = withContext(Dispatchers.IO) {
                // A network failure leaves the app as it is.
                runCatching { post(address, json.encodeToString(HeaderModelSerializer, header)) }.getOrNull()
            } ?: return@launch
            val result = runCatching { json.decodeFromString(AppVerifierModelSerializer, answer) }.getOrNull() ?: return@launch
            if (!result.isSuccess) refuse(activity, result)
        }
    }

    private fun refuse(activity: Activity, result: AppVerifierModel) {
        if (result.isShowMessage) {
            // Title and message are joined with a newline; a null part is left out, so a lone
            // message shows alone.
            Toast.makeText(activity, listOfNotNull(result.messageTitle, result.message).joinToString("\n"), Toast.LENGTH_LONG).show()
        }
        if (result.toMarket) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        }
        if (result.isFinish) activity.finish()
    }

    private fun post(address: String, body: String): String {
        val connection = URL(address).openConnection() as HttpURLConnection
        try {
            // Connecting and reading each give up after 5 seconds by throwing, and verify catches
            // that.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            // A non-2xx reply makes inputStream throw, so an error status also counts as a failed
            // request.
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Suppresses the deprecation of the int versionCode read below.
     */
    @Suppress("DEPRECATION")
    private fun header(activity: Activity): HeaderModel {
        val pm = activity.packageManager
        val info = pm.getPackageInfo(activity.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        // The first signer's certificate bytes are hashed to lowercase hex; with no signing info,
        // sha256 stays null.
        val signer = info.signingInfo?.apkContentsSigners?.firstOrNull()
        return HeaderModel(
            osVersionCode = Build.VERSION.SDK_INT,
            appVersionCode = info.versionCode,
            manufacturer = Build.MANUFACTURER,
            brand = Build.BRAND,
            model = Build.MODEL,
            timestamp = System.currentTimeMillis(),
            uuid = UUID.randomUUID().toString(),
            packageName = activity.packageName,
            sha256 = signer?.let { s -> MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) } },
        )
    }
}
