/*
 * Nested holder classes for a user record, made up of an id, a primary email, an isEFAdmin flag
 * and internal first and last names.
 */
package com.galsavik.android.green_plum.Models

class UserPage(val data: UserPage.Data){
    class Data(val id: String, val attributes: UserPage.Data.Attributes, val extraAttributes: UserPage.Data.ExtraAttributes){
        class ExtraAttributes(val isEFAdmin: Boolean, val internalUserName: UserPage.Data.ExtraAttributes.InternalUserName){
            class InternalUserName(val firstName: String?, val lastName: String?)
        }
        class Attributes(val primaryEmail: String?)
    }
}
