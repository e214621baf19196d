/*
 * Describes one email archive sub-category: a slug, name and description, plus eight Boolean flags
 * for ticket block, group, event checked-in, ticket type, preview, no-show and wait list, with
 * isNone beside them.
 */
package GalsaVik.DomainType;

public class EmailArchiveSubCategoryType {
    String slug;
    String name;
    String description;
    Boolean isTicketBlock;
    Boolean isGroup;
    Boolean isEventCheckedIn;
    Boolean isTicketType;
    Boolean isPreview;
    Boolean isNoShow;
    Boolean isWaitList;
    Boolean isNone;

    @Override
    public String toString() {
        // All eight flags must be set before this is called, as each one is dereferenced with
        // toString.
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isTicketBlock: " + isTicketBlock.toString() + " isGroup: " + isGroup.toString() + " isEventCheckedIn: " + isEventCheckedIn.toString() + " isTicketType: " + isTicketType.toString() + " isPreview: " + isPreview.toString() + " isNoShow: " + isNoShow.toString() + " isWaitList: " + isWaitList.toString() + " isNone: " + isNone.toString() + "]";
    }
}
