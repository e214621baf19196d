/*
 * Builds fixed catalogues of feature, allotment, contact, contract and webhook types, one getter
 * per catalogue, and keeps no state on the Pool instance between calls. Each getter uses
 * double-brace initialization: an anonymous ArrayList subclass whose initializer calls add, and
 * for every entry an anonymous subclass of the element type whose initializer writes that type's
 * package-private fields directly, which only works because the element types share this package.
 * Within each list the slugs are distinct, and exactly one is* flag is true, the one that matches
 * the slug. Every call allocates a new list and new entries, so a caller changing its list does
 * not affect the next call.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

/**
 * Final and without fields, so an instance only serves as a handle for the getters, and any two
 * instances return the same catalogue content.
 */
public final class Pool {

    /**
     * Returns nine feature types in the order of the add calls below, salesforce at index 0 and
     * harvester at index 8, so reordering the adds changes what any index-based caller sees.
     */
    public ArrayList<FeatureType> GetFeatureType() {

        // The outer braces declare an anonymous ArrayList subclass and the inner braces are its
        // instance initializer, so the adds run during construction; because it is created in an
        // instance method, the anonymous list also holds a reference to this Pool.
        return new ArrayList<FeatureType>() {
            {

                // Each entry is an anonymous subclass of FeatureType, so getClass() on an element
                // is not FeatureType.class, although instanceof FeatureType holds.
                add(new FeatureType() {
                    {
                        // The slug is the lowercase key of the entry and differs from the display
                        // name in spacing and case, for example apiaccess against API Access, so
                        // lookups go by slug.
                        slug = "salesforce";
                        name = "Salesforce";
                        // Every description in these catalogues is an empty string, not null.
                        description = "";
                        isSalesforce = true;
                        isApiAccess = false;
                        isMarketo = false;
                        isEmailMasking = false;
                        isWhiteLabeling = false;
                        isAgents = false;
                        isVisaCheckout = false;
                        isCanvas = false;
                        // All nine flags are assigned on every entry, one true and eight false, so
                        // a caller can test a single flag instead of comparing slugs.
                        isHarvesterPPP = false;
                    }
                });

                add(new FeatureType() {
                    {
                        slug = "apiaccess";
                        name = "API Access";
                        description = "";
                        isSalesforce = false;
                        isApiAccess = true;
                        isMarketo = false;
                        isEmailMasking = false;
                        isWhiteLabeling = false;
                        isAgents = false;
                        isVisaCheckout = false;
                        isCanvas = false;
                        isHarvesterPPP = false;
                    }
                });

                add(new FeatureType() {
                    {
                        slug = "marketo";
                        name = "Marketo";
                        description = "";
                        isSalesforce = false;
                        isApiAccess = false;
                        isMarketo = true;
                        isEmailMasking = false;
                        isWhiteLabeling = false;
                        isAgents = false;
                        isVisaCheckout = false;
                        isCanvas = false;
                        isHarvesterPPP = false;
                    }
                });

                add(new FeatureType() {
                    {
                        slug = "emailmasking";
                        name = "Email Masking";
                        description = "";
                        isSalesforce = false;
                        isApiAccess = false;
                        isMarketo = false;
                        isEmailMasking = true;
                        isWhiteLabeling = false;
                        isAgents = false;
                        isVisaCheckout = false;
                        isCanvas = false;
                        isHarvesterPPP = false;
                    }
                });

                add(new FeatureType() {
                    {
                        slug = "whitelabeling";
                        name = "White Labeling";
                        description = "";
                        isSalesforce = false;
                        isApiAccess = false;
                        isMarketo = false;
                        isEmailMasking = false;
                        isWhiteLabeling = true;
                        isAgents = false;
                        isVisaCheckout = false;
                        isCanvas = false;
                        isHarvesterPPP = false;
                    }
                });

                add(new FeatureType() {
                    {
                        slug = "agents";
                        name = "Agents";
                        description = "";
                        isSalesforce = false;
                        isApiAccess = false;
                        isMarketo = false;
                        isEmailMasking = false;
                        isWhiteLabeling = false;
                        isAgents = true;
                        isVisaCheckout = false;
                        isCanvas = false;
                        isHarvesterPPP = false;
                    }
                });

                add(new FeatureType() {
                    {
                        slug = "visacheckout";
                        // The display name here has no space, unlike two-word names such as Email
                        // Masking.
                        name = "VisaCheckout";
                        description = "";
                        isSalesforce = false;
                        isApiAccess = false;
                        isMarketo = false;
                        isEmailMasking = false;
                        isWhiteLabeling = false;
                        isAgents = false;
                        isVisaCheckout = true;
                        isCanvas = false;
                        isHarvesterPPP = false;
                    }
                });

                add(new FeatureType() {
                    {
                        slug = "canvas";
                        name = "Canvas";
                        description = "";
                        isSalesforce = false;
                        isApiAccess = false;
                        isMarketo = false;
                        isEmailMasking = false;
                        isWhiteLabeling = false;
                        isAgents = false;
                        isVisaCheckout = false;
                        isCanvas = true;
                        isHarvesterPPP = false;
                    }
                });

                add(new FeatureType() {
                    {
                        // The slug leaves out the parenthesised part of the name, so a lookup must
                        // use harvester, not the displayed text.
                        slug = "harvester";
                        name = "Harvester (PPP)";
                        description = "";
                        isSalesforce = false;
                        isApiAccess = false;
                        isMarketo = false;
                        isEmailMasking = false;
                        isWhiteLabeling = false;
                        isAgents = false;
                        isVisaCheckout = false;
                        isCanvas = false;
                        isHarvesterPPP = true;
                    }
                });

            }
        };

    }

