package com.galsavik.android.green_plum.Helper

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import io.reactivex.Observable

class KeyboardManager(private val activity: Activity) {

    /**
     * Each subscriber registers its own layout listener, removed again on dispose. Nothing is
     * emitted until the next layout pass, and distinctUntilChanged drops repeated states.
     */
    fun status(): Observable<KeyboardStatus> {
        return Observable.create<KeyboardStatus> { emitter ->
            // add the callback
            val contentView = activity.findViewById<View>(android.R.id.content)

            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                // measure the visible part of the screen
                val rect = Rect()
                /* Note that the keyboard doesn't count into it. */
                contentView.getWindowVisibleDisplayFrame(rect)

                // get the real height of the screen
                val usableScreenSize = Point()
                activity.windowManager.defaultDisplay.getRealSize(usableScreenSize)
                // Counts as open when the hidden part exceeds 15% of the real screen height. For
                // example, a 2000 px screen with 1600 px visible hides 400 px, which is over 300,
                // so OPEN.
                val usableHeight = usableScreenSize.y

                // check the keypad status
                if (usableHeight - rect.height() > usableHeight * 0.15) {
                    //opened
                    emitter.onNext(KeyboardStatus.OPEN)
                } else {
                    //closed
                    emitter.onNext(KeyboardStatus.CLOSED)
                }
            }
            contentView.viewTreeObserver.addOnGlobalLayoutListener(listener)

            emitter.setCancellable {
                // On dispose of the observable, remove the layout listener
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
            .distinctUntilChanged()
    }

    fun hideKeyboard() {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        private val TAG = "KeyboardManager"
    }
}
