/*
 * Holds a field type as a slug, name and description plus four Boolean flags, all rendered by
 * toString.
 */
package GalsaVik.DomainType;

public class FieldType {
    String slug;
    String name;
    String description;
    Boolean isQuestion;
    Boolean isUserAttribute;
    Boolean isUserIdentifier;
    Boolean isUserName;
    
    /**
     * Throws NullPointerException if any of the four flags is null.
     */
    public String toString( ) {
        return "FieldType [ slug: " + slug + " name: " + name + " description: " + description + " isQuestion: " + isQuestion.toString() + " isUserAttribute: " + isUserAttribute.toString() + " isUserIdentifier: " + isUserIdentifier.toString() + " isUserName: " + isUserName.toString() + "]";
    }
}
