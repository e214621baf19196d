/*
 * Builds the JSON body of a bug report from a user id, action, message, request and response text.
 */
package com.galsavik.android.green_plum.Models

import org.json.JSONObject

class BugReport(
  val userId: String,
  val action: String,
  val message: String,
  val request: String,
  val response: String
) {
  /**
   * Reused on every getPostReportBody call, which rewrites the same five keys each time.
   */
  internal var map: MutableMap<String, Any?> = mutableMapOf()

  fun getPostReportBody(): String {
    map[USER_ID] = userId
    map[ACTION] = action
    map[MESSAGE] = message

    // Escape java string for request and response
    map[REQUEST] = JSONObject.quote(request)
    map[RESPONSE] = JSONObject.quote(response)

    // Request and response are quoted once above and escaped again here, so they arrive as quoted
    // text: a"b becomes "\"a\\\"b\"" in the body.
    return JSONObject(map).toString()
  }

  companion object {
    private const val USER_ID = "userId"
    private const val ACTION = "action"
    private const val MESSAGE = "message"
    private const val REQUEST = "request"
    private const val RESPONSE = "response"
  }
}
