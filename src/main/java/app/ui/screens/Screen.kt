package app.ui.screens

/** The navigation routes. */
sealed class Screen(val route: String) {
    data object HomeScreen : Screen("home")
    data object SettingsScreen : Screen("settings")
}
