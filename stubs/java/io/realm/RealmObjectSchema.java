// Stand-in for Realm (io.realm.RealmObjectSchema): records the fields a migration adds to a class.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, String> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // Any type is accepted here, whereas Realm's addField throws IllegalArgumentException for
        // a type it cannot store.
        StringBuilder description = new StringBuilder(fieldType.getName());
        for (FieldAttribute attribute : attributes) {
            description.append(' ').append(attribute);
        }
        return add(fieldName, description.toString());
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, "link " + objectSchema.className);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, "list " + objectSchema.className);
    }

    private RealmObjectSchema add(String fieldName, String description) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in " + className + ": " + fieldName);
        }
        fields.put(fieldName, description);
        return this;
    }
}
