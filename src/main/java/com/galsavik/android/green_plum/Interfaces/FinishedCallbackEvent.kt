/*
 * Delivers one loaded Event in a single success call, together with its stacks, ticket types,
 * questions and question answers, or an error message on failure.
 */
package com.galsavik.android.green_plum.Interfaces

import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.Basic.Question
import com.galsavik.android.green_plum.Models.Basic.QuestionAnswer
import com.galsavik.android.green_plum.Models.Basic.Stack
import com.galsavik.android.green_plum.Models.Basic.TicketType

interface FinishedCallbackEvent {
  fun onFailure(errorMessage: String)
  fun onSuccess(
    event: Event,
    stacks: List<Stack>,
    ticketTypes: List<TicketType>,
    questions: List<Question>,
    questionAnswers: List<QuestionAnswer>
  )
}
