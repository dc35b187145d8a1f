/*
 * Payment gateway task body that suspends until VirtualCardLib.syncTicketsAsync completes.
 */
package com.bravovex.kodis.virtualcardlib

suspend fun ProcessPaymentGatewayTaskCoroutine(virtualCardLib: VirtualCardLib) {
    virtualCardLib.syncTicketsAsync()
}
