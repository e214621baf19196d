/*
 * Contract for objects that turn their captured values into one Action through build.
 */
package com.galsavik.android.green_plum.Interfaces

import com.galsavik.android.green_plum.Models.Basic.Action

interface ActionFactory {
  fun build(): Action
}
