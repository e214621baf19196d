/*
 * Holds one task message level with the same fields as the command level type but as a separate
 * class; toString throws a NullPointerException on any null flag.
 */
package GalsaVik.DomainType;

public class QueueTaskMessageLevelType {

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
