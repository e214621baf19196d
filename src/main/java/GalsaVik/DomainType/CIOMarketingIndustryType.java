/*
 * Describes one industry category: a slug, name and description, plus six Boolean flags covering
 * agency, education, finance, sports and entertainment, and technology, with isOther beside them.
 */
package GalsaVik.DomainType;

public class CIOMarketingIndustryType {
    String slug;
    String name;
    String description;
    Boolean isAgency;
    Boolean isEducation;
    Boolean isFinance;
    Boolean isSportsAndEntertainment;
    Boolean isTechnology;
    Boolean isOther;

    @Override
    public String toString() {
        // All six flags are dereferenced, so each must be non-null before this is called.
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isAgency: " + isAgency.toString() + " isEducation: " + isEducation.toString() + " isFinance: " + isFinance.toString() + " isSportsAndEntertainment: " + isSportsAndEntertainment.toString() + " isTechnology: " + isTechnology.toString() + " isOther: " + isOther.toString() + "]";
    }
}
