/*
 * Auto-payment task body that suspends until VirtualCardLib.syncTicketsAsync completes.
 */
package com.bravovex.kodis.virtualcardlib

suspend fun ProcessAutoPaymentTaskCoroutine(virtualCardLib: VirtualCardLib) {
    virtualCardLib.syncTicketsAsync()
}
