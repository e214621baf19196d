/*
 * Builds fixed lookup tables of labelled options for events: event-count buckets, marketing event
 * kinds, industries, date filters, message slots, event types, map sources, question contexts,
 * question types and tracking script slots. Each getter builds a new ArrayList on every call. It
 * fills the list with instances whose slug, name, description and boolean flags are set in
 * instance initializers, so a caller may edit or reorder one result without changing what a later
 * call returns. Within each list every slug is distinct, and each entry has at most one true flag,
 * naming the option it stands for. No state is kept between calls, so the getters can be called in
 * any order.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

/**
 * Final and without fields, so every instance returns equal tables; the getters are instance
 * methods, so a caller still needs an Event object to reach them.
 */
public final class Event
{
    /**
     * Returns the three count buckets in the order fewer-than-5, between-5-and-30, more-than-30.
     * Nothing here maps a number to a bucket, but by the labels a count of 4 belongs in the first
     * entry and counts of 5 and 30 both belong in the middle one.
     */
    public ArrayList<CIOMarketingEventCountType> GetCIOMarketingEventCountType()
    {
        // The double braces make an anonymous ArrayList subclass whose instance initializer calls
        // add, so the list is already full when it is returned; its runtime class is that subclass
        // rather than ArrayList itself, which matters to any code comparing getClass().
        return new ArrayList<CIOMarketingEventCountType>()
        {{
                add(new CIOMarketingEventCountType()
                {{
                    // Each element is likewise an anonymous subclass whose initializer assigns the
                    // inherited fields directly, so those fields must stay visible inside this
                    // package for these assignments to compile.
                    slug = "fewer-than-5";
                    name = "Fewer than 5";
                    description = "";
                    // Exactly one of the three flags is true per bucket, so a caller can test a
                    // bucket by flag instead of comparing slug strings.
                    isFewerThanFive = true;
                    isBetweenFiveAndThirty = false;
                    isMoreThanThirty = false;
                }});
                add(new CIOMarketingEventCountType()
                {{
                    slug = "between-5-and-30";
                    name = "Between 5 and 30";
                    description = "";
                    // Here only the middle flag is true, so code that checks just the two outer
                    // flags sees neither set for this bucket.
                    isFewerThanFive = false;
                    isBetweenFiveAndThirty = true;
                    isMoreThanThirty = false;
                }});
                add(new CIOMarketingEventCountType()
                {{
                    slug = "more-than-30";
                    name = "More than 30";
                    description = "";
                    isFewerThanFive = false;
                    isBetweenFiveAndThirty = false;
                    isMoreThanThirty = true;
                }});
            }
        };
    }

