/*
 * Upgrades a stored Realm database schema in steps up to version 3. Realm passes the stored
 * version to migrate, and each block adds the fields or classes for one version, in ascending
 * order, so later blocks can build on earlier ones. Version 3 adds question and ticket-type
 * classes and links them both ways to the existing Event, Invitation and Stack classes.
 */
package com.galsavik.android.green_plum.Database;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // The schema is edited in place through this handle, and every block below looks up
        // classes on it by name.
        RealmSchema schema = realm.getSchema();

        // Migrate to version 1: Add fields Event.canSell, Event.canCheckIn, Event.canAdd and Event.canEdit
        if (oldVersion < 1) {
            // The blocks are separate ifs, not else-ifs, so a version 0 database runs all three,
            // while a version 1 database skips this block and runs blocks 2 and 3.
            RealmObjectSchema eventSchema = schema.get("Event");
            eventSchema.addField("canAdd", boolean.class);
            eventSchema.addField("canCheckIn", boolean.class);
            eventSchema.addField("canEdit", boolean.class);
            eventSchema.addField("canSell", boolean.class);
        }

        // Migrate to version 2: Add fields Event.isEFxEnabled and Event.poolShortName
        if (oldVersion < 2) {
            RealmObjectSchema eventSchema = schema.get("Event");
            eventSchema.addField("isEFxEnabled", boolean.class);
            eventSchema.addField("poolShortName", String.class);
        }

        //Migrate to version 3: Create new objects and their relations
        if (oldVersion < 3) {
            // Each new class is created before anything links to it, so QuestionResponse and
            // TicketType can reference Question and QuestionAnswer, which already exist at that
            // point.
            schema.create("Question")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("isIndividual", boolean.class)
                    .addField("isRequired", boolean.class)
                    .addField("sortOrder", int.class)
                    .addField("text", String.class)
                    .addField("type", String.class)
                    .addRealmObjectField("event", schema.get("Event"));

            schema.create("QuestionAnswer")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("isDefault", boolean.class)
                    .addField("sortOrder", int.class)
                    .addField("text", String.class);

            schema.create("QuestionResponse")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("text", String.class)
                    .addRealmObjectField("questionAnswer", schema.get("QuestionAnswer"))
                    .addRealmObjectField("question", schema.get("Question"))
                    .addRealmObjectField("invitation", schema.get("Invitation"));

            schema.create("TicketType")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addRealmObjectField("event", schema.get("Event"))
                    .addRealmListField("questionsList", schema.get("Question"))
                    .addRealmListField("stacksList", schema.get("Stack"));

            // Links back from Question, QuestionAnswer, Stack, Event and Invitation are added only
            // after both ends of each link exist, which is why they are not part of the create
            // calls above.
            schema.get("Question")
                    .addRealmListField("answers", schema.get("QuestionAnswer"))
                    .addRealmListField("questionResponses", schema.get("QuestionResponse"))
                    .addRealmObjectField("ticketType", schema.get("TicketType"));

            schema.get("QuestionAnswer")
                    .addRealmObjectField("question", schema.get("Question"));

            schema.get("Stack")
                    .addRealmObjectField("ticketType", schema.get("TicketType"));

            schema.get("Event")
                    .addRealmListField("questionsList", schema.get("Question"))
                    .addRealmListField("ticketTypeList", schema.get("TicketType"));

            // Event, Invitation and Stack are expected to be in the old schema, since these calls
            // build on the class that schema.get returns for each name.
            schema.get("Invitation")
                    .addRealmListField("questionResponses", schema.get("QuestionResponse"));
        }
    }
}
