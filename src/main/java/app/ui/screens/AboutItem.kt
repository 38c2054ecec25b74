/*
 * Builds one row of the about list from its position. Index 0 links to the source code, 1 links to
 * the issue tracker, and any other index starts an email. Each branch pairs a title, a description
 * and an icon with a click handler that fires an intent through the given context, then hands all
 * of them to AboutItemCard.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import com.bradelin.recordelf.R

@Composable
fun LazyItemScope.AboutItem(context: Context, index: Int) {
    // Only 0 and 1 are matched explicitly, so negative or larger indexes all fall through to the
    // mail card.
    when (index) {
        0 -> {
            val description = stringResource(R.string.github_description)
            val openSourceCode = remember(context) { {
                context.startActivity(Intent(Intent.ACTION_VIEW, "https://code.example/recorder".toUri()))
            } }
            AboutItemCard(
                title = R.string.github,
                description = description,
                icon = R.drawable.ic_github,
                onClick = openSourceCode
            )
        }
        1 -> {
            val description = stringResource(R.string.issue_description)
            val openIssues = remember(context) { {
                context.startActivity(Intent(Intent.ACTION_VIEW, "https://code.example/recorder/issues".toUri()))
            } }
            AboutItemCard(
                title = R.string.source_code_and_issue,
                description = description,
                icon = R.drawable.ic_issue,
                onClick = openIssues
            )
        }
        else -> {
            val address = stringResource(R.string.mail_address)
            // This remember is keyed on the address as well as the context, so a changed string
            // resource rebuilds the handler. ACTION_SENDTO with a mailto URI targets mail apps.
            val startMail = remember(context, address) {
                { context.startActivity(Intent(Intent.ACTION_SENDTO, "mailto:$address".toUri())) }
            }
            AboutItemCard(
                title = R.string.mail,
                description = "support@recorder.example",
                icon = R.drawable.ic_mail,
                onClick = startMail
            )
        }
    }
}
