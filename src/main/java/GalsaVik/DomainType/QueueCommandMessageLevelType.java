/*
 * Holds one command message level: slug, name, description and three Boolean level flags, each of
 * which must be non-null before toString is called.
 */
package GalsaVik.DomainType;

public class QueueCommandMessageLevelType {

    String slug;
    String name;
    String description;
    Boolean isError;
    Boolean isWarning;
    Boolean isInfo;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isError: " + isError.toString() + " isWarning: " + isWarning.toString() + " isInfo: " + isInfo.toString() + "]";

    }

}
