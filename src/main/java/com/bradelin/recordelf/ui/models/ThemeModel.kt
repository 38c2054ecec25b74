/*
 * Holds the chosen theme as Compose state. At creation it is read from the "themeMode" preference
 * by name, falling back to SYSTEM_DEFAULT when the key is absent or names no entry.
 */
package com.bradelin.recordelf.ui.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import preferences.PrefsHolder
import states.ThemeMode

class ThemeModel : ViewModel() {
    var themeMode by mutableStateOf(
        ThemeMode.entries.firstOrNull { it.name == PrefsHolder.prefs.getString("themeMode", null) } ?: ThemeMode.SYSTEM_DEFAULT
    )
        private set

    /** [option] is the chooser's index. */
    fun changeTheme(option: Int) {
        // Index 1 gives DARK, which is saved as "DARK"; an index outside the enum throws.
        themeMode = ThemeMode.entries[option]
        PrefsHolder.prefs.edit().putString("themeMode", themeMode.name).apply()
    }
}
