package app.virtualcard

/**
 * The visual-inspection elements of one 30-second slot: two colours and two symbols derived from
 * a visual inspection key, with the key's collection id. The QR code carries the key's version
 * (its collection id), type (security mode code) and serial number.
 */
class VisualInspectionElements(
    val collectionId: Byte,
    val firstColor: Int,
    val firstSymbol: Byte,
    val secondColor: Int,
    val secondSymbol: Byte,
    val keyVersion: Byte = collectionId,
    val keyType: Byte = 0,
    val keyIndex: Byte = 0
)
