/*
 * Picks the screen the virtual card activity shows after fetching the signed-in customer and their
 * bound card, and finishes the activity when there is no customer or an exception is thrown. A
 * non-null change request loads the card view model and goes straight to its matching route.
 * Without one, the customer's name, birth date, photo, adult profile and card state choose among
 * four routes in a fixed priority order. Each route is a callable built with the activity and the
 * shared card UI state and invoked inside setContent.
 */
package com.bravovex.kodis.virtualcardlib

import android.util.Log
import androidx.activity.compose.setContent
import eshop.ProfileType as AgeGroup
import eshop.CustomerPhotoType
import app.virtualcard.VirtualCardLibException
import app.ticket.resources.CardUiState

internal class OnCreateCoroutine(
    private val changeRequest: ProfileChangeRequest?,
    private val activity: VirtualCardActivity,
    private val cardUiState: CardUiState) {

    suspend operator fun invoke() {
        try {
            val customer = VirtualCardLib.getInstance().getUserAsync()
            // The safe call leaves card null whenever customer is null, so the lookup runs before
            // the login check without failing.
            val card = customer?.getBoundVirtualCardAsync()
            // Check if user logged in
            if(customer == null) {
                activity.finish()
            }
            else {
                // Check changeRequest if not null
                if(changeRequest != null) {
                    // Only the change-request path loads the card view model here; the normal path
                    // instead calls activity.refresh() after its first route.
                    with(activity.cardViewModel){
                        this.load()
                    }
                    // A request value without a branch hits the empty else: no content is set, yet
                    // the method still returns without finishing the activity.
                    when(changeRequest){
                        ProfileChangeRequest.CHANGE_PHOTO -> {
                            activity.setContent {
                                HeaderRoute(
                                    activity,
                                    cardUiState = cardUiState
                                )()
                            }
                        }
                        ProfileChangeRequest.CHANGE_PERSONAL_INFORMATION -> {
                            activity.setContent {
                                MandatoryInsertRoute(
                                    activity,
                                    cardUiState = cardUiState
                                )()
                            }
                        }
                        ProfileChangeRequest.REQUEST_DISCOUNT_CUSTOMER_PROFILE -> {
                            activity.setContent {
                                ReloadRoute(
                                    activity,
                                    cardUiState = cardUiState
                                )()
                            }
                        }
                        else -> {}
                    }
                    // Returning here skips every profile and card check below, even for a blocked
                    // card.
                    return
                }
                // We don't use changeRequest just go on
                else {
                    // Declared var because it may be replaced by a not-yet-approved photo further
                    // down.
                    var photo = customer.getLastApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO)
                    // Null and blank names both fail; for example a first name of two spaces makes
                    // the flag false.
                    val validatedFlag = (customer.firstName?.isNotBlank() == true)
                            && (customer.lastName?.isNotBlank() == true)
                    // Adult when either profile validity carries the adult profile number, or when
                    // the customer is verified regardless of profile.
                    val adultFlag = (customer.customerProfileValidity1?.profileNo == AgeGroup.ADULT.id)
                            || (customer.customerProfileValidity2?.profileNo == AgeGroup.ADULT.id)
                            || customer.isVerified

                    // Check verified, dateOfBirth, photo and registered
                    if (validatedFlag
                        && (customer.dateOfBirth != null)
                        && (photo != null)
                        && adultFlag
                        && card != null && card.cardState == ConnectionState.REGISTERED) {
                        // Reached only when the name, birth date, approved photo and adult checks
                        // all pass and the card is REGISTERED.
                        Log.d("VirtualCardActivity", "SetContent Navigation")
                        activity.setContent {
                            SimpleRoute(
                                activity,
                                cardUiState = cardUiState
                            )()
                        }
                        Log.d("VirtualCardActivity", "SetContent Navigation after")
                        // Refresh follows setContent and happens on this path only.
                        activity.refresh()
                        return
                    }
                    // Either blocked state wins over both remaining routes, even when name, birth
                    // date and photo are all present.
                    if (card != null && card.cardState in listOf(
                            ConnectionState.BLOCKED_PERMANENTLY,
                            ConnectionState.BLOCKED_TEMPORARY
                        )
                    ) {
                        activity.setContent {
                            SimpleRouteAlt(
                                activity,
                                cardUiState = cardUiState
                            )()
                        }
                        return
                    }
                    // Without an approved photo, fall back to the last not yet approved one
                    if (photo == null) {
                        // This fallback runs after the first two decisions, so a pending photo
                        // never counts toward full registration or the blocked route.
                        photo = customer.getLastNotApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO)
                    }
                    // Check verified, dateOfBirth, photo
                    if (validatedFlag
                        && (customer.dateOfBirth != null)
                        && (photo != null)
                    ) {
                        // Adult status and card state are ignored here; for example a named
                        // customer with a birth date, only a pending photo and no card lands on
                        // this route.
                        activity.setContent {
                            ContinueRoute(
                                activity,
                                cardUiState = cardUiState
                            )()
                        }
                        return
                    }
                    // Fallback when the name, birth date or any photo is missing.
                    activity.setContent {
                        ContinueRouteAlt(
                            activity,
                            cardUiState = cardUiState
                        )()
                    }
                    return
                }
            }
        }
        // Exceptions
        catch (error: VirtualCardLibException){
            // Library exceptions log both their error and technical texts; this clause must stay
            // ahead of the general Exception clause, which would otherwise take them.
            Log.e("VirtualCardActivity", "errorText=${error.errorText}\ntechnicalText=${error.technicalText}", error)
            activity.finish()
        } catch (error: Exception) {
            // Every other Exception also finishes the activity, so a failed fetch never leaves it
            // without content.
            Log.e("VirtualCardActivity", error.message, error)
            activity.finish()
        }
    }

}
