/*
 * Holds an event type as a slug, name and description plus seven Boolean flags, all printed by
 * toString.
 */
package GalsaVik.DomainType;

public class EventType {

    String slug;
    String name;
    String description;
    Boolean isGalsaVik;
    Boolean isCio;
    Boolean isListly;
    Boolean isDnc;
    Boolean isRnc;
    Boolean isRslc;
    Boolean isSundance;


    /**
     * Each flag is dereferenced with toString(), so the method throws if any of the seven is null.
     */
    public String toString( ) {
        return "EventType [ slug: " + slug + " name: " + name + " description: " + description + " isGalsaVik: " + isGalsaVik.toString() + " isCio: " + isCio.toString() + " isListly: " + isListly.toString() + " isDnc: " + isDnc.toString() + " isRnc: " + isRnc.toString() + " isRslc: " + isRslc.toString() + " isSundance: " + isSundance.toString() + "]";
    }
}
