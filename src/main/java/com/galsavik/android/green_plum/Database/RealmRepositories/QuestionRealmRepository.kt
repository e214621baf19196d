/*
 * Stores Question models in the default Realm as QuestionRealm entities and turns them back into
 * new Question objects. Each question carries two id lists, answers and responses, which are
 * copied in both directions. A question flagged isDeleted is deleted by id instead of written.
 */
package com.galsavik.android.green_plum.Database.RealmRepositories

import com.galsavik.android.green_plum.Database.DbRepository
import com.galsavik.android.green_plum.Models.Basic.Question
import com.galsavik.android.green_plum.Models.Realm.QuestionRealm
import io.realm.Realm
import io.realm.RealmList

class QuestionRealmRepository : DbRepository<Question> {
    override fun addOrUpdate(question: Question) {
        // Deletion takes precedence: none of the question's other fields are saved, and an id that
        // is not stored leaves the database unchanged.
        if (question.isDeleted)
        {
            remove(question.id)
            return
        }
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { transactionRealm ->
            val questionRealm = QuestionRealm()
            questionRealm.id = question.id
            questionRealm.isIndividual = question.isIndividual
            questionRealm.isRequired = question.isRequired
            questionRealm.sortOrder = question.sortOrder
            questionRealm.text = question.text
            questionRealm.type = question.type
            questionRealm.eventId = question.eventId
            // Both id lists get fresh RealmLists filled from the model's lists, so the stored
            // lists do not share the caller's lists.
            questionRealm.questionAnswerIdList = RealmList()
            questionRealm.questionAnswerIdList.addAll(question.questionAnswerIdList)
            questionRealm.questionResponseIdList = RealmList()
            questionRealm.questionResponseIdList.addAll(question.questionResponseIdList)
            questionRealm.ticketTypeId = question.ticketTypeId
            // Replaces any stored question with the same primary key.
            transactionRealm.copyToRealmOrUpdate(questionRealm)
        }
        realm.close()
    }

    override fun addOrUpdate(questions: Iterable<Question>) {
        questions.forEach {
            addOrUpdate(it)
        }
    }

    /**
     * Does nothing when no question has this id.
     */
    override fun remove(questionId: String) {
        val realm = Realm.getDefaultInstance()
        val questionRealm = realm.where(QuestionRealm::class.java).equalTo("id",questionId).findFirst()
        if (questionRealm != null)
        {
            realm.executeTransaction {
                questionRealm.deleteFromRealm()
            }
        }
        realm.close()
    }

    override fun removeAll() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.delete(QuestionRealm::class.java)
        }
        realm.close()
    }

    /**
     * Each entity is read again through query in findAll order; entities whose id is null are
     * skipped.
     */
    override fun queryAll(): List<Question> {
        val realm = Realm.getDefaultInstance()
        val list  = ArrayList<Question>()
        val realmResults = realm.where(QuestionRealm::class.java).findAll()
        realmResults.forEach {
            val question = it.id?.let { id -> query(id) }
            if (question != null)
            {
                list.add(question)
            }

        }
        realm.close()
        return list
    }

    /**
     * Returns null when the id is not found, closing the instance on that path too.
     */
    override fun query(questionId: String): Question? {
        val realm = Realm.getDefaultInstance()
        val questionRealm = realm.where(QuestionRealm::class.java).equalTo("id",questionId).findFirst()
        if (questionRealm == null)
        {
            realm.close()
            return null
        }
        // The fourth and fifth arguments are always the literal false. The id lists are copied
        // into ArrayLists so they can still be read after the Realm is closed.
        val question = Question(
            questionId,
            questionRealm.isIndividual,
            questionRealm.isRequired,
            false,
            false,
            questionRealm.sortOrder,
            questionRealm.text,
            questionRealm.type,
            questionRealm.eventId,
            ArrayList(questionRealm.questionAnswerIdList),
            ArrayList(questionRealm.questionResponseIdList),
            questionRealm.ticketTypeId
        )
        realm.close()
        return question
    }
}
