package com.bravovex.kodis.virtualcardlib

/**
 * Submits a VirtualCardLib request in SECURE_DIVERSIFIED mode and returns submitRequest's result
 * unchanged.
 */
suspend fun SyncPeriodicallySecureCoroutine(virtualCardLib: VirtualCardLib) =
    virtualCardLib.submitRequest(SecurityMode.SECURE_DIVERSIFIED)
