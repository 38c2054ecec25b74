package com.bradelin.recordelf.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.screens.HomeMicIcon
import app.ui.screens.HomeVideocamIcon
import app.ui.screens.Screen
import app.ui.screens.SettingsScreen
import com.bradelin.recordelf.R
import com.bradelin.recordelf.ui.models.RecorderModel
import com.bradelin.recordelf.ui.models.ThemeModel
import com.thsseek.shared.viewmodel.AdViewModel
import permissions.PermissionsState
import recorder.ui.PlayPauseButtonContent
import recorder.ui.RecorderButtonContent
import recording.RecordingState
import states.ThemeMode

@Composable
fun ApplicationTheme(themeModel: ThemeModel, content: @Composable () -> Unit) {
    val dark = when (themeModel.themeMode) {
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
        ThemeMode.SYSTEM, ThemeMode.SYSTEM_DEFAULT -> isSystemInDarkTheme()
    }
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content)
}

@Composable
fun NavigationScreen(activity: ComponentActivity, themeModel: ThemeModel, adViewModel: AdViewModel) {
    val controller = rememberNavController()
    NavHost(controller, startDestination = Screen.HomeScreen.route) {
        composable(Screen.HomeScreen.route) { HomeScreen(activity, controller) }
        composable(Screen.SettingsScreen.route) { SettingsScreen(controller) }
    }
}

@Suppress("UNCHECKED_CAST")
private val micIcon = composableLambdaInstance(1491379200, false, HomeMicIcon.INSTANCE) as @Composable () -> Unit

@Suppress("UNCHECKED_CAST")
private val videocamIcon = composableLambdaInstance(-1676242775, false, HomeVideocamIcon.INSTANCE) as @Composable () -> Unit

private fun neededPermissions() = listOfNotNull(
    Manifest.permission.RECORD_AUDIO,
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else null,
)

private fun granted(context: Context) =
    neededPermissions().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(activity: ComponentActivity, controller: NavHostController) {
    val context = LocalContext.current
    val recorder = viewModel<RecorderModel>(viewModelStoreOwner = activity)
    val useScreenCapture = remember { mutableStateOf(false) }
    val permissionRequested = remember { mutableStateOf(false) }
    val granted = remember { mutableStateOf(granted(context)) }
    val permissionsState = remember { PermissionsState(granted) }
    val projectionManager = remember { context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager }
    val captureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == android.app.Activity.RESULT_OK) recorder.startScreenRecording(activity, it)
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        permissionRequested.value = false
        granted.value = granted(context)
    }
    LaunchedEffect(permissionRequested.value) {
        if (permissionRequested.value) permissionLauncher.launch(neededPermissions().toTypedArray())
    }
    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(R.string.app_name)) }, actions = {
            IconButton(onClick = { controller.navigate(Screen.SettingsScreen.route) }) {
                Icon(Icons.Default.Settings, contentDescription = stringResource(R.string.settings))
            }
        })
    }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Row {
                IconToggleButton(checked = !useScreenCapture.value, onCheckedChange = { useScreenCapture.value = false }) { micIcon() }
                IconToggleButton(checked = useScreenCapture.value, onCheckedChange = { useScreenCapture.value = true }) { videocamIcon() }
            }
            RecorderButtonContent(permissionsState, context, projectionManager, captureLauncher, permissionRequested, recorder, useScreenCapture.value)(this)
            if (recorder.state != RecordingState.IDLE) PlayPauseButtonContent(recorder)(this)
        }
    }
}
