package preferences

import android.content.SharedPreferences

/** The app's settings, opened by App at start. */
object PrefsHolder {
    lateinit var prefs: SharedPreferences
}
