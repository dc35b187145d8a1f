package com.bravovex.kodis.virtualcardlib

/**
 * Submits a VirtualCardLib request in PUBLIC mode and returns submitRequest's result unchanged.
 */
suspend fun SyncPeriodicallyPublicCoroutine(virtualCardLib: VirtualCardLib) =
    virtualCardLib.submitRequest(SecurityMode.PUBLIC)
