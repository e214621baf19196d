/*
 * Stores TicketType values as TicketTypeRealm rows in the default Realm and rebuilds them as plain
 * objects that hold the id, name and event id. Every method opens a Realm instance and closes it
 * before returning. Writing a ticket type flagged as deleted deletes its row instead. queryAll
 * walks the stored rows and hands each one to query.
 */
package com.galsavik.android.green_plum.Database.RealmRepositories

import com.galsavik.android.green_plum.Database.DbRepository
import com.galsavik.android.green_plum.Models.Basic.TicketType
import com.galsavik.android.green_plum.Models.Realm.TicketTypeRealm
import io.realm.Realm
import io.realm.RealmList

class TicketTypeRealmRepository : DbRepository<TicketType> {

    override fun addOrUpdate(ticketType: TicketType) {
        if (ticketType.isDeleted) {
            remove(ticketType.id)
        } else {
            val realm: Realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                val dbTicketType = TicketTypeRealm().apply {
                    id = ticketType.id
                    name = ticketType.name
                    // The row is written with an empty stackIdList. Because copyToRealmOrUpdate
                    // replaces every field of an existing row, saving a ticket type also clears
                    // any ids held in that list.
                    stackIdList = RealmList()
                    eventId = ticketType.eventId
                }
                it.copyToRealmOrUpdate(dbTicketType)
            }
            realm.close()
        }
    }

    override fun addOrUpdate(ticketTypeList: Iterable<TicketType>) {
        for (ticketType in ticketTypeList) {
            addOrUpdate(ticketType)
        }
    }

    override fun remove(ticketTypeId: String) {
        val realm: Realm = Realm.getDefaultInstance()
        val ticketType = realm.where(TicketTypeRealm::class.java)
            .equalTo("id", ticketTypeId)
            .findFirst()

        if (ticketType != null) {
            realm.executeTransaction {
                ticketType.deleteFromRealm()
            }
        }
        realm.close()
    }

    override fun removeAll() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.delete(TicketTypeRealm::class.java)
        }
        realm.close()
    }

    override fun queryAll(): List<TicketType> {
        val realm = Realm.getDefaultInstance()
        val dbTicketTypeList = realm.where(TicketTypeRealm::class.java).findAll()

        val ticketTypeList: MutableList<TicketType> = mutableListOf()
        // This loop iterates the live results directly and skips rows with a null id. Each id is
        // looked up again through query, which opens a second Realm instance while this one is
        // still open.
        for (dbTicketType in dbTicketTypeList) {
            val id = dbTicketType.id
            id?.let { id ->
                val ticketType = query(id)

                ticketType?.let {
                    ticketTypeList.add(it)
                }
            }
        }
        realm.close()
        return ticketTypeList
    }

    override fun query(ticketTypeId: String): TicketType? {
        val realm: Realm = Realm.getDefaultInstance()
        val dbTicketType = realm.where(TicketTypeRealm::class.java)
            .equalTo("id", ticketTypeId)
            .findFirst()
        val ticketType: TicketType? = if (dbTicketType != null) {
            // isDeleted is false because deleted ticket types are removed and never remain stored.
            TicketType(
                id = ticketTypeId,
                name = dbTicketType.name,
                isDeleted = false,
                eventId = dbTicketType.eventId
            )
        } else
            null
        realm.close()
        return ticketType
    }
}