    /**
     * Returns the three allotment types, with exactly one of isListly, isCIO and isGalsaVik true
     * per entry. The flags are Boolean objects, so each must be assigned here or toString on that
     * entry throws.
     */
    public ArrayList<PoolAllotmentType> GetPoolAllotmentType() {

        // Entries come in the order listly, cio, galsavik, and each call builds a new list with
        // new anonymous PoolAllotmentType subclasses.
        return new ArrayList<PoolAllotmentType>() {
            {

                add(new PoolAllotmentType() {
                    {
                        slug = "listly";
                        name = "Listly";
                        description = "";
                        isListly = true;
                        isCIO = false;
                        isGalsaVik = false;
                    }
                });

                add(new PoolAllotmentType() {
                    {
                        // The slug cio also appears in the contract catalogue, but there as a
                        // PoolContractType, so a slug alone identifies an entry only together with
                        // the list it came from.
                        slug = "cio";
                        name = "CIO";
                        description = "";
                        isListly = false;
                        isCIO = true;
                        isGalsaVik = false;
                    }
                });

                add(new PoolAllotmentType() {
                    {
                        slug = "galsavik";
                        name = "GalsaVik";
                        description = "";
                        isListly = false;
                        isCIO = false;
                        isGalsaVik = true;
                    }
                });

            }
        };

    }

    /**
     * Returns two contact types, full then create; both flags are assigned on each entry, so
     * PoolContactType.toString can be called on either without meeting a null.
     */
    public ArrayList<PoolContactType> GetPoolContactType() {

        return new ArrayList<PoolContactType>() {
            {

                add(new PoolContactType() {
                    {
                        slug = "full";
                        // Slug and display name differ in wording here: full is shown as Team
                        // Manager, and create below as Event Create Only.
                        name = "Team Manager";
                        description = "";
                        isFull = true;
                        isCreate = false;
                    }
                });

                add(new PoolContactType() {
                    {
                        slug = "create";
                        name = "Event Create Only";
                        description = "";
                        isFull = false;
                        isCreate = true;
                    }
                });

            }
        };

    }

