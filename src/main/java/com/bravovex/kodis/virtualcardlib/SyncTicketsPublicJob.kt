/*
 * Submits a library request in PUBLIC security mode and suspends meanwhile.
 */
package com.bravovex.kodis.virtualcardlib

internal object SyncTicketsPublicJob {

    suspend operator fun invoke(virtualCardLib: VirtualCardLib) {
        virtualCardLib.submitRequest(SecurityMode.PUBLIC)
    }
}
