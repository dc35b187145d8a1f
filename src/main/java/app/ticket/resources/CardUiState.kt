package app.ticket.resources

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cz.privelor.app.R

/** Design variant of the host app; the payment gateway is offered only in [DPO]. */
enum class AppVariant {
    DPO
}

/** Design provider named by the `ProviderCode` extra (`VirtualCardLibConfig.designProviderId`). */
enum class Provider(val code: UByte, val variant: AppVariant) {
    DEFAULT(1u, AppVariant.DPO);

    companion object {
        /** Unknown codes (0 when the extra is missing) fall back to the app's own design. */
        fun fromCode(code: UByte): Provider = entries.firstOrNull { it.code == code } ?: DEFAULT
    }
}

/**
 * The design provider's theme and resources the virtual-card screens are drawn with: material
 * colours and typography, the check/radio icons and the date picker's dialog theme.
 */
class CardUiState(val provider: Provider = Provider.DEFAULT) {
    val colors: Colors = lightColors(primary = Color(0xFFE30613), primaryVariant = Color(0xFFB0000F), secondary = Color(0xFF1D3A6C))
    val typography: Typography = Typography()

    @DrawableRes
    fun checkedIcon(): Int = R.drawable.ic_check_checked

    @DrawableRes
    fun uncheckedIcon(): Int = R.drawable.ic_check_unchecked

    @DrawableRes
    fun radioSelectedIcon(): Int = R.drawable.ic_radio_selected

    @StyleRes
    fun datePickerThemeRes(): Int = android.R.style.Theme_Material_Light_Dialog

    fun getVariant(): AppVariant = provider.variant
}

/** Applies the provider's material theme to [content]. */
@Composable
fun ProvideTheme(customTheme: CardUiState, content: @Composable () -> Unit) {
    MaterialTheme(colors = customTheme.colors, typography = customTheme.typography, content = content)
}

val alertBackgroundColor = Color(0xFFF2F2F2)
val waitingIconColor = Color(0xFFF5A623)
val warningIconColor = Color(0xFFE30613)
val SuccessColor = Color(0xFF2E7D32)
val ErrorColor = Color(0xFFC62828)
val ButtonBackgroundColor = Color(0xFFE8E8E8)
val PhotoBackgroundColor = Color(0xFFDDDDDD)
