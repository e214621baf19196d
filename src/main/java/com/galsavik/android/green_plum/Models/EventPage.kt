/*
 * Mirrors a paged event response, with meta counters and a data tree of attributes and
 * relationships, and flattens that tree into `Basic` models. Each getter walks
 * `data.relationships`, copies fields, and tags every result with `data.id` as the owning event.
 * Stacks and ticket types both come from the stacks list; questions and their answers come from
 * the questions list. The getters only read the tree and build a new list on each call, so they
 * can be called in any order.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Models.Basic.QuestionAnswer

/**
 * Network model of a page of event data, with conversions into the `Basic` models.
 */
class EventPage(val meta: Meta, val data: Data) {

    /**
     * Paging counters only; none of the conversion methods below read them.
     */
    class Meta(val totalPages: Int, val totalResults: Int, val currentPage: Int)

    class Data(val id: String, val attributes: Attributes, val relationships: Relationships) {

        class Attributes(val name: String, val startTime: StartTime, val endTime: EndTime, val eventAttributes: EventAttributes) {
            class EventAttributes(val hasArchived: Boolean)
            class StartTime(val timestamp: Long)
            class EndTime(val timestamp: Long)
        }

        /**
         * `pool` is required, but `questions` and `stacks` may be null, and the getters then
         * return empty lists instead of failing.
         */
        class Relationships(val pool: Pool, val questions: List<Question>?, val stacks: List<Stack>?) {
            class Pool(val id: String)

            class Question(val id: String, val attributes: Attributes, val relationships: QuestionRelationships) {
                class QuestionRelationships(val answers:  List<Answer>?, val ticketType: TicketType?) {
                    class Answer(val id: String, val attributes: Attributes) {
                        /**
                         * `isDeleted` is a `var`, unlike the other fields in this tree, so
                         * `getQuestionAnswers` copies whatever value it holds at call time.
                         */
                        class Attributes(val text: String, val sortOrder: Int, val isDefault: Boolean, var isDeleted: Boolean)
                    }

                    class TicketType(val id: String)
                }
                class Attributes(val text: String, val sortOrder: Int, val isRequired: Boolean, val isIndividual: Boolean, val isDisabled: Boolean, val isDeleted: Boolean, val questionType: QuestionType) {
                    class QuestionType(val slug: String)
                }
            }

            class Stack(val id: String, val attributes: Attributes, val relationships: StackRelationships) {
                class Attributes(val quantity: Int, val maxQuantity: Int, val isDeleted: Boolean, val stackMethodType: StackMethodType) {
                    class StackMethodType(val name: String)
                }
                class StackRelationships(val ticketType: TicketType) {
                    class TicketType(val id: String, val attributes: Attributes) {
                        class Attributes(val name: String, val isDeleted: Boolean)
                    }
                }
            }
        }
    }

    /**
     * Only the id, name, both timestamps and `hasArchived` come from the page; the `null`, the
     * four `false` flags and the two zeros are fixed constants, not read from the response.
     */
    fun getEvent(): com.galsavik.android.green_plum.Models.Basic.Event {
        return com.galsavik.android.green_plum.Models.Basic.Event(
                data.id,
                data.attributes.name,
                null,
                data.attributes.startTime.timestamp,
                data.attributes.endTime.timestamp,
                data.attributes.eventAttributes.hasArchived,
                false,
                false,
                false,
                false,
                0,
                0)
    }

    /**
     * Builds one `Basic.Stack` per stack in list order, taking the ticket type's name and id from
     * the stack's relationship and passing an empty list as the last argument.
     */
    fun getStacks(): List<com.galsavik.android.green_plum.Models.Basic.Stack> {
        val stacks: MutableList<com.galsavik.android.green_plum.Models.Basic.Stack> = mutableListOf()
        data.relationships.stacks?.forEach { stack ->
            val stackObject = com.galsavik.android.green_plum.Models.Basic.Stack(
                    stack.id,
                    stack.attributes.isDeleted,
                    stack.relationships.ticketType.attributes.name,
                    stack.attributes.stackMethodType.name,
                    stack.attributes.quantity,
                    stack.attributes.maxQuantity,
                    stack.relationships.ticketType.id,
                    data.id,
                    arrayListOf())
            stacks.add(stackObject)
        } ?: return stacks
        return stacks
    }

    /**
     * Ticket types are derived from stacks without deduplication: if stacks A and B both reference
     * ticket type T, the result is [T, T].
     */
    fun getTicketTypes(): List<com.galsavik.android.green_plum.Models.Basic.TicketType> {
        val ticketTypes: MutableList<com.galsavik.android.green_plum.Models.Basic.TicketType> = mutableListOf()
        data.relationships.stacks?.forEach { stack ->
            val ticketType = com.galsavik.android.green_plum.Models.Basic.TicketType(stack.relationships.ticketType.id, stack.relationships.ticketType.attributes.name, stack.relationships.ticketType.attributes.isDeleted, data.id)
            ticketTypes.add(ticketType)
        } ?: return ticketTypes
        return ticketTypes
    }

    /**
     * A question's `ticketType` is optional, so a question without one gets a null ticket type id;
     * both list arguments start empty.
     */
    fun getQuestions(): List<com.galsavik.android.green_plum.Models.Basic.Question> {
        val questions: MutableList<com.galsavik.android.green_plum.Models.Basic.Question> = mutableListOf()
        data.relationships.questions?.forEach { question ->
            val questionValue = com.galsavik.android.green_plum.Models.Basic.Question(
                    question.id,
                    question.attributes.isIndividual,
                    question.attributes.isRequired,
                    question.attributes.isDeleted,
                    question.attributes.isDisabled,
                    question.attributes.sortOrder,
                    question.attributes.text,
                    question.attributes.questionType.slug,
                    data.id,
                    arrayListOf(),
                    arrayListOf(),
                    question.relationships.ticketType?.id)
            questions.add(questionValue)
        } ?: return questions
        return questions
    }

    /**
     * Flattens the answers of every question into one list, each tagged with its parent
     * `question.id`. For example, Q1 with 2 answers and Q2 with null answers gives 2 entries, both
     * pointing at Q1.
     */
    fun getQuestionAnswers(): List<QuestionAnswer> {
        val questionAnswers: MutableList<QuestionAnswer> = mutableListOf()
        data.relationships.questions?.forEach { question ->
            question.relationships.answers?.forEach { answer ->
                val questionAnswer = QuestionAnswer(
                        answer.id,
                        answer.attributes.isDefault,
                        answer.attributes.isDeleted,
                        answer.attributes.sortOrder,
                        answer.attributes.text,
                        question.id,
                        arrayListOf())
                questionAnswers.add(questionAnswer)
            }
        } ?: return questionAnswers
        return questionAnswers
    }
}
