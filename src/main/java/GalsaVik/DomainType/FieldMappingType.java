/*
 * Holds a field mapping type as a slug, name and description with five Boolean flags; the fields
 * have package access and no accessors here.
 */
package GalsaVik.DomainType;

public class FieldMappingType {

    String slug;
    String name;
    String description;
    Boolean isSalesforceImportLead;
    Boolean isSalesforceImportContact;
    Boolean isSalesforceExportLead;
    Boolean isSalesforceExportContact;
    Boolean isMarketoFieldMapping;

    /**
     * Builds the line by dereferencing each flag, so a null flag throws NullPointerException while
     * null strings print as null.
     */
    public String toString( ) {
        return "FieldMappingType [ slug: " + slug + " name: " + name + " description: " + description
          + " isSalesforceImportLead: " + isSalesforceImportLead.toString() + " isSalesforceImportContact: "
          + isSalesforceImportContact.toString() + " isSalesforceExportLead: " + isSalesforceExportLead.toString()
          + " isSalesforceExportContact: " + isSalesforceExportContact.toString() + " isMarketoFieldMapping: "
          + isMarketoFieldMapping.toString() + "]";
    }
}
