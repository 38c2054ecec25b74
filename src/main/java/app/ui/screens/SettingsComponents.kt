package app.ui.screens

import android.content.Intent
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.navigation.NavHostController
import com.bradelin.recordelf.R
import preferences.PrefsHolder
import recording.AudioSource

/** A labelled dropdown; [onSelect] gets the chosen index. */
@Composable
fun <T> DropdownSettingItem(
    title: String? = null,
    list: List<String>,
    values: List<T>,
    selected: List<T>,
    onSelect: (Int) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Column(Modifier.padding(vertical = 4.dp)) {
        title?.let { Text(it) }
        TextButton(onClick = { expanded = true }) {
            Text(list.getOrNull(values.indexOf(selected.firstOrNull())) ?: "")
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            list.forEachIndexed { index, label ->
                DropdownMenuItem(text = { Text(label) }, onClick = {
                    expanded = false
                    onSelect(index)
                })
            }
        }
    }
}

/** The preference key a stored option is saved under, with the value saved. */
private fun save(option: Any?) {
    val edit = PrefsHolder.prefs.edit()
    when (option) {
        is AudioOption -> edit.putInt("audioFormat", option.value)
        is AudioFolderList -> edit.putString("folder", option.pref)
        is AudioDeviceSource -> edit.putInt("audioDeviceSource", option.value)
        is AudioChannel -> edit.putInt("audioChannels", option.value)
        is AudioSource -> edit.putInt("audioSource", option.value)
    }
    edit.apply()
}

/** Picks the item at the chosen index and saves it. */
class PickerSelectAction<T>(val state: MutableState<T>, val items: List<T>) : (Int) -> Unit {
    override fun invoke(index: Int) {
        state.value = items[index]
        save(state.value)
    }
}

/** Picks the option whose value stands at the chosen index and saves it. */
class PickerChangeAction<T>(val values: List<Int>, val state: MutableState<T>) : (Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int) {
        val value = values[index]
        state.value = when (val current = state.value) {
            is AudioDeviceSource -> AudioDeviceSource.allList.first { it.value == value }
            is AudioChannel -> AudioChannel.allList.first { it.value == value }
            is AudioSource -> AudioSource.fromValue(value)
            else -> current
        } as T
        save(state.value)
    }
}

/** A number field saved under [id]; text that is no number saves nothing. */
@Composable
fun NumberSettingItem(title: String, id: String, default: Int) {
    var text by remember { mutableStateOf(PrefsHolder.prefs.getInt(id, default).toString()) }
    OutlinedTextField(
        value = text,
        onValueChange = { input ->
            text = input
            input.toIntOrNull()?.let { PrefsHolder.prefs.edit().putInt(id, it).apply() }
        },
        label = { Text(title) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        modifier = Modifier.padding(vertical = 4.dp).size(width = 160.dp, height = 64.dp),
    )
}

/** A switch saved under [id]. */
@Composable
fun SettingItemWithSummary(id: String, title: String, summary: String, onChange: ((Boolean) -> Unit)?) {
    var checked by remember { mutableStateOf(PrefsHolder.prefs.getBoolean(id, false)) }
    Row(Modifier.fillMaxWidth()) {
        Column(Modifier.weight(1f)) {
            Text(title)
            Text(summary)
        }
        Switch(checked = checked, onCheckedChange = {
            checked = it
            PrefsHolder.prefs.edit().putBoolean(id, it).apply()
            onChange?.invoke(it)
        })
    }
}

/** Writes to the support address. */
class EmailAction(val view: View, val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) : () -> Unit {
    override fun invoke() {
        launcher.launch(Intent(Intent.ACTION_SENDTO, "mailto:support@app.example".toUri()))
    }
}

/** The user agreement and privacy policy links. */
@Composable
fun SettingsFooter() {
    val context = LocalContext.current
    Row {
        TextButton(onClick = { OpenWebPageAction(context, 0).invoke() }) { Text(stringResource(R.string.user_agreement)) }
        TextButton(onClick = { OpenWebPageAction(context, 1).invoke() }) { Text(stringResource(R.string.privacy_policy)) }
    }
}

/** The theme chooser. */
@Composable
fun ThemeSettings(onDismissRequest: () -> Unit, title: String, options: List<String>, onOptionSelected: (Int) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title) },
        text = {
            Column {
                options.forEachIndexed { index, option ->
                    Text(option, Modifier.fillMaxWidth().clickable {
                        onOptionSelected(index)
                        onDismissRequest()
                    }.padding(12.dp))
                }
            }
        },
        confirmButton = {},
    )
}

/** The about dialog. */
@Composable
fun AboutDialog(onDismissRequest: () -> Unit) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(stringResource(R.string.about)) },
        text = {
            LazyColumn {
                item { AboutHeader(context) }
                items(3) { AboutItem(context, it) }
            }
        },
        confirmButton = {},
    )
}

@Composable
fun AboutItemCard(title: Int, description: String, icon: Int, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = onClick)) {
        Row(Modifier.padding(12.dp)) {
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
            Column(Modifier.padding(start = 12.dp)) {
                Text(stringResource(title))
                Text(description)
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
private val settingsBackIcon = composableLambdaInstance(-1788391074, false, SettingsBackIcon.INSTANCE) as @Composable () -> Unit

/** The top bar: back to the previous screen, and the theme chooser. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationAction(screen: Screen, controller: NavHostController, showChooseTheme: MutableState<Boolean>) {
    TopAppBar(
        title = { Text(stringResource(R.string.settings)) },
        navigationIcon = {
            IconButton(onClick = { controller.popBackStack() }) { settingsBackIcon() }
        },
        actions = {
            IconButton(onClick = { showChooseTheme.value = true }) {
                Icon(Icons.Default.Palette, contentDescription = stringResource(R.string.choose_theme))
            }
        },
    )
}
