/*
 * Joins the pair's two parts into one string with " - " between them.
 */
package com.galsavik.android.green_plum.presentation

import com.galsavik.android.green_plum.base.ModelMapper

class StackMapper : ModelMapper<Pair<String?, String?>, String> {
    override fun map(inType: Pair<String?, String?>): String {
        // A null part prints as the text null, so ("a", null) gives "a - null".
        return inType.first + " - " + inType.second
    }
}
