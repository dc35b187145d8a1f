/*
 * Shared Compose pieces for the virtual-card screens: the two headers, a loading box, the filled
 * and outlined buttons, text and clickable fields, ticket cards, entitlement rows and a zone
 * picker. Most take the CardUiState and read its colours whenever a colour argument is left at
 * Color.Unspecified, so callers override only what differs. Both field composables call their
 * validate callback on every recomposition and turn a non-empty result into the error look.
 * SelectZoneGroup holds no selection state itself: the caller owns selectedZoneNos and changes it
 * through setZoneNo, and the recomposition that follows redraws the check rows. TicketItem and
 * EntitlementRow print their date ranges through formatForUser.
 */
package app.ticket.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ticket.ValidationError
import app.ticket.resources.CardUiState
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/** Header of the main layout: a back arrow when there is somewhere to go back to, and the cancel text. */
@Composable
fun MainHeaderCompose(
    resourceProvider: CardUiState,
    cancelButtonText: String,
    onBackButtonClick: (() -> Unit)? = null,
    onCancelButtonClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leaving onBackButtonClick at its default null drops the back button altogether, so a
        // root screen shows only the title and the close action.
        if (onBackButtonClick != null) {
            TextButton(onClick = onBackButtonClick) { Text("\u2190", color = resourceProvider.colors.primary) }
        }
        // The text passed as cancelButtonText is drawn here as the bold title; weight(1f) gives it
        // all the width left between the buttons, which keeps the close button at the right edge.
        Text(
            cancelButtonText,
            Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6,
        )
        TextButton(onClick = onCancelButtonClick) { Text("\u2715", color = resourceProvider.colors.primary) }
    }
}

/** Header of the secondary (overlay) layout: title, back and confirm actions. */
@Composable
fun SecondaryHeaderCompose(
    headerText: String,
    cancelButtonText: String,
    onBackButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
) {
    // Unlike the main header, both actions are always shown; the right one is labelled with
    // cancelButtonText and is what SelectCompose and SelectZoneGroup use as their confirm.
    Row(Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBackButtonClick) { Text("\u2190") }
        Text(headerText, Modifier.weight(1f), fontWeight = FontWeight.Bold)
        TextButton(onClick = onCancelButtonClick) { Text(cancelButtonText) }
    }
}

/** Loading indicator: the typing dots, in a box of its own unless [small]. */
@Composable
fun LoadingCompose(resourceProvider: CardUiState? = null, small: Boolean = false) {
    // With small set, the dots get only 10 of padding for inline use; otherwise they are centred
    // in a full-width box 200 high.
    Box(
        if (small) Modifier.padding(10.dp) else Modifier.fillMaxWidth().height(200.dp),
        contentAlignment = Alignment.Center,
    ) {
        DotsTyping()
    }
}

/** The filled main action button of the screens. */
@Composable
fun ButtonCompose(
    resourceProvider: CardUiState,
    text: String,
    enabled: Boolean = true,
    textColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null,
    onClick: () -> Unit,
) {
    // The caller's modifier comes before fillMaxWidth and height(50), so callers can add padding
    // or alignment, but every button still fills the width at 50 high.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (backgroundColor == Color.Unspecified) resourceProvider.colors.primary else backgroundColor,
            contentColor = if (textColor == Color.Unspecified) resourceProvider.colors.onPrimary else textColor,
        ),
    ) {
        Text(text, style = textStyle ?: MaterialTheme.typography.button)
    }
}

/** The outlined secondary button (also used as a link). */
@Composable
fun SecondaryButtonCompose(
    resourceProvider: CardUiState,
    text: String,
    textColor: Color = Color.Unspecified,
    borderColor: Color = Color.Unspecified,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Same size and shape as ButtonCompose; the border and the text each fall back to the
    // provider's primary when left unspecified.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, if (borderColor == Color.Unspecified) resourceProvider.colors.primary else borderColor),
    ) {
        Text(text, color = if (textColor == Color.Unspecified) resourceProvider.colors.primary else textColor)
    }
}

/** A labelled text field; read-only or disabled fields only show [value]. */
@Composable
fun TextFieldCompose(
    label: String,
    value: String,
    disabled: Boolean = false,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    validate: (() -> List<ValidationError>?)? = null,
    onValueChange: (String) -> Unit,
    readOnly: Boolean = false,
    optional: Boolean = false,
) {
    // Only whether there are errors is used here; the messages are not shown under this field,
    // unlike ClickableField. A null validate, a null result or an empty list all leave the field
    // without the error state.
    val errors = validate?.invoke()
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        enabled = !disabled,
        readOnly = readOnly,
        label = { Text(if (optional && placeholder == null) label else label) },
        placeholder = placeholder?.let { { Text(it) } },
        isError = !errors.isNullOrEmpty(),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
    )
}

