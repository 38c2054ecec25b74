/*
 * Builds the app's settings screen as one scrolling column of headed controls. Each dropdown reads
 * its current choice from a MutableState owned by the caller and gets a picker action built around
 * that same holder, so selections travel back to the caller through it. Numeric and summary rows
 * get only a string id and, for numbers, a default, with no state passed in. Actions are created
 * inside remember, so recompositions reuse the same callback instances.
 */
package app.ui.screens

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bradelin.recordelf.R
import recording.AudioSource

/**
 * Each MutableState parameter is read for its dropdown's current selection and also handed to that
 * dropdown's action; view and activityLauncher are used only by the email button's action.
 */
@Composable
fun SettingsContent(
    paddingValues: PaddingValues,
    audioFormatState: MutableState<AudioOption>,
    deviceSourceState: MutableState<AudioDeviceSource>,
    channelState: MutableState<AudioChannel>,
    audioSourceState: MutableState<AudioSource>,
    folderState: MutableState<AudioFolderList>,
    activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    view: View
) {
    // rememberScrollState keeps the scroll offset across recompositions, so changing a setting
    // does not jump the list back to the top.
    val scrollState = rememberScrollState()
    // Both paddings come before verticalScroll, so the scaffold insets and the 16 dp side margin
    // stay fixed around the scrolling area.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = 16.dp)
            .verticalScroll(scrollState)) {
        Text(
            text = stringResource(R.string.title_external_setup),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(5.dp))
        // Keyed on view and activityLauncher, so the action is rebuilt only when one of them
        // changes.
        val onEmailClicked = remember(view, activityLauncher) {
            EmailAction(view, activityLauncher)
        }
        Button(onClick = onEmailClicked) {
            Text(
                text = "\uD83D\uDCE7 support@app.example",
                textDecoration = TextDecoration.Underline,
                color = Color.Cyan,
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Titles and values are both mapped from AudioRecordOption, so each label stays paired
        // with its value; the current value is wrapped in a one-element list.
        DropdownSettingItem(
            title = stringResource(R.string.title_audio_format),
            list = AudioOption.AudioRecordOption.map { it.title },
            values = AudioOption.AudioRecordOption.map { it.value },
            selected = listOf(audioFormatState.value.value),
            onSelect = remember {
                // Unkeyed remember builds this action the first time the item is composed and
                // keeps it, along with the state holder and option list it captured then.
                PickerSelectAction(
                    audioFormatState,
                    AudioOption.AudioRecordOption
                )
            }
        )
        // The two numeric fields sit side by side; each is identified only by its id string and
        // given a default, 44100 and 192000 here.
        Row {
            NumberSettingItem(
                title = stringResource(R.string.title_audio_sample_rate),
                id = "audioSampleRate",
                default = 44100
            )
            Spacer(modifier = Modifier.width(10.dp))
            NumberSettingItem(
                title = stringResource(R.string.title_audio_bitrate),
                id = "audioBitrate",
                default = 192000
            )
        }
        // The list is rebuilt on every recomposition, but remember compares keys by equality, so a
        // new list with the same contents does not recreate PickerChangeAction.
        val deviceValues = AudioDeviceSource.allList.map { item -> item.value }
        // These four labels are written out separately from allList, so they match deviceValues
        // only while both keep the same order and length.
        DropdownSettingItem(
            list = listOf(
                R.string.data_none,
                R.string.data_internal,
                R.string.data_microfon,
                R.string.title_microfon_and_internal
            ).map { stringResource(it) }, values = deviceValues, selected = listOf(deviceSourceState.value.value),
            onSelect = remember(deviceValues) { PickerChangeAction(deviceValues, deviceSourceState) }
        )
        val channelValues = AudioChannel.allList.map { item -> item.value }
        // Same rule as above: the stereo and mono labels must follow the order of
        // AudioChannel.allList.
        DropdownSettingItem(
            list = listOf(
                R.string.data_stereo,
                R.string.data_mono
            ).map { stringResource(it) }, values = channelValues, selected = listOf(channelState.value.value),
            onSelect = remember(channelValues) { PickerChangeAction(channelValues, channelState) }
        )
        Spacer(modifier = Modifier.height(10.dp))
        val sourceValues = AudioSource.allList.map { item -> item.value }
        DropdownSettingItem(
            title = stringResource(R.string.title_audio_source),
            list = listOf(
                R.string.title_recording,
                R.string.data_internal
            ).map { stringResource(it) }, values = sourceValues,
            selected = listOf(audioSourceState.value.value),
            onSelect = remember(sourceValues) { PickerChangeAction(sourceValues, audioSourceState) }
        )
        // Folders are matched by their pref string rather than a value field.
        DropdownSettingItem(
            list = AudioFolderList.allList.map { item ->
                item.title
            }, values = AudioFolderList.allList.map { item ->
                item.pref
            },
            selected = listOf(
                folderState.value.pref
            ),
            onSelect = remember {
                PickerSelectAction(
                    folderState,
                    AudioFolderList.allList
                )
            }
        )
        Spacer(modifier = Modifier.height(10.dp))
        NumberSettingItem(
            title = stringResource(R.string.title_video_bitrate),
            id = "videoBitrate",
            default = 1200000
        )
        Spacer(modifier = Modifier.height(10.dp))
        SettingItemWithSummary(
            id = "losslessRecorder",
            title = stringResource(R.string.title_lossless_recorder),
            summary = stringResource(R.string.summary_lossless_recorder),
            null
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Below API 26 this row is not composed at all, while the spacers around it still render.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SettingItemWithSummary(
                id = "annotationTool",
                title = stringResource(R.string.title_annotation_tool),
                summary = stringResource(R.string.summary_annotation_tool),
                null
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        SettingItemWithSummary(
            id = "visualizerTimestamp",
            title = stringResource(R.string.title_visualizer_timestamp),
            summary = stringResource(R.string.summary_visualizer_timestamp),
            null
        )
        Spacer(modifier = Modifier.height(10.dp))
        SettingsFooter()
    }
}
