/*
 * Holds a feature type as a slug, name and description with nine Boolean flags, which toString
 * prints in declaration order.
 */
package GalsaVik.DomainType;

public class FeatureType {
    String slug;
    String name;
    String description;
    Boolean isSalesforce;
    Boolean isApiAccess;
    Boolean isMarketo;
    Boolean isEmailMasking;
    Boolean isWhiteLabeling;
    Boolean isAgents;
    Boolean isVisaCheckout;
    Boolean isCanvas;
    Boolean isHarvesterPPP;
    
    /**
     * String fields print null when unset, but every Boolean flag must be non-null, since calling
     * toString() on a null one throws NullPointerException.
     */
    public String toString( ) {
        return "FeatureType [ slug: " + slug + " name: " + name + " description: " + description + " isSalesforce: " + isSalesforce.toString() + " isApiAccess: " + isApiAccess.toString() + " isMarketo: " + isMarketo.toString() + " isEmailMasking: " + isEmailMasking.toString() + " isWhiteLabeling: " + isWhiteLabeling.toString() + " isAgents: " + isAgents.toString() + " isVisaCheckout: " + isVisaCheckout.toString() + " isCanvas: " + isCanvas.toString() + " isHarvesterPPP: " + isHarvesterPPP.toString() + "]";
    }
}
