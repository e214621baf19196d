/*
 * Holds one promotion type: slug, name, description and five Boolean flags. toString joins every
 * field and calls toString on each flag, so a null flag makes it throw a NullPointerException.
 */
package GalsaVik.DomainType;

public class PromotionType {

    String slug;
    String name;
    String description;
    Boolean isDiscount;
    Boolean isOffer;
    Boolean isPercentage;
    Boolean isQuantity;
    Boolean isShipping;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isDiscount: " + isDiscount.toString() + " isOffer: " + isOffer.toString() + " isPercentage: " + isPercentage.toString() + " isQuantity: " + isQuantity.toString() + " isShipping: " + isShipping.toString() + "]";

    }

}
