/*
 * Submits a library request in SECURE_DIVERSIFIED security mode and suspends meanwhile.
 */
package com.bravovex.kodis.virtualcardlib

internal object SyncTicketsSecureJob {

    suspend operator fun invoke(virtualCardLib: VirtualCardLib) {
        virtualCardLib.submitRequest(SecurityMode.SECURE_DIVERSIFIED)
    }
}
