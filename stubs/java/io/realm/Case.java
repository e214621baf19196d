// Stand-in for Realm (io.realm.Case): case sensitivity of string query conditions.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
