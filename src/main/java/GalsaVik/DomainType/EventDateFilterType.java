/*
 * Holds one date filter option, with a slug, display name, description and five boxed Boolean
 * flags, as filled in by Event.GetEventDateFilterType.
 */
package GalsaVik.DomainType;

public class EventDateFilterType
{
    String slug;
    String name;
    String description;
    Boolean isCurrentFuture;
    Boolean isPastAll;
    Boolean isPast3Months;
    Boolean isPast3MonthsAndFuture;
    Boolean isPast6Months;

    @Override
    public String toString()
    {
        // Every flag must be non-null before this is called, because calling toString on a null
        // Boolean throws NullPointerException; null strings simply print as null.
        return "OAuthAccessTokenResponse [ slug: " + slug +
                " name: " + name +
                " description: " + description +
                " isCurrentFuture: " + isCurrentFuture.toString() +
                " isPastAll: " + isPastAll.toString() +
                " isPast3Months: " + isPast3Months.toString() +
                " isPast3MonthsAndFuture: " + isPast3MonthsAndFuture.toString() +
                " isPast6Months: " + isPast6Months.toString() + "]";
    }
}
