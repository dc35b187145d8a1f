/*
 * Shared building blocks for the virtual-card screens. They include icon-and-label buttons themed
 * through CardUiState, a three-dot loading animation, a camera-or-gallery chooser, an underline
 * modifier and a platform date picker bridged to threeten LocalDate. The three dots share one
 * infinite transition, so their staggered phases keep the same spacing on every cycle.
 */
package app.ticket.ui

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ticket.resources.CardUiState
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import cz.privelor.app.R
import org.threeten.bp.LocalDate

/** Text button showing a checked or unchecked icon and the label name. */
@Composable
fun CheckButton(resourceProvider: CardUiState, checked: Boolean, name: String, onClick: () -> Unit) {
    // The fixed 60 dp height keeps check rows the same height; RadioButton below sets no height.
    TextButton(onClick, Modifier.height(60.dp)) {
        Image(
            painterResource(if (checked) resourceProvider.checkedIcon() else resourceProvider.uncheckedIcon()),
            "RadioButtonUnselected",
            Modifier.size(26.dp)
        )
        Spacer(Modifier.size(20.dp))
        Text(name, color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.body1)
    }
}

/** Row of three dots whose sizes pulse one after another. */
@Composable
fun DotsTyping(resourceProvider: CardUiState? = null) {
    val dotSize = 20.dp
    val infiniteTransition = rememberInfiniteTransition()
    // The three animations differ only in their delay of 0, 300 or 600 ms. Each cycle is 4 × 300 =
    // 1200 ms. The first dot peaks at 300 ms, the second at 600 ms and the third at 900 ms, and
    // the third returns to 0 exactly at 1200 ms as the cycle restarts.
    val offset1 = animateOffsetWithDelay(infiniteTransition, 300, 10f, 0)
    val offset2 = animateOffsetWithDelay(infiniteTransition, 300, 10f, 300)
    val offset3 = animateOffsetWithDelay(infiniteTransition, 300, 10f, 600)
    Row(
        Modifier.fillMaxWidth().padding(top = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val dotSpacing = 6.dp
        // Each dot grows from 20 dp to 30 dp at its peak, because the offset of at most 10 is
        // added as dp.
        Dot(dotSize, offset1.value)
        Spacer(Modifier.width(dotSpacing))
        Dot(dotSize, offset2.value)
        Spacer(Modifier.width(dotSpacing))
        Dot(dotSize, offset3.value)
    }
}

/** One dot whose dimension is the base size plus the current offset. */
@Composable
private fun Dot(size: Dp, offset: Float) {
    // The size itself changes rather than a scale, so the Row re-measures each frame. Its vertical
    // centring keeps the dots growing about the middle line.
    Spacer(Modifier.size(size + offset.dp).background(MaterialTheme.colors.primary, CircleShape))
}

/**
 * Value rises from 0 to peak and back once per cycle of 4 * durationMillis, starting at
 * delayMillis.
 */
@Composable
private fun animateOffsetWithDelay(
    infiniteTransition: InfiniteTransition,
    durationMillis: Int,
    peak: Float,
    delayMillis: Int
): State<Float> {
    // The start and target values are both 0, so the keyframes alone shape the curve.
    return infiniteTransition.animateFloat(
        0f,
        0f,
        infiniteRepeatable(
            keyframes {
                this.durationMillis = durationMillis * 4
                // Before delayMillis the value holds 0, from the implicit 0 at time 0 up to this
                // keyframe. After the last keyframe at delayMillis + 2 × durationMillis it stays 0
                // until the cycle ends.
                0f at delayMillis using LinearOutSlowInEasing
                peak at delayMillis + durationMillis using LinearOutSlowInEasing
                0f at delayMillis + durationMillis * 2
            }
        )
    )
}

/** Chooser with camera and gallery buttons side by side inside a secondary layout. */
@Composable
fun PhotoSelect(
    resourceProvider: CardUiState,
    onCloseClick: () -> Unit,
    onSelectClick: (VirtualCardActivity.PhotoSource) -> Unit
) {
    // Both the back slot and the confirm slot get onCloseClick, so either one closes the chooser
    // without picking a source.
    MainLayoutSecondaryCompose(
        resourceProvider,
        stringResource(R.string.photoSelectTitle),
        stringResource(R.string.photoSelectButton),
        onCloseClick,
        onCloseClick
    ) {
        val spacing = 20.dp
        Spacer(Modifier.size(spacing))
        Row(Modifier.padding(15.dp)) {
            Row(Modifier.fillMaxWidth()) {
                Box(Modifier.weight(1f).padding(spacing), contentAlignment = Alignment.Center) {
                    // This is remembered per onSelectClick, so the wrapper is rebuilt only when
                    // the caller passes a different callback.
                    val onCamera = remember(onSelectClick) { CameraClickAction(onSelectClick) }
                    TextButton(onCamera, content = ComposableSingletons.takePhotoButton)
                }
                Box(Modifier.weight(1f).padding(spacing), contentAlignment = Alignment.Center) {
                    val onGallery = remember(onSelectClick) { GalleryClickAction(onSelectClick) }
                    TextButton(onGallery, content = ComposableSingletons.takeGalleryButton)
                }
            }
        }
    }
}

/** Same layout as CheckButton, with the radio icon for the selected state. */
@Composable
fun RadioButton(resourceProvider: CardUiState, selected: Boolean, name: String, onClick: () -> Unit) {
    // The unselected state reuses uncheckedIcon, the image CheckButton shows when unchecked. The
    // label also switches to the primary colour when selected.
    TextButton(onClick) {
        Image(
            painterResource(if (selected) resourceProvider.radioSelectedIcon() else resourceProvider.uncheckedIcon()),
            "RadioButtonUnselected",
            Modifier.size(26.dp)
        )
        Spacer(Modifier.size(20.dp))
        Text(
            name,
            color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Draws a line behind the content along its bottom edge. width is in density-independent units.
 */
fun Modifier.drawIndicatorLine(width: Float, color: Color): Modifier = drawBehind {
    // The width is converted to pixels: a width of 1 on a density-2 screen draws a 2 px stroke.
    val strokeWidth = width * density
    // The stroke lies inside the element instead of straddling its edge.
    val height = size.height - strokeWidth / 2
    // The line is drawn behind the content, so the content paints over it where they overlap.
    drawLine(color, Offset(0f, height), Offset(size.width, height), strokeWidth)
}

fun showDatePicker(context: Context, resourceProvider: CardUiState, localDate: LocalDate?, onSelected: (LocalDate) -> Unit) {
    // A null date opens the picker on today's date from the system clock in the default time zone.
    val date = localDate ?: LocalDate.now()
    // DatePickerDialog expects a zero-based month
    DatePickerDialog(
        context,
        resourceProvider.datePickerThemeRes(),
        { _, year, month, dayOfMonth -> onSelected(LocalDate.of(year, month + 1, dayOfMonth)) },
        date.year,
        date.monthValue - 1,
        date.dayOfMonth
    ).show()
}
