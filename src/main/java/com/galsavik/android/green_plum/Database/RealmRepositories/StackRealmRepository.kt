/*
 * Maps Stack values, including their list of invitation ids, to StackRealm rows in the default
 * Realm and maps them back. Each public method opens and closes its own Realm instance. queryAll
 * and the bulk addOrUpdate are built on query and the single-item addOrUpdate, so each item costs
 * a separate instance, and each write a separate transaction. A stack marked deleted is removed
 * rather than written.
 */
package com.galsavik.android.green_plum.Database.RealmRepositories

import com.galsavik.android.green_plum.Database.DbRepository
import com.galsavik.android.green_plum.Models.Basic.Stack
import com.galsavik.android.green_plum.Models.Realm.StackRealm
import io.realm.Realm
import io.realm.RealmList

class StackRealmRepository : DbRepository<Stack> {

    override fun addOrUpdate(stack: Stack) {
        if (stack.isDeleted) {
            remove(stack.id)
        } else {
            val realm: Realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                val dbStack = StackRealm().apply {
                    id = stack.id
                    ticketTypeName = stack.ticketTypeName
                    methodName = stack.methodName
                    quantity = stack.quantity
                    maxQuantity = stack.maxQuantity
                    ticketTypeId = stack.ticketTypeId
                    eventId = stack.eventId
                    // Realm stores list fields as RealmList, so the plain list is copied into a
                    // new unmanaged one. copyToRealmOrUpdate then replaces the stored list
                    // wholesale: a stored [a, b] saved again with [c] becomes [c].
                    invitationIdList = RealmList<String>().apply {
                        addAll(stack.invitationIdList)
                    }
                }
                it.copyToRealmOrUpdate(dbStack)
            }
            realm.close()
        }
    }

    override fun addOrUpdate(stackList: Iterable<Stack>) {
        for (stack in stackList) {
            addOrUpdate(stack)
        }
    }

    override fun remove(stackId: String) {
        val realm: Realm = Realm.getDefaultInstance()
        val result = realm.where(StackRealm::class.java)
            .equalTo("id", stackId)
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
            it.delete(StackRealm::class.java)
        }
        realm.close()
    }

    override fun queryAll(): List<Stack> {
        val realm = Realm.getDefaultInstance()
        val dbStackList = realm.where(StackRealm::class.java).findAll()

        val stackList: MutableList<Stack> = mutableListOf()
        // An empty result still yields an empty list, and the isValid check avoids reading results
        // from a Realm that is no longer usable.
        if (dbStackList != null && dbStackList.isValid) {
            val stackIds = dbStackList.mapNotNull { it.id }
            for (id in stackIds) {
                val stack = query(id)
                if (stack != null ) {
                    stackList += stack
                }
            }
        }
        realm.close()
        return stackList
    }

    override fun query(stackId: String): Stack? {
        val realm: Realm = Realm.getDefaultInstance()
        val dbStack = realm.where(StackRealm::class.java)
            .equalTo("id", stackId)
            .findFirst()
        val stack: Stack? = if (dbStack != null) {
            val stack = Stack(
                id = stackId,
                isDeleted = false,
                ticketTypeName = dbStack.ticketTypeName,
                methodName = dbStack.methodName,
                quantity = dbStack.quantity,
                maxQuantity = dbStack.maxQuantity,
                ticketTypeId = dbStack.ticketTypeId,
                eventId = dbStack.eventId,
                invitationIdList = ArrayList<String>()
            )
            // Invitation ids are copied one by one out of the managed RealmList into the plain
            // ArrayList, because the managed list cannot be read once realm.close() runs below.
            for (id in dbStack.invitationIdList) {
                stack.invitationIdList += id
            }
            stack
        } else
            null
        realm.close()
        return stack
    }
}