/** A labelled field that opens a selection (dialog, picker) when clicked. */
@Composable
fun ClickableField(
    label: String,
    value: String?,
    placeholder: String? = null,
    selectable: Boolean = true,
    disabled: Boolean = false,
    validate: (() -> List<ValidationError>?)? = null,
    onClick: () -> Unit,
) {
    val errors = validate?.invoke()
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .clickable(enabled = selectable || !disabled, onClick = onClick)
            .drawIndicatorLine(1f, if (!errors.isNullOrEmpty()) MaterialTheme.colors.error else MaterialTheme.colors.onSurface)
            .padding(top = 5.dp, bottom = 5.dp)
    ) {
        // An empty label drops the caption line entirely, so no blank space is left above the
        // value.
        if (label.isNotEmpty()) {
            Text(label, style = MaterialTheme.typography.caption, color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null or empty value shows the placeholder, or nothing when the placeholder is null
            // as well. Disabled text is drawn at 0.5 alpha.
            Text(
                if (value.isNullOrEmpty()) placeholder ?: "" else value,
                Modifier.weight(1f),
                color = if (disabled) MaterialTheme.colors.onSurface.copy(alpha = 0.5f) else MaterialTheme.colors.onSurface,
            )
            if (!disabled) Text("\u25BE")
        }
        // Null messages are dropped and the rest are joined with spaces; e.g. errors ("Required",
        // null) show "Required". If every message is null, an empty caption is still drawn.
        if (!errors.isNullOrEmpty()) {
            Text(errors.mapNotNull { it.message }.joinToString(" "), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
        }
    }
}

/** A ticket card in the card screen's ticket strip; clicking it opens the ticket's detail. */
@Composable
fun TicketItem(
    productCode: String?,
    productName: String?,
    tariffCode: String?,
    validityText: String?,
    zones: Array<String>,
    validFrom: LocalDateTime?,
    validTo: LocalDateTime?,
    price: String?,
    valid: Boolean,
    onClick: () -> Unit,
) {
    // The order of modifiers matters: the 10 start padding is the gap to the previous card outside
    // the coloured area, the width is fixed at 260, the click area covers the rounded background,
    // and the 15 padding is inside it. Tickets that are not valid are drawn grey.
    Column(
        Modifier
            .padding(start = 10.dp)
            .width(260.dp)
            .background(if (valid) MaterialTheme.colors.primary else Color.Gray, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(15.dp)
    ) {
        val textColor = Color.White
        // Nulls are skipped before joining, so code "A1" with a null name shows "A1", and both
        // null leave an empty bold line.
        Text(listOfNotNull(productCode, productName).joinToString(" "), color = textColor, fontWeight = FontWeight.Bold)
        tariffCode?.let { Text(it, color = textColor) }
        validityText?.let { Text(it, color = textColor) }
        if (zones.isNotEmpty()) Text(zones.joinToString(", "), color = textColor)
        // The range is shown only when both ends are known; if either one is missing the line is
        // left out.
        if (validFrom != null && validTo != null) {
            Text(
                formatForUser(validFrom) + " \u2013 " +
                    formatForUser(validTo),
                color = textColor,
            )
        }
        price?.let { Text(it, color = textColor) }
    }
}

/** One entitlement (passenger profile) line: its number, text and validity. */
@Composable
fun EntitlementRow(index: Int, text: String, validFrom: LocalDateTime, validTo: LocalDateTime) {
    // The number and text take the left half and the right-aligned range the right half, since
    // both have weight 1.
    Row(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text("$index. $text", Modifier.weight(1f), fontWeight = FontWeight.Bold)
        Text(
            formatForUser(validFrom) + " \u2013 " +
                formatForUser(validTo),
            Modifier.weight(1f),
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Zone choice inside the secondary layout: one check row per zone, grouped. A click toggles the
 * zone through [setZoneNo]; the confirm action hands the chosen zones to [setDefaultZoneNo], back
 * runs [onBackButtonClick].
 */
@Composable
fun SelectZoneGroup(
    resourceProvider: CardUiState,
    values: Array<SelectZoneGroupData>,
    selectedZoneNos: Array<Int?>?,
    label: String,
    setZoneNo: (Int?) -> Unit,
    setDefaultZoneNo: (Array<Int?>?) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    MainLayoutSecondaryCompose(
        resourceProvider,
        label,
        androidx.compose.ui.res.stringResource(cz.privelor.app.R.string.selectBackText),
        onBackButtonClick,
        { setDefaultZoneNo(selectedZoneNos) },
    ) {
        Column(Modifier.padding(15.dp)) {
            for (group in values) {
                Text(group.name, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 10.dp))
                for (zone in group.zones) {
                    // A row is checked when its zone code is in selectedZoneNos; a null array
                    // leaves every row unchecked, which is why the comparison is made against
                    // true.
                    CheckButton(resourceProvider, selectedZoneNos?.contains(zone.code) == true, zone.name) {
                        setZoneNo(zone.code)
                    }
                }
                // Each group, including the last, is followed by a 10 gap.
                Spacer(Modifier.size(10.dp))
            }
        }
    }
}

/** Date and time as the card screen shows them to the user, e.g. 1.2.2025 7:05. */
private fun formatForUser(dateTime: LocalDateTime): String = dateTime.format(DateTimeFormatter.ofPattern("d.M.yyyy H:mm"))
