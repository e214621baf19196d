// Stand-in for Realm (io.realm.RealmList): a plain list; the store copies it on every write.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    public RealmList() {
    }
}
