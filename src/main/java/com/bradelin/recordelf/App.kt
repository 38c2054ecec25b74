package com.bradelin.recordelf

import android.app.Application
import androidx.documentfile.provider.DocumentFile
import app.ui.screens.folder
import dagger.hilt.android.HiltAndroidApp
import preferences.PrefsHolder
import java.io.File

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    override fun onCreate() {
        PrefsHolder.prefs = getSharedPreferences("settings", MODE_PRIVATE)
        super.onCreate()
    }

    /** The folder recordings are written into, chosen by the folder setting. */
    fun getOutputFolder(): DocumentFile =
        DocumentFile.fromFile(File(getExternalFilesDir(null), folder.pref).apply { mkdirs() })
}
