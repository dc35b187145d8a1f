/*
 * Plain mutable holder of a card number, a status code and a message. The main constructor
 * requires a non-null status but stores only three of its five arguments: the second argument goes
 * to cardNumber, statusCode is kept, and the fifth argument goes to message.
 */
package app.virtualcard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VirtualCardStatusData {
    public String cardNumber;
    public Short statusCode;
    public String message;


    public VirtualCardStatusData(
            com.bravovex.kodis.virtualcardlib.VirtualCardStatus virtualCardLibStatus,
            String message,
            String changeNote,
            Short statusCode,
            String messageNote
    ) {
        Intrinsics.checkNotNullParameter(virtualCardLibStatus, "virtualCardLibStatus");

        this.cardNumber = message;
        this.statusCode = statusCode;
        this.message = messageNote;
    }

    public VirtualCardStatusData(
            com.bravovex.kodis.virtualcardlib.VirtualCardStatus virtualCardLibStatus,
            String message,
            String changeNote,
            Short statusCode,
            String messageNote,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Under bit 1 the status becomes UNKNOWN and under bits 2, 4, 8 and 0x10 the other four
        // arguments become null, so mask 0x1F matches the no-argument constructor.
        this((mask & 1) != 0 ? com.bravovex.kodis.virtualcardlib.VirtualCardStatus.UNKNOWN : virtualCardLibStatus,
                (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : changeNote,
                (mask & 8) != 0 ? null : statusCode, (mask & 0x10) == 0 ? messageNote : null);
    }

    public VirtualCardStatusData() {
        this(com.bravovex.kodis.virtualcardlib.VirtualCardStatus.UNKNOWN, null, null, null, null);
    }

}
