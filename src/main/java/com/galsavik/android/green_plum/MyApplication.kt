/*
 * Sets up process-wide services when the app starts and records app start and end events. The
 * services are the Realm database (schema version 3 with a migration), Firebase with anonymous
 * sign-in, a Segment analytics singleton, and Sentry user tagging from a saved user id. In
 * onCreate, Realm.init runs before the configuration is built, set as the default and compacted.
 * The Segment singleton is installed before the startup event is sent through TrackingManager.
 */
package com.galsavik.android.green_plum

import android.app.Application
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Tracking.TrackingManager
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.segment.analytics.Analytics
import event.farm.app.R
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.sentry.Sentry
import io.sentry.protocol.User

open class MyApplication : Application() {
    init {
        // Assigned at construction, so the companion accessor works as soon as the Application
        // object exists, before onCreate runs.
        instance = this
    }

    companion object {
        private var instance: MyApplication? = null

        /**
         * Throws NullPointerException through the !! if called before any MyApplication instance
         * has been constructed.
         */
        fun applicationContext(): Application {
            // 어디서든 Application 인스턴스에 접근할 수 있게 함
            return instance!!
        }
    }

    override fun onCreate() {
        super.onCreate()
        Realm.init(applicationContext) // realm 데이터 베이스를 사용(Orginze Data)
        val config = RealmConfiguration.Builder()
            .schemaVersion(3)
            .migration(CheckinMigration())
            .allowWritesOnUiThread(true)
            .build()
        Realm.setDefaultConfiguration(config) // set config to default
        // Compacts the database file using the same configuration that was just made the default.
        Realm.compactRealm(config)

        // Firebase
        FirebaseApp.initializeApp(applicationContext) // for Firebase
        // The sign-in task is not awaited, so onCreate carries on while authentication is still
        // pending.
        FirebaseAuth.getInstance().signInAnonymously()

        val segmentKey = applicationContext.resources.getString(R.string.segment_key)

        // Segment
        Analytics.setSingletonInstance(
            Analytics.Builder(applicationContext, segmentKey).build()
        )

        TrackingManager.getInstance(applicationContext).trackOtherEvent(
            "APP-AppStartup", null
        )


        // Sentry gets a user only when a saved id exists; otherwise no user is set here.
        SavedSharedPreferences(this).getUserId()?.let {
            appendSentryParameters(it) // Sentry 사용자 설정
        }
    }

    override fun onTerminate(){
        super.onTerminate()
        TrackingManager.getInstance(applicationContext).trackOtherEvent(
            "APP-AppTerminate", "APP-AppTerminate"
        )
    }

    private fun appendSentryParameters(userId: String) {
        val galsavikUser = User()
        galsavikUser.id = userId
        Sentry.setUser(galsavikUser)
    }

    /**
     * Brings stored data up to schema version 3. From version 1, mobileNumber and then
     * ticketBlockName are added to InvitationRealm. From version 2, only ticketBlockName is added.
     * Any other old version gets no changes. If the InvitationRealm class is absent, that step is
     * skipped.
     */
    private inner class CheckinMigration : RealmMigration {

        // realm update 시 사용하는 method
        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            // 업데이트 시 schema 업데이트용
            val schema = realm.schema

            if (oldVersion == 1L) {
                var invitation = schema.get("InvitationRealm")
                if (invitation != null) {
                    invitation.addField("mobileNumber", String::class.java)
                }
            }
            // version 1 에서 올라온 경우에도 다음 단계를 이어서 적용
            if (oldVersion == 1L || oldVersion == 2L) {
                var invitation = schema.get("InvitationRealm")
                if (invitation != null) {
                    invitation.addField("ticketBlockName", String::class.java)
                } // specify if this table exist
            }

        }
    }
}
