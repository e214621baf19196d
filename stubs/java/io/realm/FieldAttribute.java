// Stand-in for Realm (io.realm.FieldAttribute): attributes a migration can give a new field.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
