package com.bravovex.kodis.virtualcardlib

/**
 * Expression body, so the return type follows getServerTimeAsync unchanged.
 */
suspend fun SyncPeriodicallyRefreshCoroutine(virtualCardLib: VirtualCardLib) =
    virtualCardLib.getServerTimeAsync(false)
