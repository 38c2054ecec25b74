/*
 * Renders standalone composable pieces of the home, about and trash screens in one column. It
 * checks the texts and content descriptions they show, including how the play/pause icon changes
 * when its state flips.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ComposablePartsTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Wraps a two-argument body, untracked and under the given key, in a composable lambda
     * instance, then casts it to a no-argument composable the test can call directly.
     */
    @Suppress("UNCHECKED_CAST")
    private fun part(key: Int, body: (Any?, Any?) -> Any?) =
        composableLambdaInstance(key, false, body) as @Composable () -> Unit

    @Test
    fun javaPartsShowTheirPinnedStrings() {
        val playing = mutableStateOf(true)
        val mic = part(1491379200, HomeMicIcon.INSTANCE)
        val videocam = part(-1676242775, HomeVideocamIcon.INSTANCE)
        val title = part(-624468807, AboutTitleText.INSTANCE)
        val trash = part(1, TrashedTitleText.INSTANCE)
        val playPause = part(2, PlayPauseIcon(playing))
        compose.setContent { Column { mic(); videocam(); title(); trash(); playPause() } }
        compose.onNodeWithContentDescription("Record audio").assertExists()
        compose.onNodeWithContentDescription("Record screen").assertExists()
        compose.onNodeWithText("About").assertExists()
        compose.onNodeWithText("Trash").assertExists()
        compose.onNodeWithContentDescription("Pause").assertExists()
        // Flipping the shared state recomposes the icon, which then describes itself as Play
        // instead of Pause.
        playing.value = false
        compose.onNodeWithContentDescription("Play").assertExists()
    }
}
