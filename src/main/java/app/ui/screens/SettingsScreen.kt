/*
 * Hosts the settings screen. It loads the current recording preferences into Compose state and
 * lays out a top bar and settings body in a Scaffold. When their flags are set, it overlays a
 * theme picker or an about dialog. The state holders are created once and passed down, so
 * SettingsContent and the top bar share the same values, while theme choices go to a ThemeModel
 * owned by the activity.
 */
package app.ui.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.bradelin.recordelf.R
import com.bradelin.recordelf.ui.models.ThemeModel

@Composable
fun SettingsScreen(controller: NavHostController) {
    // The context must be a ComponentActivity, because the activity is needed below as the
    // ViewModel store owner; any other context throws.
    val activity = LocalContext.current as? ComponentActivity ?: throw IllegalStateException()
    // Scoping to the activity rather than this screen yields the same ThemeModel instance that
    // other composables using that owner receive.
    val themeModel = viewModel<ThemeModel>(viewModelStoreOwner = activity)
    val audioFormat = remember { mutableStateOf(audioFormat) }
    val audioChannel = remember {
        val channels = audioChannels
        // Maps the stored channel count to its AudioChannel entry; first throws
        // NoSuchElementException if no entry has that value.
        mutableStateOf(AudioChannel.values().first { it.value == channels })
    }
    val audioDeviceSource = remember {
        mutableStateOf(audioDeviceSource)
    }
    val audioSource = remember {
        mutableStateOf(audioSource)
    }
    val folder = remember { mutableStateOf(folder) }
    // The launcher is handed to SettingsContent, and its result callback is empty, so returned
    // results are discarded here.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val showAbout = remember { mutableStateOf(false) }
    val showChooseTheme = remember { mutableStateOf(false) }
    val view = LocalView.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationAction(screen = Screen.SettingsScreen, controller, showChooseTheme)
        },
        content = { paddingValues ->
            SettingsContent(
                paddingValues,
                audioFormat,
                audioDeviceSource,
                audioChannel,
                audioSource,
                folder,
                launcher,
                view,
            )
        }
    )

    if (showChooseTheme.value) {
        val onDismissRequest = remember { { showChooseTheme.value = false } }
        val title = stringResource(R.string.choose_theme)
        // The labels are resolved in this order, and the Int that ThemeSettings reports is
        // forwarded unchanged to changeTheme.
        val options = listOf(
            R.string.theme_light,
            R.string.theme_dark,
            R.string.theme_system,
            R.string.theme_system_default
        ).map { stringResource(it) }
        val onOptionSelected = remember(themeModel) { { option: Int ->
            themeModel.changeTheme(option)
        } }
        ThemeSettings(onDismissRequest, title, options, onOptionSelected)
    }

    // The about dialog stays composed only while the flag is true, and dismissing it clears the
    // flag.
    if (showAbout.value) {
        val onDismissRequest = remember { { showAbout.value = false } }
        AboutDialog(onDismissRequest)
    }
}
