/*
 * Renders the privacy-policy entry of the about list. It shows a centered label between two fixed
 * gaps, and a tap on the label opens the policy page through a view intent launched from the
 * passed context.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.bradelin.recordelf.R

@Composable
fun LazyItemScope.AboutHeader(context: Context) {
    Spacer(modifier = Modifier.height(18.dp).fillMaxWidth())
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The label is a single plain annotated span, so a tap anywhere on the text triggers the
        // handler.
        val annotatedString = AnnotatedString(stringResource(R.string.privacy_policy))
        val style = MaterialTheme.typography.labelMedium
        // The handler ignores the character offset that ClickableText passes in. It is remembered
        // against the context, so recompositions reuse it until the context changes.
        val openPolicy = remember(context) { { _: Int ->
            context.startActivity(Intent(Intent.ACTION_VIEW, "https://privacy.example/policy".toUri())) }
        }
        ClickableText(text = annotatedString, style = style, onClick = openPolicy)
    }
    Spacer(modifier = Modifier.height(25.dp).fillMaxWidth())
}
