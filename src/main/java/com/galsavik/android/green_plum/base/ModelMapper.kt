/*
 * Converts an input model into an output model, which may be null.
 */
package com.galsavik.android.green_plum.base

interface ModelMapper<InT, OutT> {
    fun map(inType: InT): OutT?
}