    /**
     * Returns the seven marketing event kinds, from brand awareness to fundraising; the list order
     * is the order callers see, and each entry's single true flag matches its slug.
     */
    public ArrayList<CIOMarketingEventType> GetCIOMarketingEventType()
    {
        // Because these anonymous classes are inner classes, the returned list holds a reference
        // to the Event that built it, and each element holds a reference to the list that created
        // it.
        return new ArrayList<CIOMarketingEventType>()
        {{
                add(new CIOMarketingEventType()
                {{
                    // The description is empty for every entry in this list, so display code
                    // cannot rely on it for help text.
                    slug = "brand-awareness-events";
                    name = "Brand Awareness Events";
                    description = "";
                    isBrandAwarenessEvents = true;
                    isTradeShows = false;
                    isConferences = false;
                    isRoadshows = false;
                    isInternalMeetings = false;
                    isRecruitingEvents = false;
                    isFundraisingEvents = false;
                }});
                add(new CIOMarketingEventType()
                {{
                    slug = "trade-shows";
                    name = "Trade Shows";
                    description = "";
                    isBrandAwarenessEvents = false;
                    isTradeShows = true;
                    isConferences = false;
                    isRoadshows = false;
                    isInternalMeetings = false;
                    isRecruitingEvents = false;
                    isFundraisingEvents = false;
                }});
                add(new CIOMarketingEventType()
                {{
                    slug = "conferences";
                    name = "Conferences";
                    description = "";
                    isBrandAwarenessEvents = false;
                    isTradeShows = false;
                    isConferences = true;
                    isRoadshows = false;
                    isInternalMeetings = false;
                    isRecruitingEvents = false;
                    isFundraisingEvents = false;
                }});
                add(new CIOMarketingEventType()
                {{
                    slug = "roadshows";
                    name = "Roadshows";
                    description = "";
                    isBrandAwarenessEvents = false;
                    isTradeShows = false;
                    isConferences = false;
                    isRoadshows = true;
                    isInternalMeetings = false;
                    isRecruitingEvents = false;
                    isFundraisingEvents = false;
                }});
                add(new CIOMarketingEventType()
                {{
                    slug = "internal-meetings";
                    name = "Internal Meetings";
                    description = "";
                    isBrandAwarenessEvents = false;
                    isTradeShows = false;
                    isConferences = false;
                    isRoadshows = false;
                    isInternalMeetings = true;
                    isRecruitingEvents = false;
                    isFundraisingEvents = false;
                }});
                add(new CIOMarketingEventType()
                {{
                    slug = "recruiting-events";
                    name = "Recruiting Events";
                    description = "";
                    isBrandAwarenessEvents = false;
                    isTradeShows = false;
                    isConferences = false;
                    isRoadshows = false;
                    isInternalMeetings = false;
                    isRecruitingEvents = true;
                    isFundraisingEvents = false;
                }});
                add(new CIOMarketingEventType()
                {{
                    slug = "fundraising-events";
                    name = "Fundraising Events";
                    description = "";
                    isBrandAwarenessEvents = false;
                    isTradeShows = false;
                    isConferences = false;
                    isRoadshows = false;
                    isInternalMeetings = false;
                    isRecruitingEvents = false;
                    isFundraisingEvents = true;
                }});
            }
        };
    }

    /**
     * Returns seven industries. The first, consumer goods, has no flag of its own, so all six of
     * its flags are false and only its slug tells it apart.
     */
    public ArrayList<CIOMarketingIndustryType> GetCIOMarketingIndustryType()
    {
        return new ArrayList<CIOMarketingIndustryType>()
        {{
                add(new CIOMarketingIndustryType()
                {{
                    slug = "consumer-goods";
                    name = "Consumer Goods";
                    description = "";
                    // With all flags false, an entry that matches no flag is consumer goods rather
                    // than a missing value, so a caller that tests only flags must map that case
                    // to this entry.
                    isAgency = false;
                    isEducation = false;
                    isFinance = false;
                    isSportsAndEntertainment = false;
                    isTechnology = false;
                    isOther = false;
                }});
                // From here on, each industry entry sets exactly one flag, including the catch-all
                // other at the end of the list.
                add(new CIOMarketingIndustryType()
                {{
                    slug = "agency";
                    name = "Agency";
                    description = "";
                    isAgency = true;
                    isEducation = false;
                    isFinance = false;
                    isSportsAndEntertainment = false;
                    isTechnology = false;
                    isOther = false;
                }});
                add(new CIOMarketingIndustryType()
                {{
                    slug = "education";
                    name = "Education";
                    description = "";
                    isAgency = false;
                    isEducation = true;
                    isFinance = false;
                    isSportsAndEntertainment = false;
                    isTechnology = false;
                    isOther = false;
                }});
                add(new CIOMarketingIndustryType()
                {{
                    slug = "finance";
                    name = "Finance";
                    description = "";
                    isAgency = false;
                    isEducation = false;
                    isFinance = true;
                    isSportsAndEntertainment = false;
                    isTechnology = false;
                    isOther = false;
                }});
                add(new CIOMarketingIndustryType()
                {{
                    slug = "sports-and-entertainment";
                    name = "Sports and Entertainment";
                    description = "";
                    isAgency = false;
                    isEducation = false;
                    isFinance = false;
                    isSportsAndEntertainment = true;
                    isTechnology = false;
                    isOther = false;
                }});
                add(new CIOMarketingIndustryType()
                {{
                    slug = "technology";
                    name = "Technology";
                    description = "";
                    isAgency = false;
                    isEducation = false;
                    isFinance = false;
                    isSportsAndEntertainment = false;
                    isTechnology = true;
                    isOther = false;
                }});
                add(new CIOMarketingIndustryType()
                {{
                    slug = "other";
                    name = "Other";
                    description = "";
                    isAgency = false;
                    isEducation = false;
                    isFinance = false;
                    isSportsAndEntertainment = false;
                    isTechnology = false;
                    isOther = true;
                }});
            }
        };
    }

