/*
 * Holds one question context type with slug, name, description and the isRegistration and
 * isLeadCapture flags; toString throws a NullPointerException if either flag is null.
 */
package GalsaVik.DomainType;

public class QuestionContextType {

    String slug;
    String name;
    String description;
    Boolean isRegistration;
    Boolean isLeadCapture;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isRegistration: " + isRegistration.toString() + " isLeadCapture: " + isLeadCapture.toString() + "]";

    }

}
