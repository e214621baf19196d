/*
 * Lets a caller ask its host to show the login screen, or to show or remove an account-success
 * fragment.
 */
package com.galsavik.android.green_plum.Interfaces

interface LoginCallback {
  fun showLogin()

  fun showAccountSuccessFragment()

  fun removeAccountSuccessFragment()
}
