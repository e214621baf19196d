/*
 * Stores Action objects in the default Realm by copying each field onto an ActionRealm, and reads
 * them back as plain Action objects. Every method opens its own Realm instance and closes it
 * before returning, so no live Realm object leaves this class. queryAll reuses query to do the
 * mapping for each stored id.
 */
package com.galsavik.android.green_plum.Database.RealmRepositories

import android.util.Log
import com.galsavik.android.green_plum.Database.DbRepository
import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Realm.ActionRealm
import io.realm.Realm

class ActionRealmRepository : DbRepository<Action> {

    companion object {
        private val TAG = ActionRealmRepository::class.java.toString()
    }

    /**
     * Writes through copyToRealmOrUpdate, so an existing ActionRealm with the same id is
     * overwritten rather than duplicated; the action type is stored as its enum name.
     */
    override fun addOrUpdate(action: Action) {
        val realm = Realm.getDefaultInstance()

        realm.executeTransaction {
            val actionRealm = ActionRealm()

            actionRealm.id = action.id
            actionRealm.actionType = action.actionType?.name
            actionRealm.createdDate = action.createdDate
            actionRealm.payload = action.payload
            actionRealm.previousState = action.previousState
            actionRealm.isReported = action.isReported

            it.copyToRealmOrUpdate(actionRealm)
        }
        realm.close()
    }

    /**
     * Each action gets its own transaction, so if one write throws, the actions written before it
     * stay saved.
     */
    override fun addOrUpdate(actions: Iterable<Action>) {
        actions.forEach { addOrUpdate(it) }
    }

    override fun remove(actionId: String) {
        val realm = Realm.getDefaultInstance()
        val action = realm.where(ActionRealm::class.java)
                .equalTo("id", actionId)
                .findFirst()

        action?.let {
            realm.executeTransaction {
                // Errors from the delete are caught inside the transaction, so they are only
                // logged and the transaction still commits instead of being rolled back.
                try {
                    action.deleteFromRealm()
                } catch (e: Exception) {
                    Log.e(TAG, "Realm failed to delete action: $e")
                    e.printStackTrace()
                }
            }
        }
        realm.close()
    }

    override fun removeAll() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.delete(ActionRealm::class.java)
        }
        realm.close()
    }

    override fun queryAll(): List<Action> {
        val realm = Realm.getDefaultInstance()
        val result = ArrayList<Action>()
        realm.where(ActionRealm::class.java)
                .sort("createdDate")
                .findAll().forEach {
                    it.id?.let {
                        query(it)?.let {
                            result.add(it)
                        }
                    }
                }
        realm.close()
        return result
    }

    override fun query(actionId: String): Action? {
        val realm = Realm.getDefaultInstance()
        val actionRealm = realm.where(ActionRealm::class.java)
                .equalTo("id", actionId)
                .findFirst() ?: return null.apply { realm.close() }

        val action = Action(
                id = actionId,
                actionType = actionRealm.actionType?.let { ActionType.valueOf(it) },
                createdDate = actionRealm.createdDate,
                payload = actionRealm.payload,
                previousState = actionRealm.previousState,
                isReported = actionRealm.isReported)
        realm.close()
        return action
    }
}
