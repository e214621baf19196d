/*
 * Collects string literals for tracking, grouped under the in-file headings as a category,
 * property keys, actions, event names, class-style names, edit-guest actions, screen names, app
 * lifecycle names and error names. Most event, action, screen, app and error values carry a
 * matching prefix such as EVENT-, ACTION-, SCREEN-, APP- or ERROR-. The class only declares
 * constants and holds no state.
 */
package com.galsavik.android.green_plum.Helper;

public class TrackEventConstant {

    /* Category */
    public static final String ERROR = "Error";

    /**
     * These camelCase keys share constant names with EFBasicConstants but not values, except
     * INVITATION_ID, which is invitationId in both, so importing the wrong class changes the key
     * without any compile error.
     */
    public static final String CATEGORY = "category";
    public static final String USER_ID = "userId";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String EMAIL = "email";
    public static final String USER_GHOSTING_AS = "userGhostingAs";
    public static final String EVENT_ID = "eventId";
    public static final String INVITATION_ID = "invitationId";

    /* Action */
    /* Action:Tap */
    public static final String TAP = "Tap";
    /**
     * Action values are single capitalised words, unlike the prefixed event names below.
     */
    public static final String SUBMIT = "Submit";
    public static final String SUCCESS = "Success";
    public static final String FAILURE = "Failure";
    public static final String OTHER = "Other";
    public static final String SWIPE = "Swipe";
    /**
     * NONE is the literal word None, a non-null string rather than null.
     */
    public static final String NONE = "None";

    /* Event */
    public static final String EVENT_LOGOUT = "EVENT-Logout";
    public static final String EVENT_CLOSE_MENU = "EVENT-CloseMenu";
    public static final String EVENT_NIGHT_MODE = "EVENT-NightMode";
    public static final String EVENT_FORGOT_PASSWORD = "EVENT-ForgotPassword";
    public static final String EVENT_LOGIN_SUCCEEDED = "EVENT-LoginSucceeded";
    public static final String EVENT_LOGIN_FAILED = "EVENT-LoginFailed";
    public static final String EVENT_LOGIN_ATTEMPTED = "EVENT-LoginAttempted";
    public static final String EVENT_BUG_REPORT_FAILED_TO_SEND = "EVENT-BugReportFailedToSend";
    public static final String EVENT_USER_SENT_BUG_REPORT = "EVENT-UserSentBugReport";
    public static final String EVENT_USER_TAPPED_ON_EVENT = "EVENT-UserTappedOnEvent";
    public static final String EVENT_USER_ACTIVATED_PULL_TO_REFRESH = "EVENT-UserActivatedPullToRefresh";
    public static final String EVENT_USER_STOPPED_FILTERING_TICKET_TYPE = "EVENT-UserStoppedFilteringTicketType";
    public static final String EVENT_USER_ACTIVATED_ALL_QUICK_FILTER = "EVENT-UserActivatedAllQuickFilter";
    /**
     * The constant name uses mixed case unlike its neighbours, but its value follows the same
     * EVENT- pattern, so it must be referred to by this exact spelling.
     */
    public static final String EVENT_User_Activated_CheckedInQuick_Filter = "EVENT-UserActivatedCheckedInQuickFilter";
    public static final String EVENT_USER_ACTIVATED_NOT_CHECKEDIN_QUICK_FILTER = "EVENT-UserActivatedNotCheckedInQuickFilter";
    public static final String EVENT_USER_FILTERING_TICKET_TYPE = "EVENT-UserFilteringTicketType";
    public static final String EVENT_USER_FILTERING_TICKET_STATUS = "EVENT-UserFilteringTicketStatus";
    public static final String EVENT_USER_IS_GHOSTING = "EVENT-UserIsGhosting";
    public static final String EVENT_SHOW_MENU = "EVENT-ShowMenu";
    public static final String EVENT_SHOW_STATUS_INDICATOR_MAIN = "EVENT-ShowStatusIndicatorMain";
    public static final String EVENT_USER_TAPPED_ON_INVITATION = "EVENT-UserTappedOnInvitation";
    public static final String EVENT_USER_TAPPED_SAVE_EDIT_GUEST_VIEW = "EVENT-UserTappedSaveEditGuestView";
    public static final String EVENT_USER_TAPPED_SAVE_AND_CHECK_IN_EDIT_GUEST_VIEW = "EVENT-UserTappedSaveAndCheckInEditGuestView";
    public static final String EVENT_USER_TAPPED_CLOSE_EDIT_GUEST_VIEW = "EVENT-UserTappedCloseEditGuestView";
    public static final String EVENT_USER_TAPPED_UNDO_FOR_ACTION_ERROR = "EVENT-UserTappedUndoForActionError";
    public static final String EVENT_USER_TAPPED_RETRY_FOR_ACTION_ERROR = "EVENT-UserTappedRetryForActionError";
    public static final String EVENT_USER_TAPPED_REPORT_AND_IGNORE_FOR_ACTION_ERROR = "EVENT-UserTappedReportAndIgnoreForActionError";
    public static final String EVENT_USER_TAPPED_CANCEL_FOR_ACTION_ERROR = "EVENT-UserTappedCancelForActionError";
    public static final String EVENT_SHOW_STATUS_INDICATOR_MENU = "EVENT-ShowStatusIndicatorMenu";
    /**
     * From here to GHOST_USER_ACTIVITY the values are class-style names without the EVENT- prefix,
     * even though they sit under the Event heading.
     */
    public static final String EVENT_LIST_ACTIVITY = "EventListActivity";
    public static final String FORGET_PASSWORD_FRAGMENT = "ForgetPasswordFragment";
    /**
     * LOGIN_ACTIVITY and INFORMATION_ACTIVITY values contain an underscore, while the other
     * class-style values do not.
     */
    public static final String LOGIN_ACTIVITY = "Login_Activity";
    public static final String STATUS_ACTIVITY = "StatusActivity";
    public static final String INFORMATION_ACTIVITY = "Information_Activity";
    public static final String TYPES_ACTIVITY = "TypesActivity";
    public static final String FILTER_FRAGMENT = "FilterFragment";
    /**
     * The value does not follow the constant name: GUEST_CHECK_IN_ACTIVITY maps to
     * InvitationListActivity, and the next two map guest-list names to invitation-list names.
     */
    public static final String GUEST_CHECK_IN_ACTIVITY = "InvitationListActivity";
    public static final String GUEST_LIST_FRAGMENT_PHONE = "InvitationListFragment";
    public static final String GUEST_LIST_CONTROLLER_FRAGMENT = "InvitationListSidebarFragment";
    public static final String EVENT_LIST_FRAGMENT = "EventListFragment";
    public static final String GHOST_USER_ACTIVITY = "GhostUserActivity";

