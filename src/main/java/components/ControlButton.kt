/*
 * Draws an icon button with its icon enlarged to 36 dp, and passes the click handler and content
 * description straight through.
 */
package components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun ControlButton(modifier: Modifier?, imageVector: ImageVector, contentDescription: String, onClick: () -> Unit) {
    // A null modifier falls back to the empty Modifier.
    IconButton(onClick = onClick, modifier = modifier ?: Modifier) {
        Icon(imageVector, contentDescription = contentDescription, modifier = Modifier.size(36.dp))
    }
}
