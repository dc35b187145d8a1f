/*
 * Brings the locally stored visual inspection keys up to date with a list received from the
 * server. For each server key it looks up a stored key with the same type, card id, validFrom and
 * validTo. A match whose id, secret, collectionId and derived flag are all equal is skipped. A
 * match that differs takes the server values and is written back, and a key with no match is
 * inserted as given. Database failures are rethrown as VirtualCardLibException, tagged with the
 * customer and card ids.
 */
package com.bravovex.kodis.virtualcardlib

import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VisualInspectionKey

internal suspend fun VirtualCardLib.updateVisualInspectionKeysCoroutine(visualInspectionKeys: ArrayList<VisualInspectionKey>?, customer: Customer, cardCustomerId: String?): ErrorCode
{
    // A null or empty list means there is nothing to sync, so the function reports OK.
    if(visualInspectionKeys == null ||
       visualInspectionKeys.isEmpty()) {
        return ErrorCode.OK
    }


    // When no database is open the DAO is null and the block throws DB_NOT_OPENED.
    val _tariffDao = requireNotNull(database?.visualInspectionKeyDao) {
        throw VirtualCardLibException(
            ErrorCode.DB_NOT_OPENED,
            null,
            null,
            eshopCustomerId = customer.eshopCustomerId,
            eshopCustomerCardId = cardCustomerId
        )
    }

    // se actualizan las llaves
    for (visualInspectionKey in visualInspectionKeys) {
        var vikeyServer = visualInspectionKey
        var vikeyLocal: VisualInspectionKey?

        try {
            vikeyLocal = _tariffDao.findExactValidity(
                vikeyServer.visualInspectionKeyType,
                vikeyServer.eshopCustomerCardId,
                vikeyServer.validFrom,
                vikeyServer.validTo
            )
        } catch (ex: Exception) {
            throw VirtualCardLibException(
                ErrorCode.DB_SELECT_RECORD_ERROR,
                ex,
                customer.eshopCustomerId,
                cardCustomerId
            )
        }


        //update
        if (vikeyLocal != null) {
            // The secret is compared with contentEquals because == on ByteArray compares
            // references.
            if((vikeyLocal.eshopVisualInspectionKeyId == vikeyServer.eshopVisualInspectionKeyId) &&
                vikeyLocal.secret.contentEquals(vikeyServer.secret) &&
                (vikeyLocal.collectionId == vikeyServer.collectionId) &&
                (vikeyLocal.derived == vikeyServer.derived))
            {
                //no hay cambios en el servidor. OJO: el validFrom no se vuelve a comparar porque por query ya lo saque
                continue
            }
            else {
                vikeyLocal.eshopVisualInspectionKeyId = vikeyServer.eshopVisualInspectionKeyId
                vikeyLocal.secret                     = vikeyServer.secret
                vikeyLocal.collectionId               = vikeyServer.collectionId
                vikeyLocal.derived                    = vikeyServer.derived

                // The insert below is then given the existing local object, with the server values
                // copied in, instead of the server copy.
                vikeyServer                           = vikeyLocal
            }
        }

        try {
            _tariffDao.insert(vikeyServer)
        } catch (ex: Exception) {
            throw VirtualCardLibException(
                ErrorCode.DB_INSERT_RECORD_ERROR,
                ex,
                customer.eshopCustomerId,
                cardCustomerId
            )        }
    }


    // OK is reached only after every key has been handled, because any database error leaves the
    // function as an exception.
    return ErrorCode.OK
}
