/*
 * Renders a single-choice list screen with one radio row per SelectData entry. A row is checked
 * when its value equals the remembered selection. Each tap goes through a SelectOptionAction built
 * from the selection state, the tapped option and onSelectChange. The confirm callback reads that
 * same state only when it fires.
 */
package app.ticket.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ticket.resources.CardUiState
import cz.privelor.app.R

/**
 * Shows values as a radio list inside MainLayoutSecondaryCompose. onSelectChange runs on every
 * tap, while onSelected runs only through the confirm action, with the latest tapped value.
 * initialValue is read only when the selection state is first remembered.
 */
@Composable
fun <T> SelectCompose(
    resourceProvider: CardUiState,
    values: Array<SelectData<T>>,
    initialValue: T?,
    label: String,
    onSelectChange: (T?) -> Unit,
    onBackButtonClick: () -> Unit,
    onSelected: (T?) -> Unit,
) {
    // A null start value leaves every row unchecked, unless some option's own value is null, since
    // that row then compares equal to the selection.
    val selected = remember { mutableStateOf(initialValue) }
    val backText = stringResource(R.string.selectBackText)
    // This is remembered against the callback and the state object, so the confirm lambda is
    // rebuilt only when the caller passes a new onSelected. It reads selected.value when called,
    // not when composed.
    val onConfirm = remember(onSelected, selected) { { onSelected(selected.value) } }
    MainLayoutSecondaryCompose(resourceProvider, label, backText, onBackButtonClick, onConfirm) {
        Column(Modifier.padding(15.dp)) {
            for (option in values) {
                Row(
                    Modifier.fillMaxWidth().height(40.dp).padding(start = 23.dp, end = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        resourceProvider,
                        option.value == selected.value,
                        option.name,
                    ) { SelectOptionAction(selected, option, onSelectChange).invoke() }
                }
            }
        }
    }
}
