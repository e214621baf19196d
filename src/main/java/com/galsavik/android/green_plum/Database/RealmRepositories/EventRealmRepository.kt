/*
 * Keeps Event objects in the default Realm as EventRealm rows and returns them as plain Event
 * copies, either all of them or split into current, future and past windows with an optional name
 * search. Writes go through addOrUpdate, which deletes archived events instead of storing them, so
 * every event read back through query is built with isArchived false. Each method opens and closes
 * its own Realm instance. The list queries select rows, then call query per id to build each
 * Event, so query is the single place where stored fields map back to the model.
 */
package com.galsavik.android.green_plum.Database.RealmRepositories

import com.galsavik.android.green_plum.Database.DbRepository
import com.galsavik.android.green_plum.Helper.TimeInfo
import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.Realm.EventRealm
import io.realm.Case
import io.realm.Realm
import io.realm.RealmList

class EventRealmRepository : DbRepository<Event> {
    override fun addOrUpdate(event: Event) {
        // An archived event is deleted from storage, or ignored if it was never stored, instead of
        // being saved.
        if (event.isArchived) {
            remove(event.id)
            return
        }

        val realm = Realm.getDefaultInstance()

        realm.executeTransaction {
            val eventRealm = EventRealm()

            eventRealm.id = event.id
            eventRealm.name = event.name
            eventRealm.invitationRequestLastModified = event.invitationRequestLastModified
            eventRealm.startTime = event.startTime
            eventRealm.endTime = event.endTime
            eventRealm.canAdd = event.canAdd
            eventRealm.canEdit = event.canEdit
            eventRealm.canCheckIn = event.canCheckIn
            eventRealm.canSell = event.canSell
            eventRealm.numberOfCheckedInGuests = event.numberOfCheckedInGuests
            eventRealm.numberOfTotalGuests = event.numberOfTotalGuests
            // The Event's id lists are copied into fresh RealmLists so they can be stored with the
            // EventRealm.
            eventRealm.questionIdList = RealmList<String>().apply {
                addAll(event.questionIdList)
            }
            eventRealm.ticketTypeIdList = RealmList<String>().apply {
                addAll(event.ticketTypeIdList)
            }
            eventRealm.stackIdList = RealmList<String>().apply {
                addAll(event.stackIdList)
            }

            // Replaces any stored event with the same id, so every field, including the three id
            // lists, is overwritten rather than merged.
            it.copyToRealmOrUpdate(eventRealm)
        }
        realm.close()
    }

    override fun addOrUpdate(events: Iterable<Event>) {
        // Each event is written in its own transaction, one after another.
        events.forEach { addOrUpdate(it) }
    }

    override fun remove(eventId: String) {
        val realm = Realm.getDefaultInstance()
        val event = realm.where(EventRealm::class.java)
                .equalTo("id", eventId)
                .findFirst()

        event?.let {
            realm.executeTransaction {
                event.deleteFromRealm()
            }
        }
        realm.close()
    }

    override fun removeAll() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.delete(EventRealm::class.java)
        }
        realm.close()
    }

    override fun queryAll(): List<Event> {
        val realm = Realm.getDefaultInstance()
        val result = ArrayList<Event>()
        realm.where(EventRealm::class.java)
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

    fun queryAllCurrentEvents(searchTerm: String?): List<Event> {
        val realm = Realm.getDefaultInstance()
        val timeInfo = TimeInfo()
        val result = ArrayList<Event>()

        // A null, empty or whitespace-only search term means no name filter; otherwise the name
        // must contain the term, ignoring case.
        val realmResults = if (searchTerm.isNullOrBlank()) {
            realm.where(EventRealm::class.java)
                    .greaterThan("endTime", timeInfo.timestampForTwelveHoursAgo)
                    .lessThan("startTime", timeInfo.timestampForSevenDaysFromNow)
                    .sort("startTime")
                    .findAll()
        } else {
            realm.where(EventRealm::class.java)
                    .contains("name", searchTerm!!, Case.INSENSITIVE)
                    .greaterThan("endTime", timeInfo.timestampForTwelveHoursAgo)
                    .lessThan("startTime", timeInfo.timestampForSevenDaysFromNow)
                    .sort("startTime")
                    .findAll()
        }

        realmResults
                .forEach {
                    it.id?.let {
                        query(it)?.let {
                            result.add(it)
                        }
                    }
                }
        realm.close()
        return result
    }

    fun queryAllFutureEvents(searchTerm: String?): List<Event> {
        val realm = Realm.getDefaultInstance()
        val timeInfo = TimeInfo()
        val result = ArrayList<Event>()

        val realmResults = if (searchTerm.isNullOrBlank()) {
            realm.where(EventRealm::class.java)
                    .greaterThan("startTime", timeInfo.timestampForSevenDaysFromNow)
                    .sort("startTime")
                    .findAll()
        } else {
            realm.where(EventRealm::class.java)
                    .contains("name", searchTerm!!, Case.INSENSITIVE)
                    .greaterThan("startTime", timeInfo.timestampForSevenDaysFromNow)
                    .sort("startTime")
                    .findAll()
        }

        realmResults
                .forEach {
                    it.id?.let {
                        query(it)?.let {
                            result.add(it)
                        }
                    }
                }
        realm.close()
        return result
    }

    fun queryAllPastEvents(searchTerm: String?): List<Event> {
        val realm = Realm.getDefaultInstance()
        val timeInfo = TimeInfo()
        val result = ArrayList<Event>()

        val realmResults = if (searchTerm.isNullOrBlank()) {
            realm.where(EventRealm::class.java)
                    .lessThan("endTime", timeInfo.timestampForTwelveHoursAgo)
                    .sort("startTime")
                    .findAll()
        } else {
            realm.where(EventRealm::class.java)
                    .contains("name", searchTerm!!, Case.INSENSITIVE)
                    .lessThan("endTime", timeInfo.timestampForTwelveHoursAgo)
                    .sort("startTime")
                    .findAll()
        }

        realmResults
                .forEach {
                    it.id?.let {
                        query(it)?.let {
                            result.add(it)
                        }
                    }
                }
        realm.close()
        return result
    }

    override fun query(eventId: String): Event? {
        val realm = Realm.getDefaultInstance()
        val eventRealm = realm.where(EventRealm::class.java)
                .equalTo("id", eventId)
                .findFirst() ?: return null.apply { realm.close() }

        val event = Event(
                id = eventId,
                name = eventRealm.name,
                invitationRequestLastModified = eventRealm.invitationRequestLastModified,
                startTime = eventRealm.startTime,
                endTime = eventRealm.endTime,
                isArchived = false,
                canAdd = eventRealm.canAdd,
                canEdit = eventRealm.canEdit,
                canCheckIn = eventRealm.canCheckIn,
                canSell = eventRealm.canSell,
                numberOfCheckedInGuests = eventRealm.numberOfCheckedInGuests,
                numberOfTotalGuests = eventRealm.numberOfTotalGuests,
                questionIdList = ArrayList(eventRealm.questionIdList),
                ticketTypeIdList = ArrayList(eventRealm.ticketTypeIdList),
                stackIdList = ArrayList(eventRealm.stackIdList))

        realm.close()
        return event
    }
}
