// Stand-in for Realm (io.realm.DynamicRealm): only gives a migration access to a schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
