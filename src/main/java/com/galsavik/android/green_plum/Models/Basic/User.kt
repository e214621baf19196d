/*
 * Builds a User from a JSON response body by reading the object under "data". The id comes from
 * its top level, the admin flag and names from "extraAttributes", and the email from "attributes".
 * Optional fields fall back to false or null when absent or JSON null. A missing data object, id
 * or either attributes object raises JSONException, which is printed and becomes a null result.
 */
package com.galsavik.android.green_plum.Models.Basic

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

class User (val id: String,
            var firstName: String?,
            var lastName: String?,
            var email: String?,
            var isEfAdmin: Boolean) {

    companion object {

        // Static Methods

        fun parseFrom(body: String) : User? {
            try {
                Log.w("User", "body: " + body)
                val data = JSONObject(body).getJSONObject("data")
                val extraAttributesDictionary = data.getJSONObject("extraAttributes")
                // getJSONObject throws when a key is missing or not an object, so both
                // dictionaries are required even if every optional field inside them is absent.
                val attributesDictionary = data.getJSONObject("attributes")

                val id = data.getString("id")
                val isEfAdmin = if (extraAttributesDictionary.has("isEFAdmin") && !extraAttributesDictionary.isNull("isEFAdmin"))
                    extraAttributesDictionary.getBoolean("isEFAdmin")
                else false

                // Checking has and isNull for both internalUserName and the inner key lets a
                // missing or null name object yield null instead of throwing; e.g.
                // {"internalUserName": {"firstName": "A"}} gives firstName A and lastName null.
                val firstName = if (extraAttributesDictionary.has("internalUserName") && !extraAttributesDictionary.isNull("internalUserName") && extraAttributesDictionary.getJSONObject("internalUserName").has("firstName") && !extraAttributesDictionary.getJSONObject("internalUserName").isNull("firstName"))
                    extraAttributesDictionary.getJSONObject("internalUserName").getString("firstName")
                else null
                val lastName = if (extraAttributesDictionary.has("internalUserName") && !extraAttributesDictionary.isNull("internalUserName") && extraAttributesDictionary.getJSONObject("internalUserName").has("lastName")  && !extraAttributesDictionary.getJSONObject("internalUserName").isNull("lastName"))
                    extraAttributesDictionary.getJSONObject("internalUserName").getString("lastName")
                else null
                val email = if (attributesDictionary.has("primaryEmail")   && !attributesDictionary.isNull("primaryEmail"))
                    attributesDictionary.getString("primaryEmail")
                else null

                return User(id, firstName, lastName, email, isEfAdmin)
            }
            catch (error: JSONException)
            {
                error.printStackTrace()

                return null
            }
        }
    }

}