    /**
     * Returns five date filters in display order, with current-future first; only current-future
     * and the combined past-three-months-and-future filter carry a description, and the other
     * three leave it empty.
     */
    public ArrayList<EventDateFilterType> GetEventDateFilterType()
    {
        return new ArrayList<EventDateFilterType>()
        {{
                add(new EventDateFilterType()
                {{
                    slug = "current-future";
                    // The name holds an HTML entity instead of a bare ampersand, so it reads
                    // correctly only where the text is rendered as HTML; plain-text output shows
                    // the entity literally.
                    name = "Current &amp; Future Events";
                    description = "This will show you all your future and current events.";
                    // All five flags are set on every date filter entry.
                    // EventDateFilterType.toString needs this, because it calls toString on each
                    // flag.
                    isCurrentFuture = true;
                    isPastAll = false;
                    isPast3Months = false;
                    isPast3MonthsAndFuture = false;
                    isPast6Months = false;
                }});
                add(new EventDateFilterType()
                {{
                    slug = "past-all";
                    name = "All Past Events";
                    description = "";
                    isCurrentFuture = false;
                    isPastAll = true;
                    isPast3Months = false;
                    isPast3MonthsAndFuture = false;
                    isPast6Months = false;
                }});
                add(new EventDateFilterType()
                {{
                    slug = "past-3-months";
                    name = "Past 3 Months";
                    description = "";
                    isCurrentFuture = false;
                    isPastAll = false;
                    isPast3Months = true;
                    isPast3MonthsAndFuture = false;
                    isPast6Months = false;
                }});
                add(new EventDateFilterType()
                {{
                    // This filter covers both the past three months and all future events, yet it
                    // has its own flag rather than setting isPast3Months and isCurrentFuture
                    // together.
                    slug = "past-3-months-and-future";
                    name = "Past 3 Months and Future Events";
                    description = "This will show you past 3 months events and all future events";
                    isCurrentFuture = false;
                    isPastAll = false;
                    isPast3Months = false;
                    isPast3MonthsAndFuture = true;
                    isPast6Months = false;
                }});
                add(new EventDateFilterType()
                {{
                    slug = "past-6-months";
                    name = "Past 6 Months";
                    description = "";
                    isCurrentFuture = false;
                    isPastAll = false;
                    isPast3Months = false;
                    isPast3MonthsAndFuture = false;
                    isPast6Months = true;
                }});
            }
        };
    }