    /**
     * Returns eight contract types in the order cio, intro, trial, pro, premier, premierPlus,
     * custom, internal; each sets all eight flags with exactly one true, which
     * PoolContractType.toString needs since it calls toString on every flag.
     */
    public ArrayList<PoolContractType> GetPoolContractType() {

        return new ArrayList<PoolContractType>() {
            {

                add(new PoolContractType() {
                    {
                        slug = "cio";
                        name = "CIO";
                        description = "";
                        isCIO = true;
                        isIntro = false;
                        isTrial = false;
                        isPro = false;
                        isPremier = false;
                        isPremierPlus = false;
                        isCustom = false;
                        isInternal = false;
                    }
                });

                add(new PoolContractType() {
                    {
                        slug = "intro";
                        name = "Intro";
                        description = "";
                        isCIO = false;
                        isIntro = true;
                        isTrial = false;
                        isPro = false;
                        isPremier = false;
                        isPremierPlus = false;
                        isCustom = false;
                        isInternal = false;
                    }
                });

                add(new PoolContractType() {
                    {
                        slug = "trial";
                        name = "Trial";
                        description = "";
                        isCIO = false;
                        isIntro = false;
                        isTrial = true;
                        isPro = false;
                        isPremier = false;
                        isPremierPlus = false;
                        isCustom = false;
                        isInternal = false;
                    }
                });

                add(new PoolContractType() {
                    {
                        slug = "pro";
                        name = "Pro";
                        description = "";
                        isCIO = false;
                        isIntro = false;
                        isTrial = false;
                        isPro = true;
                        isPremier = false;
                        isPremierPlus = false;
                        isCustom = false;
                        isInternal = false;
                    }
                });

                add(new PoolContractType() {
                    {
                        slug = "premier";
                        name = "Premier";
                        description = "";
                        isCIO = false;
                        isIntro = false;
                        isTrial = false;
                        isPro = false;
                        isPremier = true;
                        isPremierPlus = false;
                        isCustom = false;
                        isInternal = false;
                    }
                });

                add(new PoolContractType() {
                    {
                        // This slug is camel case while every other slug in this file is all
                        // lowercase, so a case-sensitive match must use premierPlus exactly.
                        slug = "premierPlus";
                        name = "Premier Plus";
                        description = "";
                        isCIO = false;
                        isIntro = false;
                        isTrial = false;
                        isPro = false;
                        isPremier = false;
                        isPremierPlus = true;
                        isCustom = false;
                        isInternal = false;
                    }
                });

                add(new PoolContractType() {
                    {
                        slug = "custom";
                        name = "Custom";
                        description = "";
                        isCIO = false;
                        isIntro = false;
                        isTrial = false;
                        isPro = false;
                        isPremier = false;
                        isPremierPlus = false;
                        isCustom = true;
                        isInternal = false;
                    }
                });

                add(new PoolContractType() {
                    {
                        slug = "internal";
                        name = "Internal";
                        description = "";
                        isCIO = false;
                        isIntro = false;
                        isTrial = false;
                        isPro = false;
                        isPremier = false;
                        isPremierPlus = false;
                        isCustom = false;
                        isInternal = true;
                    }
                });

            }
        };

    }

    /**
     * Returns a one-entry list that holds only the check-in webhook type.
     */
    public ArrayList<PoolWebhookType> GetPoolWebhookType() {

        return new ArrayList<PoolWebhookType>() {
            {

                add(new PoolWebhookType() {
                    {
                        // The slug has no hyphen while the name is Check-In, so a lookup must use
                        // checkin.
                        slug = "checkin";
                        name = "Check-In";
                        description = "";
                        // isCheckin is the only flag of PoolWebhookType; leaving it unset would
                        // make toString throw when it calls isCheckin.toString().
                        isCheckin = true;
                    }
                });

            }
        };

    }

}