    //Event for Edit Guest
    public static final String EVENT_USER_ACTIVATED_EVENT_SEARCH_FIELD = "EVENT-UserActivatedEventSearchField";
    /**
     * Activated and deactivated search-field events come in pairs, one pair for the event search
     * and one for the invitation search.
     */
    public static final String EVENT_USER_DEACTIVATED_EVENT_SEARCH_FIELD = "EVENT-UserDeactivatedEventSearchField";
    public static final String EVENT_USER_ACTIVATED_INVITATION_SEARCH_FIELD = "EVENT-UserActivatedInvitationSearchField";
    public static final String EVENT_USER_DEACTIVATED_INVITATION_SEARCH_FIELD = "EVENT-UserDeactivatedInvitationSearchField";
    public static final String ACTION_CHANGE_INVITE_COUNT = "ACTION-ChangeInviteCount";
    public static final String ACTION_SETCHECK_IN_NOTES = "ACTION-SetCheckInNotes";
    public static final String ACTION_CHECK_IN_INVITATION = "ACTION-CheckInInvitation";
    public static final String ACTION_CREATE_INVITATION = "ACTION_CreateInvitation";
    public static final String ACTION_UPDATE_INVITATION = "ACTION-UpdateInvitation";
    public static final String ACTION_UNDO_CHECK_IN_INVITATION = "ACTION-UndoCheckInInvitation";
    /**
     * The value adds FromWaitlist, which the constant name leaves out.
     */
    public static final String ACTION_PROMOTE_INVITATION = "ACTION-PromoteInvitationFromWaitlist";

// Screen ___________________________________________________________________

    public static final String SCREEN_LOGIN = "SCREEN-Login";
    /**
     * Screen values all use the SCREEN- prefix followed by the screen name in PascalCase.
     */
    public static final String SCREEN_MENU = "SCREEN-Menu";
    public static final String SCREEN_EVENT_LIST = "SCREEN-EventList";
    public static final String SCREEN_GHOST_USER = "SCREEN-GhostUser";
    public static final String SCREEN_INVITATION_LIST = "SCREEN-InvitationList";
    public static final String SCREEN_EDIT_INVITATION = "SCREEN-EditInvitation";
    public static final String SCREEN_CREATE_INVITATION = "SCREEN-CreateInvitation";

// App ________________________________________________________________

    public static final String APP_APP_START_UP = "APP-AppStartup";
    /**
     * App lifecycle values cover startup, hide, show and terminate, each behind the APP- prefix
     * that the constant names also repeat.
     */
    public static final String APP_APP_HIDE = "APP-AppHide";
    public static final String APP_APP_SHOW = "APP-AppShow";
    public static final String APP_APP_TERMINATE = "APP-AppTerminate";

//    Error _____________________________________________________________________

    public static final String ERROR_REAUTHENTICATION_CLIENT_CREDENTIALS_NOT_PRESENT = "ERROR-ReauthenticationClientCredentialsNotPresent";
    /**
     * Error values use the ERROR- prefix; the ERROR constant at the top is the separate category
     * value Error, not this prefix.
     */
    public static final String ERROR_STATUS_INDICATOR_TURNED_RED = "ERROR-StatusIndicatorTurnedRed";
    public static final String ERROR_INVITATION_ADDITIONAL_GUESTS_IS_ZERO = "ERROR-InvitationAdditionalGuestsIsZero";
}