    /**
     * Returns nine message slots, each shown at a different stage of purchase, registration or
     * RSVP. Each slot's description says when its text appears, and exactly one flag per slot is
     * true.
     */
    public ArrayList<EventMessageType>GetEventMessageType()
    {
        // Entries are added in the order the slots are listed here, from the opening introduction
        // to the response restriction, and callers see that order.
        return new ArrayList<EventMessageType>()
        {{
                add(new EventMessageType()
                {{
                    // Slug, name and flag differ here: the slug is introduction, the name is
                    // Registration Introduction and the flag is isDescription, so a lookup must
                    // use the right field.
                    slug = "introduction";
                    name = "Registration Introduction";
                    // The description is built from several string pieces joined with +; each
                    // piece carries its own trailing space, so moving a break must keep exactly
                    // one space between words.
                    description = "The Introduction Message " +
                            "is displayed to the user at the " +
                            "beginning of the purchase/registration/RSVP process.";
                    isDescription = true;
                    isOpening = false;
                    isClosing = false;
                    isConfirmation = false;
                    isDeclination = false;
                    isSoldOut = false;
                    isReveal = false;
                    isDisclaimer = false;
                    isResponseRestriction = false;
                }});
                add(new EventMessageType()
                {{
                    // The slug before-opening goes with the flag isOpening, and after-closing
                    // below goes with isClosing, so the flag names do not repeat the slugs.
                    slug = "before-opening";
                    name = "Prior To Opening";
                    description = "The Prior to Opening Message is displayed as a placeholder for the registration or purchase form before the " +
                            "event goes live and tickets become available.";
                    isDescription = false;
                    isOpening = true;
                    isClosing = false;
                    isConfirmation = false;
                    isDeclination = false;
                    isSoldOut = false;
                    isReveal = false;
                    isDisclaimer = false;
                    isResponseRestriction = false;
                }});
                add(new EventMessageType()
                {{
                    slug = "after-closing";
                    name = "After Closing";
                    description = "The After Closing Message is displayed as a placeholder " +
                            "for the registration or purchase form once registration has closed for an " +
                            "event.";
                    isDescription = false;
                    isOpening = false;
                    isClosing = true;
                    isConfirmation = false;
                    isDeclination = false;
                    isSoldOut = false;
                    isReveal = false;
                    isDisclaimer = false;
                    isResponseRestriction = false;
                }});
                add(new EventMessageType()
                {{
                    // The slug confirmation also appears in the tracking script list. Slugs are
                    // distinct only within one list, so a lookup must know which list it searches.
                    slug = "confirmation";
                    name = "Confirmation";
                    description = "This message will display on the confirmation screen after a " +
                            "successful purchase, registration or RSVP.";
                    isDescription = false;
                    isOpening = false;
                    isClosing = false;
                    isConfirmation = true;
                    isDeclination = false;
                    isSoldOut = false;
                    isReveal = false;
                    isDisclaimer = false;
                    isResponseRestriction = false;
                }});
                add(new EventMessageType()
                {{
                    slug = "declination";
                    name = "Declination";
                    description = "This message will display on the confirmation screen after a " +
                            "guest declines their RSVP.";
                    isDescription = false;
                    isOpening = false;
                    isClosing = false;
                    isConfirmation = false;
                    isDeclination = true;
                    isSoldOut = false;
                    isReveal = false;
                    isDisclaimer = false;
                    isResponseRestriction = false;
                }});
                add(new EventMessageType()
                {{
                    slug = "sold-out";
                    name = "Sold-Out";
                    // A single string covers both cases, a ticket stack that is sold out and a
                    // ticket type at capacity, so both use this one slot.
                    description = "The Sold-Out Message is displayed when the specific ticket stack or ticket type is no longer available (either sold out or at capacity).";
                    isDescription = false;
                    isOpening = false;
                    isClosing = false;
                    isConfirmation = false;
                    isDeclination = false;
                    isSoldOut = true;
                    isReveal = false;
                    isDisclaimer = false;
                    isResponseRestriction = false;
                }});
                add(new EventMessageType()
                {{
                    slug = "reveal";
                    name = "Reveal";
                    // The quotes are stored as HTML entities, so this text also expects HTML
                    // rendering.
                    description = "If Invitation Reveal is enabled, the &quot;Reveal Message&quot; will display when a guest begins the registration process.";
                    isDescription = false;
                    isOpening = false;
                    isClosing = false;
                    isConfirmation = false;
                    isDeclination = false;
                    isSoldOut = false;
                    isReveal = true;
                    isDisclaimer = false;
                    isResponseRestriction = false;
                }});
                add(new EventMessageType()
                {{
                    slug = "disclaimer";
                    // By its own description, this slot is tied to a Waiver question, which is the
                    // waiver entry of GetQuestionType.
                    name = "Disclaimer";
                    description = "If you have created a Waiver question, the Disclaimer Message " +
                            "will display as part of the purchase, registration, and RSVP process. " +
                            "Guest must check the disclaimer box to complete registration.";
                    isDescription = false;
                    isOpening = false;
                    isClosing = false;
                    isConfirmation = false;
                    isDeclination = false;
                    isSoldOut = false;
                    isReveal = false;
                    isDisclaimer = true;
                    isResponseRestriction = false;
                }});
                add(new EventMessageType()
                {{
                    slug = "response-restriction";
                    name = "Response Restriction";
                    // This text uses typographic quote characters directly instead of entities, so
                    // wherever it is written out, the encoding must handle non-ASCII characters.
                    description = "If the Event Setting “Guest can change response” is “NO”, this message will display for any registered guest who clicks the " +
                            "invitation link again.";
                    isDescription = false;
                    isOpening = false;
                    isClosing = false;
                    isConfirmation = false;
                    isDeclination = false;
                    isSoldOut = false;
                    isReveal = false;
                    isDisclaimer = false;
                    isResponseRestriction = true;
                }});
            }
        };
    }

