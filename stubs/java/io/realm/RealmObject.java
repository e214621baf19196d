// Stand-in for Realm (io.realm.RealmObject): base class of the models. An object is managed while
// the in-memory store of Realm holds it (or held it under the same primary key before an upsert).
package io.realm;

public abstract class RealmObject {
    // Bookkeeping for Realm; not model fields (field reflection stops at this class).
    transient boolean realmManaged;
    transient Object realmKey;

    /** Removes this object's row (by primary key) from the store; only inside a transaction. */
    public void deleteFromRealm() {
        Realm.deleteStored(this);
    }
}
