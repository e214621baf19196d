/*
 * Holds an event message type as a slug, name and description plus nine Boolean flags, and renders
 * all twelve fields on one line.
 */
package GalsaVik.DomainType;

public class EventMessageType {
    String slug;
    String name;
    String description;
    Boolean isDescription;
    Boolean isOpening;
    Boolean isClosing;
    Boolean isConfirmation;
    Boolean isDeclination;
    Boolean isSoldOut;
    Boolean isReveal;
    Boolean isDisclaimer;
    Boolean isResponseRestriction;

    /**
     * Calls toString() on each flag, so any flag left null throws NullPointerException, while a
     * null slug, name or description simply prints as null.
     */
    public String toString( ) {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description
          + " isDescription: " + isDescription.toString() + " isOpening: " + isOpening.toString() + " isClosing: "
          +  isClosing.toString() + " isConfirmation: " + isConfirmation.toString() + " isDeclination: "
          + isDeclination.toString() + " isSoldOut: "
          + isSoldOut.toString() + " isReveal: " + isReveal.toString() + " isDisclaimer: "
          + isDisclaimer.toString() + " isResponseRestriction: "
          + isResponseRestriction.toString() + "]";
    }
}
