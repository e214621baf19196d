/*
 * Builds the catalogue of column header kinds for imports. GetImportColumnHeaderType returns a new
 * ArrayList of 21 ImportColumnHeaderType entries, each filled in by an instance initializer with a
 * slug, a display name, an empty description and 21 Boolean flags, exactly one of them true. The
 * list is ordered alphabetically by slug, and that order matches the order the flags are declared
 * in ImportColumnHeaderType, so the entry at position n turns on the n-th flag. Nothing is shared
 * between calls: every call allocates fresh objects, so a caller can change the returned list
 * without affecting later calls.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

/**
 * Declares no fields, so every instance returns identical content. The method is an instance
 * method, so callers need an Import object to reach it.
 */
public final class Import
{
    /**
     * Rebuilds all 21 entries on every call instead of caching them. Holding on to one returned
     * list avoids repeated allocation, and separate calls never return the same list or element
     * objects.
     */
    public ArrayList<ImportColumnHeaderType> GetImportColumnHeaderType()
    {
        // Double-brace initialization creates an anonymous ArrayList subclass whose instance
        // initializer calls add. Each element is likewise an anonymous ImportColumnHeaderType
        // subclass, so getClass() on an element is not ImportColumnHeaderType itself. The
        // anonymous list also holds a reference to the enclosing Import instance, because it is
        // created in an instance method. The initializers can assign the fields directly only
        // because they are package-private and this class is in the same package.
        return new ArrayList<ImportColumnHeaderType>()
                   {{
                           // Address 1
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 0. The slug "address1" and the name
                                   // "Address 1" differ in case and spacing, so code that matches
                                   // on one of these strings cannot be given the other.
                                   this.slug = "address1";
                                   this.name = "Address 1";
                                   // Every entry in this list sets description to the empty
                                   // string, not null. When toString concatenates it, the result
                                   // is an empty gap rather than the text "null".
                                   this.description = "";
                                   // isAddress1 is the only flag set true here. The other 20 are
                                   // set false explicitly because they are boxed Boolean fields
                                   // that would otherwise stay null, and toString calls toString()
                                   // on every flag, which would then throw a NullPointerException.
                                   this.isAddress1 = true;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Address 2
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 1, slug "address2". It sits directly after
                                   // "address1" because the list follows alphabetical slug order.
                                   this.slug = "address2";
                                   this.name = "Address 2";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   // The second address line is told apart from the first only by
                                   // this flag and its slug. Apart from the "1"/"2" in slug and
                                   // name, the two entries share every value, including the empty
                                   // description.
                                   this.isAddress2 = true;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Arrival Alert
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 2. This is the first multi-word slug:
                                   // "arrivalAlert" is camel case, while the name "Arrival Alert"
                                   // is two capitalized, space-separated words.
                                   this.slug = "arrivalAlert";
                                   this.name = "Arrival Alert";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   // isArrivalAlert is the third flag declared in
                                   // ImportColumnHeaderType, matching this entry's zero-based
                                   // position 2.
                                   this.isArrivalAlert = true;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Check In Notes
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 3. The name "Check In Notes" treats "In" as
                                   // its own word, so the slug capitalizes it as "checkInNotes".
                                   // That also places it before "city" alphabetically, because 'h'
                                   // sorts before 'i'.
                                   this.slug = "checkInNotes";
                                   this.name = "Check In Notes";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   // The only true flag here is isCheckInNotes. A separate
                                   // isInvitationNotes flag belongs to the entry at position 10,
                                   // so the two kinds of notes never share an entry.
                                   this.isCheckInNotes = true;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // City
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 4. Slug "city" and name "City" differ only
                                   // in the case of the first letter.
                                   this.slug = "city";
                                   this.name = "City";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   // isCity is the fifth declared flag, keeping the diagonal
                                   // pattern: the entry at position 4 turns on flag number 4,
                                   // counting from zero.
                                   this.isCity = true;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Company
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 5. The slug "company" also appears in
                                   // Integration.GetUserAttributeInfoFieldType. The two lists are
                                   // built independently and share no objects.
                                   this.slug = "company";
                                   this.name = "Company";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   // Only isCompany is true. "company" sorts before "country"
                                   // because 'm' comes before 'u', which is why this entry
                                   // precedes the next one.
                                   this.isCompany = true;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Country
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 6, slug "country", name "Country".
                                   this.slug = "country";
                                   this.name = "Country";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   // isCountry, the seventh declared flag, is the only true value
                                   // for the entry at zero-based position 6.
                                   this.isCountry = true;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});
                           
                           // Email
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 7, slug "email", name "Email".
                                   this.slug = "email";
                                   this.name = "Email";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   // Only isEmail is true. Like every other entry, the remaining
                                   // flags are written out as false so none of them is left null.
                                   this.isEmail = true;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // First Name
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 8. The camel-case slug "firstName" pairs
                                   // with the spaced name "First Name", the same pattern as
                                   // "lastName" at position 11.
                                   this.slug = "firstName";
                                   this.name = "First Name";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   // isFirstName is the ninth declared flag. It is true here and
                                   // false in all 20 other entries.
                                   this.isFirstName = true;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Ignored
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 9, slug "ignored", name "Ignored". It is
                                   // built like every other entry, with its own dedicated flag.
                                   this.slug = "ignored";
                                   this.name = "Ignored";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   // isIgnored is the only true flag. Every other entry sets
                                   // isIgnored to false explicitly.
                                   this.isIgnored = true;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Invitation Notes
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 10, slug "invitationNotes". It sorts after
                                   // "ignored" because 'n' follows 'g'.
                                   this.slug = "invitationNotes";
                                   this.name = "Invitation Notes";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   // Only isInvitationNotes is true. It is distinct from
                                   // isCheckInNotes, which is turned on only by the entry at
                                   // position 3.
                                   this.isInvitationNotes = true;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});
                           
                           // Last Name
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 11, slug "lastName", name "Last Name".
                                   this.slug = "lastName";
                                   this.name = "Last Name";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   // isLastName is the twelfth declared flag, matching zero-based
                                   // position 11.
                                   this.isLastName = true;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Other
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 12, slug "other", name "Other". Like
                                   // "ignored", it has a dedicated flag rather than leaving all
                                   // flags false.
                                   this.slug = "other";
                                   this.name = "Other";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   // Only isOther is true. No entry in this list has all 21 flags
                                   // false.
                                   this.isOther = true;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Position
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 13. The slug "position" also appears in
                                   // Integration's user attribute field list, built separately.
                                   this.slug = "position";
                                   this.name = "Position";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   // Only isPosition is true. "position" sorts before "postalCode"
                                   // because the fourth letters are 'i' and 't'.
                                   this.isPosition = true;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Postal Code
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 14. The slug "postalCode" pairs with the
                                   // name "Postal Code".
                                   this.slug = "postalCode";
                                   this.name = "Postal Code";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   // isPostalCode is the fifteenth declared flag, matching
                                   // zero-based position 14.
                                   this.isPostalCode = true;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Quantity
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 15, slug "quantity", name "Quantity".
                                   this.slug = "quantity";
                                   this.name = "Quantity";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   // Only isQuantity is true. The flag is a Boolean like the
                                   // others; this entry holds no numeric value.
                                   this.isQuantity = true;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // State
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 16, slug "state", name "State".
                                   this.slug = "state";
                                   this.name = "State";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   // isState is the seventeenth declared flag and the only one
                                   // true for this entry.
                                   this.isState = true;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Telephone
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 17. Here the slug "telephone" and the name
                                   // "Mobile Phone" share no words. The user attribute entry with
                                   // the same slug in Integration is named "Telephone", so
                                   // matching on the name finds different entries in the two
                                   // lists.
                                   this.slug = "telephone";
                                   this.name = "Mobile Phone";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   // isTelephone is the eighteenth declared flag. For example, the
                                   // entry at zero-based position 17 turns on flag 17, following
                                   // the same pattern as every other entry.
                                   this.isTelephone = true;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Ticket Status
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 18. The slug "ticketStatus" sorts before
                                   // "ticketType" because 'S' precedes 'T'.
                                   this.slug = "ticketStatus";
                                   this.name = "Ticket Status";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   // Only isTicketStatus is true. It is separate from
                                   // isTicketType, which only the next entry turns on.
                                   this.isTicketStatus = true;
                                   this.isTicketType = false;
                                   this.isTitle = false;
                               }});

                           // Access Type
                           add(new ImportColumnHeaderType()
                           {{
                                   // Entry at position 19. The slug "ticketType" and the flag
                                   // isTicketType keep the word "ticket", but the display name is
                                   // "Access Type". Matching on the name "Ticket Type" finds no
                                   // entry.
                                   this.slug = "ticketType";
                                   this.name = "Access Type";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   // isTicketType is the twentieth declared flag and the only true
                                   // one here, even though the display name reads "Access Type".
                                   this.isTicketType = true;
                                   this.isTitle = false;
                               }});

                           // Title
                           add(new ImportColumnHeaderType()
                           {{
                                   // Last entry, at position 20, which makes the list size 21. The
                                   // slug "title" also appears in Integration's user attribute
                                   // field list.
                                   this.slug = "title";
                                   this.name = "Title";
                                   this.description = "";
                                   this.isAddress1 = false;
                                   this.isAddress2 = false;
                                   this.isArrivalAlert = false;
                                   this.isCheckInNotes = false;
                                   this.isCity = false;
                                   this.isCompany = false;
                                   this.isCountry = false;
                                   this.isEmail = false;
                                   this.isFirstName = false;
                                   this.isIgnored = false;
                                   this.isInvitationNotes = false;
                                   this.isLastName = false;
                                   this.isOther = false;
                                   this.isPosition = false;
                                   this.isPostalCode = false;
                                   this.isQuantity = false;
                                   this.isState = false;
                                   this.isTelephone = false;
                                   this.isTicketStatus = false;
                                   this.isTicketType = false;
                                   // isTitle is the twenty-first and last declared flag. It closes
                                   // the pattern in which entry n turns on flag n.
                                   this.isTitle = true;
                               }});
                                        
                       }};
    }
}
