/*
 * Saves, deletes and reads invitations in the default Realm, copying each field between the plain
 * Invitation model and the stored InvitationRealm entity. Every method that touches the database
 * opens its own Realm instance and closes it before returning, and reads build new Invitation
 * objects, so no managed Realm object leaves the class. The event-scoped queryAll reads one
 * event's invitations, then filters them by search text and check-in state and sorts them in
 * memory.
 */
package com.galsavik.android.green_plum.Database.RealmRepositories

import com.galsavik.android.green_plum.Database.DbRepository
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Realm.InvitationRealm
import io.realm.Realm
import io.realm.RealmList

class InvitationRealmRepository : DbRepository<Invitation>{
    override fun addOrUpdate(invitation: Invitation) {
        val realm = Realm.getDefaultInstance()
        // copyToRealmOrUpdate overwrites any stored entry with the same primary key instead of
        // adding a second one, so calling this again with an edited invitation updates it in
        // place.
        realm.executeTransaction {
            val invitationRealm = InvitationRealm()
            invitationRealm.id = invitation.id
            invitationRealm.checkInTime = invitation.checkInTime
            invitationRealm.email = invitation.email
            invitationRealm.firstName = invitation.firstName
            invitationRealm.lastName = invitation.lastName
            invitationRealm.inviteCount = invitation.inviteCount
            invitationRealm.isCheckedIn = invitation.isCheckedIn
            invitationRealm.checkInNote = invitation.checkInNote
            invitationRealm.company = invitation.company
            invitationRealm.position = invitation.position
            invitationRealm.mobileNumber = invitation.mobileNumber
            invitationRealm.status = invitation.status
            invitationRealm.eventId = invitation.eventId
            invitationRealm.stackId = invitation.stackId
            // A new RealmList is assigned and then filled with the model's ids, so the stored list
            // holds its own copies of the ids.
            invitationRealm.questionResponseIdList = RealmList()
            invitationRealm.questionResponseIdList.addAll(invitation.questionResponseIdList)
            invitationRealm.ticketBlockName = invitation.ticketBlockName
            it.copyToRealmOrUpdate(invitationRealm)
        }
        realm.close()
    }

    /**
     * Each invitation gets its own instance and transaction, so if one fails, the invitations
     * before it stay saved.
     */
    override fun addOrUpdate(invitations: Iterable<Invitation>) {
        invitations.forEach {
            addOrUpdate(it)
        }
    }

    override fun remove(invitationId: String) {
        val realm = Realm.getDefaultInstance()
        // findFirst yields null for an unknown id, so removing an id that is not stored does
        // nothing.
        val invitationRealm = realm.where(InvitationRealm::class.java).equalTo("id",invitationId).findFirst()
        if (invitationRealm != null)
        {
            realm.executeTransaction {
                invitationRealm.deleteFromRealm()
            }
        }
        realm.close()
    }

    /**
     * Deletes every stored invitation of every event in one transaction.
     */
    override fun removeAll() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.delete(InvitationRealm::class.java)
        }
        realm.close()
    }

    /**
     * Each entity is read again through query, which opens and closes its own instance while this
     * one stays open. Entities whose id is null are skipped, and the result follows findAll order.
     */
    override fun queryAll(): List<Invitation> {
        val realm = Realm.getDefaultInstance()
        val list  = ArrayList<Invitation>()
        val realmResults = realm.where(InvitationRealm::class.java).findAll()
        realmResults.forEach {
            val invitation = it.id?.let { id -> query(id) }
            if (invitation != null)
            {
                list.add(invitation)
            }

        }
        realm.close()
        return list
    }
    /**
     * Example: searchTerm "ann smith" matches only invitations whose first name, last name and
     * email joined together contain both "ann" and "smith", ignoring case. A null searchTerm lets
     * every invitation pass the text test, and a null isCheckedIn lets both states pass.
     */
    fun queryAll(eventId: String, searchTerm: String?, isCheckedIn: Boolean?): List<Invitation>
    {
        val eventInvitations  = ArrayList<Invitation>()
        val realm = Realm.getDefaultInstance()
        val realmResults = realm.where(InvitationRealm::class.java).equalTo("eventId",eventId).findAll()
        realmResults.forEach {
            val id = it.id
            if(id != null)
            {
                eventInvitations.add(Invitation(
                id,
                it.checkInTime,
                it.email,
                it.firstName,
                it.lastName,
                it.inviteCount,
                it.isCheckedIn,
                it.checkInNote,
                it.company,
                it.position,
                it.mobileNumber,
                it.status,
                it.stackId,
                it.eventId,
                ArrayList(it.questionResponseIdList),
                it.ticketBlockName))
            }
        }
        // Closed before filtering; eventInvitations holds plain copies, so no stored object is touched after
        // this.
        realm.close()
        val matchingInvitations  = ArrayList<Invitation>()

        // Extra spaces produce empty portions, and the check below counts those as matches, so
        // "ann  smith" filters the same as "ann smith".
        val split: Array<String> = searchTerm?.split(" ")?.toTypedArray() ?: arrayOf()
        eventInvitations.forEach {
            // The three fields are joined with no separator, so a portion may span them: first
            // name "Ann" with last name "Smith" matches "nnsmi".
            val allPortionsMatch = split.all { portion ->
                portion == "" || (it.firstName + it.lastName + it.email).contains(portion, ignoreCase = true)
            }

            if (allPortionsMatch && (isCheckedIn == null || isCheckedIn == it.isCheckedIn)) {
                matchingInvitations.add(it)
            }
        }

        // Stable sorts: the last one wins, so the order is last name, then first name, then email
        return matchingInvitations.sortedBy { it.email?.lowercase() }.sortedBy { it.firstName?.lowercase() }.sortedBy { it.lastName?.lowercase() }
    }

    /**
     * The copy is built before close, because a managed object cannot be read once its Realm is
     * closed. The instance is closed on the not-found path as well.
     */
    override fun query(invitationId: String): Invitation? {
        val realm = Realm.getDefaultInstance()
        val invitationRealm = realm.where(InvitationRealm::class.java).equalTo("id",invitationId).findFirst()
        if (invitationRealm == null)
        {
            realm.close()
            return null
        }
        // The argument is used as the id; it equals the stored id because the query matched on it.
        val invitation = Invitation(
            invitationId,
            invitationRealm.checkInTime,
            invitationRealm.email,
            invitationRealm.firstName,
            invitationRealm.lastName,
            invitationRealm.inviteCount,
            invitationRealm.isCheckedIn,
            invitationRealm.checkInNote,
            invitationRealm.company,
            invitationRealm.position,
            invitationRealm.mobileNumber,
            invitationRealm.status,
            invitationRealm.stackId,
            invitationRealm.eventId,
            ArrayList(invitationRealm.questionResponseIdList),
            invitationRealm.ticketBlockName
        )
        realm.close()
        return invitation
    }
}
