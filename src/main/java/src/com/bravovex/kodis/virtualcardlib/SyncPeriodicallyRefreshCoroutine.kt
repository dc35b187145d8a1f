package com.bravovex.kodis.virtualcardlib

/**
 * Expression body, so the return type follows getServerTimeAsync2 unchanged.
 */
suspend fun SyncPeriodicallyRefreshCoroutine(virtualCardLib: VirtualCardLib) =
    virtualCardLib.getServerTimeAsync2(false)
