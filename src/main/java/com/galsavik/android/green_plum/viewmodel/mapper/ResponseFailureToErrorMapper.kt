/*
 * Turns a QR check failure into a string resource id for its error message, using the
 * unknown-error string when the failure is null or no flag matches.
 */
package com.galsavik.android.green_plum.viewmodel.mapper

import com.galsavik.android.green_plum.Models.qr.QRCheckDataFailure
import com.galsavik.android.green_plum.base.ModelMapper

import event.farm.app.R

class ResponseFailureToErrorMapper : ModelMapper<QRCheckDataFailure?, Int> {
    override fun map(inType: QRCheckDataFailure?): Int {
        var code = R.string.qr_code_error_unknown
        if (inType != null) {
            // The first true flag wins, so a failure that is both not found and expired gets the
            // not-found message.
            code = when {
                inType.isNotFound -> R.string.qr_code_error_not_found
                inType.isExpired -> R.string.qr_code_error_expired
                inType.isInvalidName -> R.string.qr_code_error_name_invalid
                inType.isNonUnique -> R.string.qr_code_error_non_unique
                else -> R.string.qr_code_error_unknown
            }
        }

        return code
    }
}
