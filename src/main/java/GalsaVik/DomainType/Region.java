/*
 * Builds the list of seven continental regions as a new ArrayList per call. It uses double-brace
 * initialization, adding one anonymous RegionType subclass per region and setting that subclass's
 * package-private fields in an instance initializer. Entries run in alphabetical order from africa
 * to south-america, and each sets all seven flags with exactly one true, the one matching its
 * slug.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

/**
 * Final and without state, so any instance returns the same content.
 */
public final class Region {

    /**
     * Positions follow the add order below, so index 0 is africa and index 6 is south-america;
     * each caller gets a mutable list built for that call.
     */
    public ArrayList<RegionType> GetRegionType() {

        return new ArrayList<RegionType>() {
            {

                // The element is an anonymous subclass of RegionType, so getClass() on it differs
                // from RegionType.class even though instanceof RegionType holds.
                add(new RegionType() {
                    {
                        slug = "africa";
                        name = "Africa";
                        description = "";
                        // All seven flags are assigned on every entry, because RegionType.toString
                        // calls toString on each one and would throw on a null.
                        isAfrica = true;
                        isAntarctica = false;
                        isAsia = false;
                        isEurope = false;
                        isNorthAmerica = false;
                        isOceania = false;
                        isSouthAmerica = false;
                    }
                });

                add(new RegionType() {
                    {
                        slug = "antarctica";
                        name = "Antarctica";
                        description = "";
                        isAfrica = false;
                        isAntarctica = true;
                        isAsia = false;
                        isEurope = false;
                        isNorthAmerica = false;
                        isOceania = false;
                        isSouthAmerica = false;
                    }
                });

                add(new RegionType() {
                    {
                        slug = "asia";
                        name = "Asia";
                        description = "";
                        isAfrica = false;
                        isAntarctica = false;
                        isAsia = true;
                        isEurope = false;
                        isNorthAmerica = false;
                        isOceania = false;
                        isSouthAmerica = false;
                    }
                });

                add(new RegionType() {
                    {
                        slug = "europe";
                        name = "Europe";
                        description = "";
                        isAfrica = false;
                        isAntarctica = false;
                        isAsia = false;
                        isEurope = true;
                        isNorthAmerica = false;
                        isOceania = false;
                        isSouthAmerica = false;
                    }
                });

                add(new RegionType() {
                    {
                        // Two-word regions use hyphenated lowercase slugs, north-america and
                        // south-america, unlike run-together slugs such as apiaccess in Pool, so a
                        // match must include the hyphen.
                        slug = "north-america";
                        name = "North America";
                        description = "";
                        isAfrica = false;
                        isAntarctica = false;
                        isAsia = false;
                        isEurope = false;
                        isNorthAmerica = true;
                        isOceania = false;
                        isSouthAmerica = false;
                    }
                });

                add(new RegionType() {
                    {
                        slug = "oceania";
                        name = "Oceania";
                        description = "";
                        isAfrica = false;
                        isAntarctica = false;
                        isAsia = false;
                        isEurope = false;
                        isNorthAmerica = false;
                        isOceania = true;
                        isSouthAmerica = false;
                    }
                });

                add(new RegionType() {
                    {
                        slug = "south-america";
                        name = "South America";
                        description = "";
                        isAfrica = false;
                        isAntarctica = false;
                        isAsia = false;
                        isEurope = false;
                        isNorthAmerica = false;
                        isOceania = false;
                        isSouthAmerica = true;
                    }
                });

            }

        };

    }

}
