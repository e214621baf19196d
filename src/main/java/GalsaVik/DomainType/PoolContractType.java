/*
 * Holds one contract type: slug, name, description and eight Boolean plan flags, all
 * package-private so that same-package code such as Pool can set them. toString concatenates every
 * field and calls toString on each flag, so all eight must be non-null before it is called.
 */
package GalsaVik.DomainType;

public class PoolContractType {

    String slug;
    String name;
    String description;
    Boolean isCIO;
    Boolean isIntro;
    Boolean isTrial;
    Boolean isPro;
    Boolean isPremier;
    Boolean isPremierPlus;
    Boolean isCustom;
    Boolean isInternal;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isCIO: " + isCIO.toString() + " isIntro: " + isIntro.toString() + " isTrial: " + isTrial.toString() + " isPro: " + isPro.toString() + " isPremier: " + isPremier.toString() + " isPremierPlus: " + isPremierPlus.toString() + " isCustom: " + isCustom.toString() + " isInternal: " + isInternal.toString() + "]";

    }

}
