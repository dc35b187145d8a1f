/*
 * Keeps the two fixed content lambdas of the photo chooser's buttons as vals of an object, so
 * every caller shares a single lambda instance instead of building a new one on each
 * recomposition. Each one is a RowScope extension, so it fits straight into a Button's content
 * slot, and lays out a 70-sized icon tinted with the theme's primary above a centred label taken
 * from the string resources.
 */
package app.ticket.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.privelor.app.R

/** The contents of the photo chooser's two buttons: an icon above a label, one shared instance each. */
object ComposableSingletons {
    val takePhotoButton: @Composable RowScope.() -> Unit = {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(painterResource(R.drawable.take_photo), "Take photo", Modifier.size(70.dp), MaterialTheme.colors.primary)
            Text(stringResource(R.string.takePhoto), color = MaterialTheme.colors.onSurface, textAlign = TextAlign.Center)
        }
    }
    /**
     * Laid out exactly like takePhotoButton; only the icon, the content description and the label
     * differ, so a layout change belongs in both.
     */
    val takeGalleryButton: @Composable RowScope.() -> Unit = {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(painterResource(R.drawable.gallery), "Take from gallery", Modifier.size(70.dp), MaterialTheme.colors.primary)
            Text(stringResource(R.string.takeFromGallery), color = MaterialTheme.colors.onSurface, textAlign = TextAlign.Center)
        }
    }
}
