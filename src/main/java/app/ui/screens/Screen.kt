package app.ui.screens

/** The navigation routes. */
sealed class Screen(val route: String) {
    data object SettingsScreen : Screen("settings")
}
