/*
 * Keeps a value and emits each assignment through a BehaviorSubject, which starts with the default
 * and replays the latest value.
 */
package com.galsavik.android.green_plum.SyncManager

import io.reactivex.subjects.BehaviorSubject

class Variable<T> (defaultValue: T) {
    val observable: BehaviorSubject<T> =
        BehaviorSubject.createDefault<T>(defaultValue)

    var value: T = defaultValue
        set (value) {
            field = value
            observable.onNext(value!!)
        }
}
