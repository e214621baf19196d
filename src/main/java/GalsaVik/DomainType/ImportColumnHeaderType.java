/*
 * Holds one column header kind: a slug, a display name, a description and 21 Boolean flags that
 * Import sets so that exactly one is true per entry.
 */
package GalsaVik.DomainType;

/**
 * The fields are package-private with no accessors, so only code in this package can read or set
 * them directly.
 */
public class ImportColumnHeaderType
{
    /**
     * Identifier string, such as "address1". The display text is held in name.
     */
    String slug;

    String name;

    String description;

    Boolean isAddress1;

    Boolean isAddress2;

    Boolean isArrivalAlert;

    Boolean isCheckInNotes;

    Boolean isCity;

    Boolean isCompany;

    Boolean isCountry;

    Boolean isEmail;

    Boolean isFirstName;

    Boolean isIgnored;

    Boolean isInvitationNotes;

    Boolean isLastName;

    Boolean isOther;

    Boolean isPosition;

    Boolean isPostalCode;

    Boolean isQuantity;

    Boolean isState;

    Boolean isTelephone;

    Boolean isTicketStatus;

    Boolean isTicketType;

    Boolean isTitle;

    @Override
    public String toString()
    {
        // Joins every field into one string. The three String fields are concatenated directly and
        // show "null" if unset. Each Boolean flag is dereferenced with toString(), so any flag
        // left null makes this method throw a NullPointerException.
        return "OAuthAccessTokenResponse [ slug: " + this.slug +
               " name: " + this.name +
               " description: " + this.description +
               " isAddress1: " + this.isAddress1.toString() +
               " isAddress2: " + this.isAddress2.toString() +
               " isArrivalAlert: " + this.isArrivalAlert.toString() +
               " isCheckInNotes: " + this.isCheckInNotes.toString() +
               " isCity: " + this.isCity.toString() +
               " isCompany: " + this.isCompany.toString() +
               " isCountry: " + this.isCountry.toString() +
               " isEmail: " + this.isEmail.toString() +
               " isFirstName: " + this.isFirstName.toString() +
               " isIgnored: " + this.isIgnored.toString() +
               " isInvitationNotes: " + this.isInvitationNotes.toString() +
               " isLastName: " + this.isLastName.toString() +
               " isOther: " + this.isOther.toString() +
               " isPosition: " + this.isPosition.toString() +
               " isPostalCode: " + this.isPostalCode.toString() +
               " isQuantity: " + this.isQuantity.toString() +
               " isState: " + this.isState.toString() +
               " isTelephone: " + this.isTelephone.toString() +
               " isTicketStatus: " + this.isTicketStatus.toString() +
               " isTicketType: " + this.isTicketType.toString() +
               " isTitle: " + this.isTitle.toString() +
               "]";
    }
}
