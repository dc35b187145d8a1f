/*
 * The Row is clipped to 5 dp rounded corners around both children, so only the outer corners are
 * rounded. The edge between the two cells stays square.
 */
package app.ticket.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * Draws one row split into two coloured cells of equal width, each showing its code in upper case
 * (Locale.ROOT). Each int colour is applied only to its own cell.
 */
@Composable
fun VisualInspectionLineCompose(firstColor: Int, firstCode: String, secondColor: Int, secondCode: String) {
    Row(Modifier.clip(RoundedCornerShape(5.dp)), horizontalArrangement = Arrangement.Start) {
        // Color(Int) reads the int as ARGB, so a value with no alpha bits, such as 0x336699, comes
        // out fully transparent.
        Column(Modifier.weight(1f).background(Color(firstColor)), horizontalAlignment = Alignment.CenterHorizontally) {
            // The text is white whatever the cell colour. The 1 dp top and bottom padding keeps
            // each cell barely taller than one h6 line.
            Text(
                firstCode.uppercase(Locale.ROOT),
                Modifier.padding(top = 1.dp, bottom = 1.dp),
                color = Color.White,
                style = MaterialTheme.typography.h6,
            )
        }
        Column(Modifier.weight(1f).background(Color(secondColor)), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                secondCode.uppercase(Locale.ROOT),
                Modifier.padding(top = 1.dp, bottom = 1.dp),
                color = Color.White,
                style = MaterialTheme.typography.h6,
            )
        }
    }
}
