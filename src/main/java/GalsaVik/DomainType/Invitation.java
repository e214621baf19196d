/*
 * Builds fixed catalogs of invitation lookup records: email action events, creation modes,
 * invitation statuses, invite sources and webhook events. Each getter allocates a new ArrayList
 * and fills it with new records whose slug, name, description and boolean flags are set inline.
 * Nothing is cached or shared between calls, so the getters can be called in any order and any
 * number of times. Within every list each entry has a slug unique to that list and has its own
 * identifying flag set. The status catalog also carries grouping flags that put several statuses
 * into the same set.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

/**
 * Declares no fields, so all of its output comes from literals in the method bodies. The getters
 * are instance methods, so a caller needs an Invitation object even though no state is read.
 */
public final class Invitation
{
    /**
     * Returns fourteen action events in this order: none, clicked, received, processed,
     * spam-report, bounce, deferred, dropped, open, delivered, rs, blocked, unsubscribed, unknown.
     * Index 0 is the none entry and index 13 the unknown entry. Every description is empty. In
     * each entry exactly one of the fourteen flags is true, the one matching its slug, so a caller
     * can test one flag instead of comparing slug strings.
     */
    public ArrayList<InvitationActionType> GetInvitationActionType()
    {
        // A new list is built on every call, so a caller may sort, filter or append to the result
        // without changing what the next call returns.
        final ArrayList<InvitationActionType> arrayList = new ArrayList<InvitationActionType>();
        // Uses double-brace initialization. The outer braces declare an anonymous subclass of
        // InvitationActionType and the inner braces are its instance initializer. That initializer
        // runs after the superclass constructor, so these assignments override anything the
        // constructor set. The element's runtime class is therefore the anonymous subclass, not
        // InvitationActionType itself, which matters to any code that compares getClass() values.
        arrayList.add(new InvitationActionType()
        {{
            // The slug is the lowercase, hyphenated key of the entry. No two slugs in this list
            // repeat, so a search on slug finds at most one match here.
            slug = "none";
            name = "None";
            description = "";
            // Only this entry sets this flag, which lets a caller tell the none record apart from
            // the thirteen other entries without checking the slug.
            isNone = true;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            // Every flag is assigned explicitly, false ones included, so each record is fully
            // defined by its block rather than by defaults in the type. A flag added to the type
            // keeps that property only if it is assigned in all fourteen blocks.
            isUnknown = false;
        }});
        // Index 1. Each block differs from the one before it in exactly two flags: the previous
        // entry's flag turns false and this entry's flag turns true. That is a quick check when
        // editing or adding a block.
        arrayList.add(new InvitationActionType()
        {{
            slug = "clicked";
            name = "Clicked";
            description = "";
            isNone = false;
            isClicked = true;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        arrayList.add(new InvitationActionType()
        {{
            slug = "received";
            name = "Received";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = true;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        arrayList.add(new InvitationActionType()
        {{
            slug = "processed";
            name = "Processed";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = true;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        arrayList.add(new InvitationActionType()
        {{
            // The slug uses a hyphen where the display name uses a space and capitals
            // ("spam-report" versus "Spam Report"). Names are written out per entry and are not
            // derived from slugs.
            slug = "spam-report";
            name = "Spam Report";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = true;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        // Index 5. No flag in the action list is shared by two entries, so a set such as bounce
        // together with dropped can only be formed by testing both of their flags.
        arrayList.add(new InvitationActionType()
        {{
            slug = "bounce";
            name = "Bounce";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = true;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        arrayList.add(new InvitationActionType()
        {{
            slug = "deferred";
            name = "Deferred";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = true;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        arrayList.add(new InvitationActionType()
        {{
            slug = "dropped";
            name = "Dropped";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = true;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        // Open is at index 8 and delivered at index 9. For these single-word entries the name
        // equals the slug with its first letter capitalised.
        arrayList.add(new InvitationActionType()
        {{
            slug = "open";
            name = "Open";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = true;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        arrayList.add(new InvitationActionType()
        {{
            slug = "delivered";
            name = "Delivered";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = true;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        // Index 10. Its slug and name are used exactly as given, and only isRs is true.
        arrayList.add(new InvitationActionType()
        {{
            slug = "rs";
            name = "Rs";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = true;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        arrayList.add(new InvitationActionType()
        {{
            slug = "blocked";
            name = "Blocked";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = true;
            isUnsubscribed = false;
            isUnknown = false;
        }});
        // Index 12, the last entry before unknown.
        arrayList.add(new InvitationActionType()
        {{
            slug = "unsubscribed";
            name = "Unsubscribed";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = true;
            isUnknown = false;
        }});
        // The list begins with none at index 0 and ends with this entry at index 13.
        arrayList.add(new InvitationActionType()
        {{
            slug = "unknown";
            name = "Unknown";
            description = "";
            isNone = false;
            isClicked = false;
            isReceived = false;
            isProcessed = false;
            isSpamReport = false;
            isBounce = false;
            isDeferred = false;
            isDropped = false;
            isOpen = false;
            isDelivered = false;
            isRs = false;
            isBlocked = false;
            isUnsubscribed = false;
            isUnknown = true;
        }});
        // The returned list holds fourteen elements, each newly constructed during this call.
        return arrayList;
    }
    
    /**
     * Returns three ways of adding an invitee, in this order: unconfirmed without email, confirmed
     * without email, and sending an invitation email. Unlike the other catalogs, every entry here
     * has a non-empty description holding a full sentence.
     */
    public ArrayList<InvitationCreationType> GetInvitationCreationType()
    {
        final ArrayList<InvitationCreationType> arrayList = new ArrayList<InvitationCreationType>();
        // Same anonymous-subclass pattern as the action list. Each of the three records here is an
        // instance of its own anonymous class extending InvitationCreationType.
        arrayList.add(new InvitationCreationType()
        {{
            // Slug and name need not match word for word. This entry's name is "Unconfirmed No
            // Email", but the third entry pairs the slug "send-email" with the name "Send
            // Invitation".
            slug = "unconfirmed-no-email";
            name = "Unconfirmed No Email";
            description = "Add as Unconfirmed, email will not be sent.";
            // Exactly one of the three identity flags is true in each entry, so the three creation
            // modes are mutually exclusive.
            isUnconfirmedNoEmail = true;
            isConfirmedNoEmail = false;
            // isSendEmail and shouldSendEmail hold the same value in all three entries: false,
            // false and then true. Filtering on either flag returns exactly one entry, send-email.
            isSendEmail = false;
            shouldSendEmail = false;
        }});
        // Index 1. It differs from the first entry only in which identity flag is true and in its
        // text; both email flags are still false.
        arrayList.add(new InvitationCreationType()
        {{
            slug = "confirmed-no-email";
            name = "Confirmed No Email";
            description = "Add as Confirmed, email will not be sent.";
            isUnconfirmedNoEmail = false;
            isConfirmedNoEmail = true;
            isSendEmail = false;
            shouldSendEmail = false;
        }});
        // Index 2, and the only entry in this list with any email flag true.
        arrayList.add(new InvitationCreationType()
        {{
            slug = "send-email";
            name = "Send Invitation";
            description = "Send Invitation by Email.";
            isUnconfirmedNoEmail = false;
            isConfirmedNoEmail = false;
            isSendEmail = true;
            shouldSendEmail = true;
        }});
        // The returned list holds three elements.
        return arrayList;
    }
    
    /**
     * Returns eleven invitation statuses. Besides its own identity flag, each entry carries
     * isAffirmativeResponse, isUsed and four isSendTo...TypeIds flags that sort statuses into
     * groups. Several statuses share a group and one status sits in two groups, so these flags are
     * not exclusive the way the identity flags are.
     */
    public ArrayList<InvitationStatusType> GetInvitationStatusType()
    {
        final ArrayList<InvitationStatusType> arrayList = new ArrayList<InvitationStatusType>();
        // Each status record is an instance of its own anonymous subclass of InvitationStatusType.
        // All eleven identity flags plus the six grouping flags are set in every block.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "assigned";
            name = "Assigned";
            description = "";
            isAssigned = true;
            isPurchased = false;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = false;
            isLeftBehind = false;
            isNotYetPurchased = false;
            isRegistered = false;
            isUnconfirmed = false;
            isRecycled = false;
            isNotYetRegistered = false;
            isWaitlisted = false;
            // Five statuses are affirmative: assigned, purchased, confirmed-by-rsvp, left-behind
            // and registered. The other six, including unconfirmed and waitlisted, are not.
            isAffirmativeResponse = true;
            // isUsed is true for eight statuses and false only for declined-by-rsvp, recycled and
            // waitlisted. Every affirmative status is also used, but not the reverse:
            // not-yet-purchased, unconfirmed and not-yet-registered are used without being
            // affirmative.
            isUsed = true;
            // Assigned is the only status with two send-to flags set, this one and
            // isSendToAssignedTypeIds, so it appears in both groups. The confirmed-or-registered
            // group holds three statuses: assigned, confirmed-by-rsvp and registered.
            isSendToConfirmedOrRegisteredTypeIds = true;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = true;
            isSendToUnconfirmedTypeIds = false;
        }});
        // Index 1. Purchased is affirmative and used like assigned, but it belongs to the
        // purchased send-to group instead of the two groups that assigned belongs to.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "purchased";
            name = "Purchased";
            description = "";
            isAssigned = false;
            isPurchased = true;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = false;
            isLeftBehind = false;
            isNotYetPurchased = false;
            isRegistered = false;
            isUnconfirmed = false;
            isRecycled = false;
            isNotYetRegistered = false;
            isWaitlisted = false;
            isAffirmativeResponse = true;
            isUsed = true;
            // Purchased is the only status in the purchased send-to group, just as assigned is the
            // only status in the assigned send-to group.
            isSendToConfirmedOrRegisteredTypeIds = false;
            isSendToPurchasedTypeIds = true;
            isSendToAssignedTypeIds = false;
            isSendToUnconfirmedTypeIds = false;
        }});
        // Index 2. It shares the confirmed-or-registered group with assigned and registered but,
        // unlike assigned, is not in the assigned group.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "confirmed-by-rsvp";
            name = "Confirmed By RSVP";
            description = "";
            isAssigned = false;
            isPurchased = false;
            isConfirmedByRSVP = true;
            isDeclinedByRSVP = false;
            isLeftBehind = false;
            isNotYetPurchased = false;
            isRegistered = false;
            isUnconfirmed = false;
            isRecycled = false;
            isNotYetRegistered = false;
            isWaitlisted = false;
            isAffirmativeResponse = true;
            isUsed = true;
            isSendToConfirmedOrRegisteredTypeIds = true;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = false;
            isSendToUnconfirmedTypeIds = false;
        }});
        // Index 3. Every grouping flag is false: this status is neither affirmative nor used and
        // belongs to no send-to group. Recycled and waitlisted have the same profile.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "declined-by-rsvp";
            name = "Declined By RSVP";
            description = "";
            isAssigned = false;
            isPurchased = false;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = true;
            isLeftBehind = false;
            isNotYetPurchased = false;
            isRegistered = false;
            isUnconfirmed = false;
            isRecycled = false;
            isNotYetRegistered = false;
            isWaitlisted = false;
            isAffirmativeResponse = false;
            isUsed = false;
            isSendToConfirmedOrRegisteredTypeIds = false;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = false;
            isSendToUnconfirmedTypeIds = false;
        }});
        arrayList.add(new InvitationStatusType()
        {{
            slug = "left-behind";
            name = "Left Behind";
            description = "";
            isAssigned = false;
            isPurchased = false;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = false;
            isLeftBehind = true;
            isNotYetPurchased = false;
            isRegistered = false;
            isUnconfirmed = false;
            isRecycled = false;
            isNotYetRegistered = false;
            isWaitlisted = false;
            // Left-behind is affirmative and used, yet it belongs to no send-to group. Filtering
            // the list on any of the four send-to flags never returns it.
            isAffirmativeResponse = true;
            isUsed = true;
            isSendToConfirmedOrRegisteredTypeIds = false;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = false;
            isSendToUnconfirmedTypeIds = false;
        }});
        // Index 5. This is the first of three statuses that are used but not affirmative, all of
        // which share the unconfirmed send-to group.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "not-yet-purchased";
            name = "Not Yet Purchased";
            description = "";
            isAssigned = false;
            isPurchased = false;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = false;
            isLeftBehind = false;
            isNotYetPurchased = true;
            isRegistered = false;
            isUnconfirmed = false;
            isRecycled = false;
            isNotYetRegistered = false;
            isWaitlisted = false;
            isAffirmativeResponse = false;
            isUsed = true;
            isSendToConfirmedOrRegisteredTypeIds = false;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = false;
            // The unconfirmed send-to group gathers three statuses: not-yet-purchased, unconfirmed
            // and not-yet-registered. Filtering on this flag returns exactly those three, in that
            // list order.
            isSendToUnconfirmedTypeIds = true;
        }});
        // Registered, index 6, has the same grouping profile as confirmed-by-rsvp: affirmative,
        // used, and in the confirmed-or-registered group only.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "registered";
            name = "Registered";
            description = "";
            isAssigned = false;
            isPurchased = false;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = false;
            isLeftBehind = false;
            isNotYetPurchased = false;
            isRegistered = true;
            isUnconfirmed = false;
            isRecycled = false;
            isNotYetRegistered = false;
            isWaitlisted = false;
            isAffirmativeResponse = true;
            isUsed = true;
            isSendToConfirmedOrRegisteredTypeIds = true;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = false;
            isSendToUnconfirmedTypeIds = false;
        }});
        // Unconfirmed, index 7, has the same grouping profile as not-yet-purchased and
        // not-yet-registered. Code keyed only on the grouping flags cannot tell these three apart;
        // only their identity flags or slugs can.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "unconfirmed";
            name = "Unconfirmed";
            description = "";
            isAssigned = false;
            isPurchased = false;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = false;
            isLeftBehind = false;
            isNotYetPurchased = false;
            isRegistered = false;
            isUnconfirmed = true;
            isRecycled = false;
            isNotYetRegistered = false;
            isWaitlisted = false;
            isAffirmativeResponse = false;
            isUsed = true;
            isSendToConfirmedOrRegisteredTypeIds = false;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = false;
            isSendToUnconfirmedTypeIds = true;
        }});
        // Recycled, index 8, shares the all-false grouping profile of declined-by-rsvp and
        // waitlisted.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "recycled";
            name = "Recycled";
            description = "";
            isAssigned = false;
            isPurchased = false;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = false;
            isLeftBehind = false;
            isNotYetPurchased = false;
            isRegistered = false;
            isUnconfirmed = false;
            isRecycled = true;
            isNotYetRegistered = false;
            isWaitlisted = false;
            isAffirmativeResponse = false;
            isUsed = false;
            isSendToConfirmedOrRegisteredTypeIds = false;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = false;
            isSendToUnconfirmedTypeIds = false;
        }});
        // Not-yet-registered, index 9, is the third member of the unconfirmed send-to group.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "not-yet-registered";
            name = "Not Yet Registered";
            description = "";
            isAssigned = false;
            isPurchased = false;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = false;
            isLeftBehind = false;
            isNotYetPurchased = false;
            isRegistered = false;
            isUnconfirmed = false;
            isRecycled = false;
            isNotYetRegistered = true;
            isWaitlisted = false;
            isAffirmativeResponse = false;
            isUsed = true;
            isSendToConfirmedOrRegisteredTypeIds = false;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = false;
            isSendToUnconfirmedTypeIds = true;
        }});
        // Waitlisted is last, at index 10. Like recycled and declined-by-rsvp, it is excluded from
        // every group the grouping flags define.
        arrayList.add(new InvitationStatusType()
        {{
            slug = "waitlisted";
            name = "Waitlisted";
            description = "";
            isAssigned = false;
            isPurchased = false;
            isConfirmedByRSVP = false;
            isDeclinedByRSVP = false;
            isLeftBehind = false;
            isNotYetPurchased = false;
            isRegistered = false;
            isUnconfirmed = false;
            isRecycled = false;
            isNotYetRegistered = false;
            isWaitlisted = true;
            isAffirmativeResponse = false;
            isUsed = false;
            isSendToConfirmedOrRegisteredTypeIds = false;
            isSendToPurchasedTypeIds = false;
            isSendToAssignedTypeIds = false;
            isSendToUnconfirmedTypeIds = false;
        }});
        // The returned list holds eleven elements. The slugs "assigned", "purchased" and
        // "registered" also occur in the webhook list, so a slug identifies an entry only together
        // with the list it came from.
        return arrayList;
    }
    
    /**
     * Returns fifteen invite sources. Each entry has exactly one of fifteen identity flags true
     * and an empty description. The list order differs from the order in which the flags are
     * assigned: the two named import variants come last, after transferred, although their flags
     * are assigned right after isImport in every block.
     */
    public ArrayList<InviteSourceType> GetInviteSourceType()
    {
        final ArrayList<InviteSourceType> arrayList = new ArrayList<InviteSourceType>();
        // Each source record is an instance of its own anonymous subclass of InviteSourceType,
        // with all fifteen flags assigned in every block.
        arrayList.add(new InviteSourceType()
        {{
            slug = "direct-invite";
            name = "Direct Invite";
            description = "";
            isDirectInvite = true;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        // Index 1. Its name is written "Api Addition", with only the first letter of the first
        // word capitalised.
        arrayList.add(new InviteSourceType()
        {{
            slug = "api-addition";
            name = "Api Addition";
            description = "";
            isDirectInvite = false;
            isApiAddition = true;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        // Index 2.
        arrayList.add(new InviteSourceType()
        {{
            slug = "distribution";
            name = "Distribution";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = true;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        // Event-invite at index 3 and group-invite at index 4 have separate flags; the group entry
        // does not set isEventInvite.
        arrayList.add(new InviteSourceType()
        {{
            slug = "event-invite";
            name = "Event Invite";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = true;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        arrayList.add(new InviteSourceType()
        {{
            slug = "group-invite";
            name = "Group Invite";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = true;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        arrayList.add(new InviteSourceType()
        {{
            slug = "import";
            name = "Import";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            // The generic import entry is the only one with isImport true. The two named import
            // variants set only their own flags and leave isImport false, so a filter on isImport
            // alone returns one entry, not three.
            isImport = true;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        // Three sources carry "leave-behind" in their slug, and each has its own flag.
        // isLeaveBehind is true only for the plain leave-behind entry, not for the two prefixed
        // variants, so matching all three requires testing all three flags.
        arrayList.add(new InviteSourceType()
        {{
            slug = "ios-leave-behind";
            name = "iOS Leave Behind";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = true;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        arrayList.add(new InviteSourceType()
        {{
            // Index 7, between the two prefixed leave-behind variants at indexes 6 and 8.
            slug = "leave-behind";
            name = "Leave Behind";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = true;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        arrayList.add(new InviteSourceType()
        {{
            slug = "mobile-leave-behind";
            name = "Mobile Leave Behind";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = true;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        // Mobile-purchase (index 9) and outside-purchase (index 10) are separate sources, and
        // neither sets the other's flag. They are flags of InviteSourceType and are distinct from
        // the isPurchased flag that the status and webhook records carry.
        arrayList.add(new InviteSourceType()
        {{
            slug = "mobile-purchase";
            name = "Mobile Purchase";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = true;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        arrayList.add(new InviteSourceType()
        {{
            slug = "outside-purchase";
            name = "Outside Purchase";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = true;
            isPublicInterface = false;
            isTransferred = false;
        }});
        // Index 11.
        arrayList.add(new InviteSourceType()
        {{
            slug = "public-interface";
            name = "Public Interface";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = true;
            isTransferred = false;
        }});
        // Transferred is at index 12, the last of the sources that come before the two appended
        // import variants.
        arrayList.add(new InviteSourceType()
        {{
            slug = "transferred";
            name = "Transferred";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = true;
        }});
        // Appended after transferred, so this import variant is at index 13 and the next one at
        // index 14. Their order in the list is the reverse of the order in which their two flags
        // are assigned in each block.
        arrayList.add(new InviteSourceType()
        {{
            slug = "import-salesforce";
            // Unlike most entries, this name adds the word "from", so names cannot be rebuilt from
            // slugs by capitalising words.
            name = "Import from Salesforce";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = false;
            isImportSalesforce = true;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        arrayList.add(new InviteSourceType()
        {{
            slug = "import-marketo";
            name = "Import from Marketo";
            description = "";
            isDirectInvite = false;
            isApiAddition = false;
            isDistribution = false;
            isEventInvite = false;
            isGroupInvite = false;
            isImport = false;
            isImportMarketo = true;
            isImportSalesforce = false;
            isIosLeaveBehind = false;
            isLeaveBehind = false;
            isMobileLeaveBehind = false;
            isMobilePurchase = false;
            isOutsidePurchase = false;
            isPublicInterface = false;
            isTransferred = false;
        }});
        // The returned list holds fifteen elements.
        return arrayList;
    }
    
    /**
     * Returns thirteen webhook event types. The order is affirmative, assigned, checkin,
     * confirmed, created, leave-behind, purchased, registered, removed and updated, followed by
     * the three SMS variants affirmative-sms, updated-sms and created-sms. Each entry has exactly
     * one of the thirteen flags true and an empty description.
     */
    public ArrayList<WebhookType> GetWebhookType()
    {
        final ArrayList<WebhookType> arrayList = new ArrayList<WebhookType>();
        // Each webhook record is an instance of its own anonymous subclass of WebhookType; the
        // file as a whole declares fifty-six such classes, one per entry.
        arrayList.add(new WebhookType()
        {{
            slug = "affirmative";
            name = "Affirmative";
            description = "";
            isAffirmative = true;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        // Index 1. This slug repeats the status list's "assigned" slug, but the record is a
        // WebhookType with its own flags.
        arrayList.add(new WebhookType()
        {{
            slug = "assigned";
            name = "Assigned";
            description = "";
            isAffirmative = false;
            isAssigned = true;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        arrayList.add(new WebhookType()
        {{
            // The slug "checkin" has no hyphen while the name is "Check-In", so comparing this
            // slug against the lowercased name ("check-in") fails for this entry.
            slug = "checkin";
            name = "Check-In";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = true;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        // Confirmed is at index 3. The status list has "confirmed-by-rsvp" rather than
        // "confirmed", so slugs of the two catalogs do not line up one to one.
        arrayList.add(new WebhookType()
        {{
            slug = "confirmed";
            name = "Confirmed";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = true;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        // Created is at index 4; its SMS counterpart is at index 12.
        arrayList.add(new WebhookType()
        {{
            slug = "created";
            name = "Created";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = true;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        arrayList.add(new WebhookType()
        {{
            // The slug "leave-behind" also occurs in the invite source list, and the status list
            // has the related "left-behind". A lookup therefore has to know which catalog a slug
            // came from.
            slug = "leave-behind";
            name = "Leave Behind";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = true;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        // Purchased (index 6) and registered (index 7) also share their slugs with status entries.
        arrayList.add(new WebhookType()
        {{
            slug = "purchased";
            name = "Purchased";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = true;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        arrayList.add(new WebhookType()
        {{
            slug = "registered";
            name = "Registered";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = true;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        // Removed is at index 8 and has no SMS counterpart; only affirmative, updated and created
        // have one.
        arrayList.add(new WebhookType()
        {{
            slug = "removed";
            name = "Removed";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = true;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        // Updated is at index 9; its SMS counterpart, updated-sms, is at index 11.
        arrayList.add(new WebhookType()
        {{
            slug = "updated";
            name = "Updated";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = true;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        // The SMS variants are separate entries with separate flags. This entry sets
        // isAffirmativeSMS but leaves isAffirmative false, so a caller checking isAffirmative
        // alone misses it. The same holds for updated-sms against isUpdated and created-sms
        // against isCreated.
        arrayList.add(new WebhookType()
        {{
            slug = "affirmative-sms";
            name = "Affirmative SMS";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = true;
            isUpdatedSMS = false;
            isCreatedSMS = false;
        }});
        arrayList.add(new WebhookType()
        {{
            slug = "updated-sms";
            name = "Updated SMS";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = true;
            isCreatedSMS = false;
        }});
        // Created-sms is last, at index 12.
        arrayList.add(new WebhookType()
        {{
            slug = "created-sms";
            name = "Created SMS";
            description = "";
            isAffirmative = false;
            isAssigned = false;
            isCheckin = false;
            isConfirmed = false;
            isCreated = false;
            isLeaveBehind = false;
            isPurchased = false;
            isRegistered = false;
            isRemoved = false;
            isUpdated = false;
            isAffirmativeSMS = false;
            isUpdatedSMS = false;
            isCreatedSMS = true;
        }});
        // The returned list holds thirteen elements, each built fresh on this call.
        return arrayList;
    }
}
