/*
 * Describes one module entry. It holds an id, slug, name, description and icon URL. It has
 * fourteen flags for the kind of module, from access control through teams, and an isAdminOnly
 * flag. It also has two NFC and SMS flag pairs, one marking dependency and one marking
 * compatibility. Every field is package-private, so only code in this package can fill it in.
 */
package GalsaVik.DomainType;

public class EFxModuleType {
    String id;
    String slug;
    String name;
    String description;
    Boolean isAccessControl;
    Boolean isActivation;
    Boolean isConcierge;
    Boolean isAthleteBag;
    Boolean isDigitalMemoryBank;
    Boolean isGuestInfo;
    Boolean isMessaging;
    Boolean isProductPickup;
    Boolean isRaffle;
    Boolean isReservation;
    Boolean isRoamingPhotographer;
    Boolean isSmartBar;
    Boolean isSmsQuiz;
    Boolean isTeams;
    Boolean isAdminOnly;
    String iconURL;
    /**
     * The dependency and compatibility flags are stored independently for NFC and SMS, and nothing
     * in this class ties one to the other.
     */
    Boolean dependencyNFC;
    Boolean dependencySMS;
    Boolean compatibilityNFC;
    Boolean compatibilitySMS;

    @Override
    public String toString() {
        // Here id and iconURL also have toString called on them, so those two strings must be
        // non-null as well as all nineteen Boolean fields. Otherwise a NullPointerException is
        // thrown. slug, name and description may be null and print as "null".
        return "OAuthAccessTokenResponse [ id: " + id.toString() + " slug: " + slug + " name: " + name + " description: " + description + " isAccessControl: " + isAccessControl.toString() + " isActivation: " + isActivation.toString() + " isConcierge: " + isConcierge.toString() + " isAthleteBag: " + isAthleteBag.toString() + " isDigitalMemoryBank: " + isDigitalMemoryBank.toString() + " isGuestInfo: " + isGuestInfo.toString() + " isMessaging: " + isMessaging.toString() + " isProductPickup: " + isProductPickup.toString() + " isRaffle: " + isRaffle.toString() + " isReservation: " + isReservation.toString() + " isRoamingPhotographer: " + isRoamingPhotographer.toString() + " isSmartBar: " + isSmartBar.toString() + " isSmsQuiz: " + isSmsQuiz.toString() + " isTeams: " + isTeams.toString() + " isAdminOnly: " + isAdminOnly.toString() + " iconURL: " + iconURL.toString() + " dependencyNFC: " + dependencyNFC.toString() + " dependencySMS: " + dependencySMS.toString() + " compatibilityNFC: " + compatibilityNFC.toString() + " compatibilitySMS: " + compatibilitySMS.toString() + "]";
    }
}
