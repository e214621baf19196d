/*
 * Holds one selectable answer; Question orders responses by its sortOrder and shows its text for
 * choice types.
 */
package com.galsavik.android.green_plum.Models.Basic

open class QuestionAnswer(val id: String,
                          var isDefault: Boolean,
                          var isDeleted: Boolean,
                          var sortOrder: Int,
                          var text: String?,
                          var questionId: String?,
                          var questionResponseIdList: ArrayList<String> = arrayListOf())
