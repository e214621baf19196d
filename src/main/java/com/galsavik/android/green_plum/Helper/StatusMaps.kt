/*
 * Maps ten status slugs to display names, display names back to slugs, and slugs to the names of
 * the Status enum constants. The enum itself pairs each slug with its display name. All four lists
 * must be edited together, since nothing ties them to each other. Each map is a HashMap, so
 * iteration order is unspecified and an unknown key returns null.
 */
package com.galsavik.android.green_plum.Helper

object StatusMaps {
    val statusMap: Map<String, String> = HashMap<String, String>().apply {
        put("assigned", "Assigned")
        put("confirmed-by-rsvp", "Confirmed by RSVP")
        put("declined-by-rsvp", "Declined by RSVP")
        put("left-behind", "Left Behind")
        put("not-yet-purchased", "Not Yet Purchased")
        put("not-yet-registered", "Not Yet Registered")
        put("purchased", "Purchased")
        put("registered", "Registered")
        put("unconfirmed", "Unconfirmed")
        put("waitlisted", "Waitlisted")
    }

    /**
     * Inverse of statusMap: Confirmed by RSVP gives confirmed-by-rsvp, and the display name must
     * match exactly, case included.
     */
    val reverseStatusMap: Map<String, String> = HashMap<String, String>().apply {
        put("Assigned", "assigned")
        put("Confirmed by RSVP", "confirmed-by-rsvp")
        put("Declined by RSVP", "declined-by-rsvp")
        put("Left Behind", "left-behind")
        put("Not Yet Purchased", "not-yet-purchased")
        put("Not Yet Registered", "not-yet-registered")
        put("Purchased", "purchased")
        put("Registered", "registered")
        put("Unconfirmed", "unconfirmed")
        put("Waitlisted", "waitlisted")
    }

    /**
     * Values match the Status constant names, so Status.valueOf on a looked-up value returns the
     * constant; for example, left-behind gives LEFT_BEHIND.
     */
    val statusEnumNamesMap: Map<String, String> = HashMap<String, String>().apply {
        put("assigned", "ASSIGNED")
        put("confirmed-by-rsvp", "CONFIRMED_BY_RSVP")
        put("declined-by-rsvp", "DECLINED_BY_RSVP")
        put("left-behind", "LEFT_BEHIND")
        put("not-yet-purchased", "NOT_YET_PURCHASED")
        put("not-yet-registered", "NOT_YET_REGISTERED")
        put("purchased", "PURCHASED")
        put("registered", "REGISTERED")
        put("unconfirmed", "UNCONFIRMED")
        put("waitlisted", "WAITLISTED")
    }

    /**
     * slug and publicName repeat the pairs held in statusMap.
     */
    enum class Status(val slug: String, val publicName: String) {
        ASSIGNED("assigned", "Assigned"),
        CONFIRMED_BY_RSVP("confirmed-by-rsvp", "Confirmed by RSVP"),
        DECLINED_BY_RSVP("declined-by-rsvp", "Declined by RSVP"),
        LEFT_BEHIND("left-behind", "Left Behind"),
        NOT_YET_PURCHASED("not-yet-purchased", "Not Yet Purchased"),
        NOT_YET_REGISTERED("not-yet-registered", "Not Yet Registered"),
        PURCHASED("purchased", "Purchased"),
        REGISTERED("registered", "Registered"),
        UNCONFIRMED("unconfirmed", "Unconfirmed"),
        WAITLISTED("waitlisted", "Waitlisted")
    }
}
