package com.bravovex.kodis.virtualcardlib

/**
 * The library's status codes, written ErrorCode in the Room entities and some library members.
 */
typealias ErrorCode = VirtualCardStatus
