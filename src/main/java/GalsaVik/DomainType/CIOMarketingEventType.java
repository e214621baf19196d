/*
 * Describes one marketing event category: a slug, name and description, plus seven Boolean flags,
 * one for each kind of event such as trade shows, conferences, roadshows or fundraising events.
 * Nothing in this class limits how many of the flags are true.
 */
package GalsaVik.DomainType;

public class CIOMarketingEventType {
    String slug;
    String name;
    String description;
    Boolean isBrandAwarenessEvents;
    Boolean isTradeShows;
    Boolean isConferences;
    Boolean isRoadshows;
    Boolean isInternalMeetings;
    Boolean isRecruitingEvents;
    Boolean isFundraisingEvents;

    @Override
    public String toString() {
        // Calling toString explicitly on each of the seven flags means a single null flag throws a
        // NullPointerException. Null strings print as "null".
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isBrandAwarenessEvents: " + isBrandAwarenessEvents.toString() + " isTradeShows: " + isTradeShows.toString() + " isConferences: " + isConferences.toString() + " isRoadshows: " + isRoadshows.toString() + " isInternalMeetings: " + isInternalMeetings.toString() + " isRecruitingEvents: " + isRecruitingEvents.toString() + " isFundraisingEvents: " + isFundraisingEvents.toString() + "]";
    }
}
