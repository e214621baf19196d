// Stand-in for Realm (io.realm.RealmMigration): the in-memory store never has an older on-disk
// version, so no migration is ever run.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
