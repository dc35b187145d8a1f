package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.e3_2
import kotlinx.coroutines.j1_2
import kotlinx.coroutines.j_2
import kotlinx.coroutines.m0_2

class VirtualCardLib {
    private suspend fun bindVirtualCardAsyncBlock1(context: m0_2) = e3_2.c {
        val task = j_2.d(
            this,
            j1_2.b().z(context)
        ) { syncTicketsAsync() }
        // Each block catches only its own task's exception, so one failed request never reaches
        // the other blocks.
        try {
            task.N()
        } catch (e: Exception) {
            // a failed task does not stop the binding
        }
    }

    /**
     * This block and the next differ only in the SecurityMode passed to submitRequest.
     */
    private suspend fun bindVirtualCardAsyncBlock2(context: m0_2) = e3_2.c {
        val task1 = j_2.d(
            this,
            j1_2.b().z(context)
        ) { submitRequest(SecurityMode.PUBLIC) }
        try {
            task1.N()
        } catch (e: Exception) {
            // a failed task does not stop the binding
        }
    }

    private suspend fun bindVirtualCardAsyncBlock3(context: m0_2) = e3_2.c {
        val task2 = j_2.d(
            this,
            j1_2.b().z(context)
        ) { submitRequest(SecurityMode.SECURE_DIVERSIFIED) }
        try {
            task2.N()
        } catch (e: Exception) {
            // a failed task does not stop the binding
        }
    }

    /**
     * Asks for the server time with secureMsg set to false.
     */
    private suspend fun bindVirtualCardAsyncBlock4(context: m0_2) = e3_2.c {
        val task3 = j_2.d(
            this,
            j1_2.b().z(context)
        ) { getServerTimeAsync2(secureMsg = false) }
        try {
            task3.N()
        } catch (e: Exception) {
            // a failed task does not stop the binding
        }
    }
}
