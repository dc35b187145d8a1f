package common

import dao.AgeCheck
import org.threeten.bp.LocalDateTime

/**
 * Whether a customer profile (age or discount category) holds now: its validity has begun and not
 * yet ended. A missing bound leaves that side open.
 */
fun isValid(profile: AgeCheck): Boolean {
    val now = LocalDateTime.now()
    return (profile.validFrom == null || !profile.validFrom.isAfter(now)) &&
        (profile.validTo == null || profile.validTo.isAfter(now))
}