    /**
     * Returns seven event types, each with one true flag. The first entry's slug galsavik goes
     * with the flag isGalsaVik but has an unrelated display name, so the name cannot be used to
     * find it.
     */
    public ArrayList<EventType> GetEventType()
    {
        return new ArrayList<EventType>()
        {{
                add(new EventType()
                {{
                    slug = "galsavik";
                    name = "Event Farm";
                    description = "";
                    isGalsaVik = true;
                    isCio = false;
                    isListly = false;
                    isDnc = false;
                    isRnc = false;
                    isRslc = false;
                    isSundance = false;
                }});
                add(new EventType()
                {{
                    // The display name here is spelled out from the short slug cio, while dnc, rnc
                    // and rslc below simply use their upper-cased slug as the name.
                    slug = "cio";
                    name = "Check-in-Only";
                    description = "";
                    isGalsaVik = false;
                    isCio = true;
                    isListly = false;
                    isDnc = false;
                    isRnc = false;
                    isRslc = false;
                    isSundance = false;
                }});
                add(new EventType()
                {{
                    slug = "listly";
                    name = "Listly";
                    description = "";
                    isGalsaVik = false;
                    isCio = false;
                    isListly = true;
                    isDnc = false;
                    isRnc = false;
                    isRslc = false;
                    isSundance = false;
                }});
                add(new EventType()
                {{
                    slug = "dnc";
                    name = "DNC";
                    description = "";
                    isGalsaVik = false;
                    isCio = false;
                    isListly = false;
                    isDnc = true;
                    isRnc = false;
                    isRslc = false;
                    isSundance = false;
                }});
                add(new EventType()
                {{
                    slug = "rnc";
                    name = "RNC";
                    description = "";
                    isGalsaVik = false;
                    isCio = false;
                    isListly = false;
                    isDnc = false;
                    isRnc = true;
                    isRslc = false;
                    isSundance = false;
                }});
                add(new EventType()
                {{
                    slug = "rslc";
                    name = "RSLC";
                    description = "";
                    isGalsaVik = false;
                    isCio = false;
                    isListly = false;
                    isDnc = false;
                    isRnc = false;
                    isRslc = true;
                    isSundance = false;
                }});
                add(new EventType()
                {{
                    slug = "sundance";
                    name = "Sundance";
                    description = "";
                    isGalsaVik = false;
                    isCio = false;
                    isListly = false;
                    isDnc = false;
                    isRnc = false;
                    isRslc = false;
                    isSundance = true;
                }});
            }
        };
    }

    /**
     * Returns three map sources in the order google, yahoo, bing, while each entry declares its
     * flags in the order google, bing, yahoo; index-based code follows the list order, not the
     * flag order.
     */
    public ArrayList<MapSourceType> GetMapSourceType()
    {
        return new ArrayList<MapSourceType>()
        {{
                // Unlike most entries in this file, every map source has a non-empty description.
                add(new MapSourceType()
                {{
                    slug = "google";
                    name = "Google";
                    description = "Google Maps";
                    isGoogle = true;
                    isBing = false;
                    isYahoo = false;
                }});
                add(new MapSourceType()
                {{
                    slug = "yahoo";
                    name = "Yahoo";
                    description = "Yahoo Maps";
                    isGoogle = false;
                    isBing = false;
                    isYahoo = true;
                }});
                add(new MapSourceType()
                {{
                    slug = "bing";
                    name = "Bing";
                    description = "Bing Maps";
                    isGoogle = false;
                    isBing = true;
                    isYahoo = false;
                }});
            }};
    }

