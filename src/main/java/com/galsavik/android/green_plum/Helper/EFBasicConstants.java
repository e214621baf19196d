/*
 * Holds shared string keys for Bundle and Intent extras and for broadcast intent-filter actions,
 * so the code that puts a value and the code that reads it use the same literal. It declares only
 * constants and has no state or behaviour.
 */
package com.galsavik.android.green_plum.Helper;

/**
 * Purpose of this class is to keep all the constants at one place instead of at several places.
 */
public class EFBasicConstants {

    // Bundle and Intent Extras
    public static final String PAGE_NUMBER = "PAGE_NUMBER";
    public static final String TOTAL_PAGES = "TOTAL_PAGES";
    public static final String POSITION = "POSITION";
    public static final String FIRST_NAME = "FIRST_NAME";
    public static final String LAST_NAME = "LAST_NAME";
    public static final String COMPANY = "COMPANY";
    public static final String EMAIL = "EMAIL";
    /**
     * INVITATION_ID, CHECK_IN_AT and INVITE_COUNT have values whose case differs from their
     * constant names, so reading a raw literal instead of the constant can miss the stored extra.
     */
    public static final String INVITATION_ID = "invitationId";
    public static final String EVENT_ID = "EVENT_ID";
    public static final String CHECK_IN_AT = "checkInAt";
    public static final String STACK_ID = "STACK_ID";
    public static final String USER_ID = "USER_ID";
    public static final String INVITATION_STATUS = "INVITATION_STATUS";
    public static final String INVITE_COUNT = "invite_count";
    public static final String IS_EFX_V3_EVENT = "IS_EFX_V3_EVENT";
    public static final String CHECK_IN_NOTE = "CHECK_IN_NOTE";

    //Broadcasting Receiver
    public static final String INTENT_FILTER_ACTION = "app.checkin.android.farm.event.galsavik";
    /**
     * Built from INTENT_FILTER_ACTION plus a pageNumber suffix, which makes it a separate action
     * that receivers must register for on its own.
     */
    public static final String INTENT_FILTER_ACTION_PAGE_NUMBER = "app.checkin.android.farm.event.galsavik.pageNumber";


}
