// Stand-in for Firebase Realtime Database errors (com.google.firebase.database.DatabaseError). The in-memory
// database never cancels a listener, so no error is ever made; the app only names the type.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
