/*
 * Stores QuestionAnswer models in the default Realm as QuestionAnswerRealm entities and reads them
 * back as new model objects. An answer flagged isDeleted is never written; addOrUpdate turns it
 * into a delete by id instead. Each database method opens and closes its own Realm instance.
 */
package com.galsavik.android.green_plum.Database.RealmRepositories

import com.galsavik.android.green_plum.Database.DbRepository
import com.galsavik.android.green_plum.Models.Basic.QuestionAnswer
import com.galsavik.android.green_plum.Models.Realm.QuestionAnswerRealm
import io.realm.Realm
import io.realm.RealmList

class QuestionAnswerRealmRepository : DbRepository<QuestionAnswer> {
    override fun addOrUpdate(questionAnswer: QuestionAnswer) {
        // A deleted answer is removed by id. If no entry with that id is stored, the call has no
        // effect.
        if (questionAnswer.isDeleted)
        {
            remove(questionAnswer.id)
            return
        }
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { transactionRealm ->
            val questionAnswerRealm = QuestionAnswerRealm()
            questionAnswerRealm.id = questionAnswer.id
            questionAnswerRealm.isDefault = questionAnswer.isDefault
            questionAnswerRealm.sortOrder = questionAnswer.sortOrder
            questionAnswerRealm.text = questionAnswer.text
            questionAnswerRealm.questionId = questionAnswer.questionId
            questionAnswerRealm.questionResponseIdList = RealmList()
            questionAnswerRealm.questionResponseIdList.addAll(questionAnswer.questionResponseIdList)
            // An existing entry with the same primary key is replaced, not duplicated.
            transactionRealm.copyToRealmOrUpdate(questionAnswerRealm)
        }
        realm.close()
    }

    /**
     * Items are handled one at a time and in order, so one batch can both save some answers and
     * delete others.
     */
    override fun addOrUpdate(questionAnswers: Iterable<QuestionAnswer>) {
        questionAnswers.forEach {
            addOrUpdate(it)
        }
    }

    override fun remove(questionAnswerId: String) {
        val realm = Realm.getDefaultInstance()
        // An unknown id makes findFirst return null, so nothing is deleted.
        val questionAnswerRealm = realm.where(QuestionAnswerRealm::class.java).equalTo("id",questionAnswerId).findFirst()
        if (questionAnswerRealm != null)
        {
            realm.executeTransaction {
                questionAnswerRealm.deleteFromRealm()
            }
        }
        realm.close()
    }

    override fun removeAll() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.delete(QuestionAnswerRealm::class.java)
        }
        realm.close()
    }

    /**
     * Re-reads every entity by id through query; entities whose id is null are left out.
     */
    override fun queryAll(): List<QuestionAnswer> {
        val realm = Realm.getDefaultInstance()
        val list  = ArrayList<QuestionAnswer>()
        val realmResults = realm.where(QuestionAnswerRealm::class.java).findAll()
        realmResults.forEach {
            val questionAnswer = it.id?.let { id -> query(id) }
            if (questionAnswer != null)
            {
                list.add(questionAnswer)
            }

        }
        realm.close()
        return list
    }

    override fun query(questionAnswerId: String): QuestionAnswer? {
        val realm = Realm.getDefaultInstance()
        val questionAnswerRealm = realm.where(QuestionAnswerRealm::class.java).equalTo("id",questionAnswerId).findFirst()
        if (questionAnswerRealm == null)
        {
            realm.close()
            return null
        }
        // Built before close, since the managed object cannot be read afterward. The third
        // argument is always false, whatever was passed when the answer was saved.
        val questionAnswer = QuestionAnswer(
            questionAnswerId,
            questionAnswerRealm.isDefault,
            false,
            questionAnswerRealm.sortOrder,
            questionAnswerRealm.text,
            questionAnswerRealm.questionId,
            ArrayList(questionAnswerRealm.questionResponseIdList)
        )
        realm.close()
        return questionAnswer
    }
}