    /**
     * Returns the two contexts a question can belong to, registration and lead capture, each with
     * exactly one flag set.
     */
    public ArrayList<QuestionContextType> GetQuestionContextType()
    {
        return new ArrayList<QuestionContextType>()
        {{
                add(new QuestionContextType()
                {{
                    slug = "registration";
                    name = "Registration";
                    description = "";
                    isRegistration = true;
                    isLeadCapture = false;
                }});
                add(new QuestionContextType()
                {{
                    // The slug is the short form lead, while the display name is Lead Capture.
                    slug = "lead";
                    name = "Lead Capture";
                    description = "";
                    isRegistration = false;
                    isLeadCapture = true;
                }});
            }}
        // This lone semicolon ends the return statement after the anonymous list's closing braces;
        // the other getters put it on the brace line, and both forms are the same statement.
        ;
    }

    /**
     * Returns seven question input kinds in the order checkbox, radio, multi, text, select, date,
     * waiver, with exactly one flag true per entry.
     */
    public ArrayList<QuestionType> GetQuestionType()
    {
        return new ArrayList<QuestionType>()
        {{
                add(new QuestionType()
                {{
                    // Every slug in this list equals the lower-cased name, so here alone the slug
                    // can be derived from the name.
                    slug = "checkbox";
                    name = "Checkbox";
                    description = "";
                    isCheckbox = true;
                    isRadio = false;
                    isMulti = false;
                    isText = false;
                    isSelect = false;
                    isDate = false;
                    isWaiver = false;
                }});
                add(new QuestionType()
                {{
                    slug = "radio";
                    name = "Radio";
                    description = "";
                    isCheckbox = false;
                    isRadio = true;
                    isMulti = false;
                    isText = false;
                    isSelect = false;
                    isDate = false;
                    isWaiver = false;
                }});
                add(new QuestionType()
                {{
                    slug = "multi";
                    name = "Multi";
                    description = "";
                    isCheckbox = false;
                    isRadio = false;
                    isMulti = true;
                    isText = false;
                    isSelect = false;
                    isDate = false;
                    isWaiver = false;
                }});
                add(new QuestionType()
                {{
                    slug = "text";
                    name = "Text";
                    description = "";
                    isCheckbox = false;
                    isRadio = false;
                    isMulti = false;
                    isText = true;
                    isSelect = false;
                    isDate = false;
                    isWaiver = false;
                }});
                add(new QuestionType()
                {{
                    slug = "select";
                    name = "Select";
                    description = "";
                    isCheckbox = false;
                    isRadio = false;
                    isMulti = false;
                    isText = false;
                    isSelect = true;
                    isDate = false;
                    isWaiver = false;
                }});
                add(new QuestionType()
                {{
                    slug = "date";
                    name = "Date";
                    description = "";
                    isCheckbox = false;
                    isRadio = false;
                    isMulti = false;
                    isText = false;
                    isSelect = false;
                    isDate = true;
                    isWaiver = false;
                }});
                add(new QuestionType()
                {{
                    // Per the disclaimer message slot's description, that slot appears only when a
                    // question of this waiver kind exists.
                    slug = "waiver";
                    name = "Waiver";
                    description = "";
                    isCheckbox = false;
                    isRadio = false;
                    isMulti = false;
                    isText = false;
                    isSelect = false;
                    isDate = false;
                    isWaiver = true;
                }});
            }};
    }

    /**
     * Returns the two tracking script slots, one for the registration step and one for the
     * confirmation step, each with one flag set.
     */
    public ArrayList<TrackingScriptType> GetTrackingScriptType()
    {
        return new ArrayList<TrackingScriptType>()
        {{
                add(new TrackingScriptType()
                {{
                    // The slug registration is also used in the question context list, so the
                    // meaning of the slug depends on which list is searched.
                    slug = "registration";
                    name = "Registration Tracking Script";
                    description = "";
                    isRegistration = true;
                    isConfirmation = false;
                }});
                add(new TrackingScriptType()
                {{
                    slug = "confirmation";
                    name = "Confirmation Tracking Script";
                    description = "";
                    isRegistration = false;
                    isConfirmation = true;
                }});
            }};
    }
}
