/*
 * Persists QuestionResponse values as QuestionResponseRealm rows in the default Realm and reads
 * them back as plain objects. Every method opens its own Realm instance and closes it before
 * returning, so no managed object leaves the repository. All writes go through the single-item
 * addOrUpdate, which turns a response flagged as deleted into a call to remove. queryAll gathers
 * the stored ids and rebuilds each item through query.
 */
package com.galsavik.android.green_plum.Database.RealmRepositories

import com.galsavik.android.green_plum.Database.DbRepository
import com.galsavik.android.green_plum.Models.Basic.QuestionResponse
import com.galsavik.android.green_plum.Models.Realm.QuestionResponseRealm
import io.realm.Realm

class QuestionResponseRealmRepository : DbRepository<QuestionResponse> {

    /**
     * Writes one row in its own transaction. copyToRealmOrUpdate matches on the primary key, so an
     * existing row with this id has all five fields replaced. A response marked deleted is removed
     * instead of stored.
     */
    override fun addOrUpdate(questionResponse: QuestionResponse) {
        if (questionResponse.isDeleted) {
            remove(questionResponse.id)
            return
        }
        val realm: Realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            val dbQuestionResponse = QuestionResponseRealm().apply {
                this.id = questionResponse.id
                text = questionResponse.text
                questionAnswerId = questionResponse.questionAnswerId
                questionId = questionResponse.questionId
                invitationId = questionResponse.invitationId
            }
            it.copyToRealmOrUpdate(dbQuestionResponse)
        }

        realm.close()
    }

    /**
     * Each item gets its own transaction through the single-item overload, so an exception partway
     * through leaves the earlier items already committed.
     */
    override fun addOrUpdate(questionResponses: Iterable<QuestionResponse>) {
        for (item in questionResponses) {
            addOrUpdate(item)
        }
    }

    override fun remove(questionResponseId: String) {
        val realm: Realm = Realm.getDefaultInstance()
        // The lookup runs outside any transaction, and a missing id opens no transaction and
        // leaves the store unchanged.
        val result = realm.where(QuestionResponseRealm::class.java)
            .equalTo("id", questionResponseId)
            .findFirst()

        if (result != null) {
            realm.executeTransaction {
                result.deleteFromRealm()
            }
        }
        realm.close()
    }

    override fun removeAll() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.delete(QuestionResponseRealm::class.java)
        }
        realm.close()
    }

    override fun queryAll(): List<QuestionResponse> {

        val realm = Realm.getDefaultInstance()
        // Only ids are collected here, and mapNotNull drops rows whose id is null. Each remaining
        // id is rebuilt by query, which opens its own Realm instance.
        val itemIds =
            realm.where(QuestionResponseRealm::class.java).findAll().mapNotNull { item: QuestionResponseRealm -> item.id }

        val items: MutableList<QuestionResponse> = mutableListOf()
        for (id in itemIds) {
            val item = query(id)
            item?.let {
                items.add(it)
            }
        }
        realm.close()
        return items
    }

    override fun query(questionResponseId: String): QuestionResponse? {
        val realm: Realm = Realm.getDefaultInstance()
        val result = realm.where(QuestionResponseRealm::class.java)
            .equalTo("id", questionResponseId)
            .findFirst()

        val item: QuestionResponse? =
            if (result != null)
                // isDeleted is always false because addOrUpdate removes deleted responses instead
                // of storing them, so any row found is live. The fields are copied into a plain
                // object before close, so the result stays usable after the Realm is closed.
                QuestionResponse(
                    questionResponseId,
                    false,
                    result.text,
                    result.questionAnswerId,
                    result.questionId,
                    result.invitationId
                )
            else
                null
        realm.close()
        return item
    }
}
