/*
 * Persists users as UserRealm rows keyed by data.id, storing only the primary email, and rebuilds
 * EFUser objects from those rows. Each method opens and closes its own Realm instance. Reading
 * fills every other attribute with fixed empty or null values, so a user written and then read
 * back keeps only its id and email.
 */
package com.galsavik.android.green_plum.Database.RealmRepositories

import com.galsavik.android.green_plum.Database.DbRepository
import com.galsavik.android.green_plum.Models.Basic.Attributes
import com.galsavik.android.green_plum.Models.Basic.Data
import com.galsavik.android.green_plum.Models.Basic.EFUser
import com.galsavik.android.green_plum.Models.Realm.UserRealm
import io.realm.Realm

class UserRealmRepository : DbRepository<EFUser> {
    override fun remove(userId: String) {
        val realm: Realm = Realm.getDefaultInstance()
        val result = realm.where(UserRealm::class.java)
            .equalTo("id", userId)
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
            it.delete(UserRealm::class.java)
        }
        realm.close()
    }

    override fun queryAll(): List<EFUser> {
        val realm = Realm.getDefaultInstance()
        val userIds =
            realm.where(UserRealm::class.java).findAll().mapNotNull { item: UserRealm -> item.id }

        val users: MutableList<EFUser> = mutableListOf()
        for (id in userIds) {
            val user = query(id)
            user?.let {
                users.add(it)
            }
        }
        realm.close()
        return users
    }

    override fun query(userId: String): EFUser? {
        // Both branches close the Realm before returning. The result is built from plain values
        // first, so nothing managed is touched after close.
        var result: EFUser? = null
        val realm: Realm = Realm.getDefaultInstance()
        val user = realm.where(UserRealm::class.java)
            .equalTo("id", userId)
            .findFirst()

        if (user != null) {
            // Only the email comes from the row. Whatever was passed to addOrUpdate, names come
            // back as empty strings, guest as false and the image URLs as null.
            val attributes = Attributes(
                primaryEmail = user.email,
                fullName = "",
                firstName = "",
                guest = false,
                profileImageUrl = null,
                avatarUrl = null
            )
            val data = Data(
                id = user.id!!,
                attributes = attributes,
                relationships = null,
                links = null,
                type = ""
            )
            result = EFUser(data)
            realm.close()
        } else {
            realm.close()
            result = null
        }
        return result
    }

    override fun addOrUpdate(user: EFUser) {
        val realm: Realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            // The lookup runs inside the transaction, so the find-or-create and the email update
            // commit together. An unseen id gets a fresh row created with data.id as its primary
            // key before the email is set.
            var dbUser = it.where(UserRealm::class.java)
                .equalTo("id", user.data.id)
                .findFirst()

            if (dbUser == null) {
                dbUser = it.createObject(UserRealm::class.java, user.data.id)
            }

            dbUser?.apply {
                email = user.data.attributes.primaryEmail
                it.copyToRealmOrUpdate(dbUser)
            }
        }
        realm.close()
    }

    override fun addOrUpdate(users: Iterable<EFUser>) {
        for (user in users) {
            addOrUpdate(user)
        }
    }
}
