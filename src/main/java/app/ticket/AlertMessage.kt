package app.ticket

/**
 * One alert row shown above a screen's content (MainLayoutCompose): a title, its type (icon), an
 * optional description and optional bullet items.
 */
class AlertMessage(
    val title: String,
    val type: Type,
    val description: String? = null,
    val items: List<String>? = null
) {
    enum class Type {
        WARNING,
        WAITING,
        OK
    }
}

/** A failed check of a form field; [type] says which rule failed. */
class ValidationError(val type: Type, val message: String? = null) {
    enum class Type {
        NOT_EMPTY,
        INVALID
    }
}
