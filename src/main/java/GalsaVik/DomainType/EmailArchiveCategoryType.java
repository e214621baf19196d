/*
 * Describes one email archive category: a slug, name and description, plus thirteen Boolean flags.
 * Each flag names one kind of archived email: alerts, invitations, receipts, forgotten and changed
 * passwords, transfer authorization and confirmation, event messages and their previews, report
 * notifications, account, verify and system mail. Nothing in this class limits how many flags are
 * true at once.
 */
package GalsaVik.DomainType;

public class EmailArchiveCategoryType {
    String slug;
    String name;
    String description;
    Boolean isAlert;
    Boolean isInvitation;
    Boolean isReceipts;
    Boolean isForgotPassword;
    Boolean isChangePassword;
    Boolean isTransferAuthorization;
    Boolean isTransferConfirmation;
    Boolean isEventMessage;
    Boolean isEventMessagePreview;
    Boolean isReportNotification;
    Boolean isAccount;
    Boolean isVerify;
    Boolean isSystem;

    @Override
    public String toString() {
        // toString dereferences all thirteen flags, so a category built with any flag left unset
        // throws a NullPointerException here. The three strings may be null and print as "null".
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isAlert: " + isAlert.toString() + " isInvitation: " + isInvitation.toString() + " isReceipts: " + isReceipts.toString() + " isForgotPassword: " + isForgotPassword.toString() + " isChangePassword: " + isChangePassword.toString() + " isTransferAuthorization: " + isTransferAuthorization.toString() + " isTransferConfirmation: " + isTransferConfirmation.toString() + " isEventMessage: " + isEventMessage.toString() + " isEventMessagePreview: " + isEventMessagePreview.toString() + " isReportNotification: " + isReportNotification.toString() + " isAccount: " + isAccount.toString() + " isVerify: " + isVerify.toString() + " isSystem: " + isSystem.toString() + "]";
    }
}
