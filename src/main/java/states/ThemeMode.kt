package states

/** In the order the theme chooser lists them. */
enum class ThemeMode { LIGHT, DARK, SYSTEM, SYSTEM_DEFAULT }
