/*
 * Holds one region: slug, name, description and seven Boolean continent flags, package-private so
 * that Region can set them from an anonymous subclass. toString calls toString on every flag, so
 * each must be non-null first.
 */
package GalsaVik.DomainType;

public class RegionType {

    String slug;
    String name;
    String description;
    Boolean isAfrica;
    Boolean isAntarctica;
    Boolean isAsia;
    Boolean isEurope;
    Boolean isNorthAmerica;
    Boolean isOceania;
    Boolean isSouthAmerica;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isAfrica: " + isAfrica.toString() + " isAntarctica: " + isAntarctica.toString() + " isAsia: " + isAsia.toString() + " isEurope: " + isEurope.toString() + " isNorthAmerica: " + isNorthAmerica.toString() + " isOceania: " + isOceania.toString() + " isSouthAmerica: " + isSouthAmerica.toString() + "]";

    }

}
