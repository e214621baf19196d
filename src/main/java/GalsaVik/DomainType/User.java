/*
 * Builds fixed catalogs of typed lookup entries for users: event roles, permission roles, external
 * providers, token states, attribute namespaces, identifier kinds, permission kinds and role
 * scopes. Each of the eight public methods builds and returns a new ArrayList through double-brace
 * initialization, and each entry is an anonymous subclass whose initializer sets a slug, a display
 * name, a description and a group of boolean flags. In every entry exactly one flag of its group
 * is true, so a caller can match either on the slug string or on that single true flag. User
 * declares no fields, so the methods share no state and can be called in any order and any number
 * of times.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

//-------------------------------------------------------------------------------
public final class User
{
   //************************************************************************************************
   public ArrayList<EventRoleType> GetEventRoleType() 
   {
      // Every call builds and returns a new list, so a caller that adds, removes or edits entries
      // changes only its own copy, and the next call starts again from these five roles. The
      // double braces declare an anonymous subclass of ArrayList whose instance initializer runs
      // the add calls. Because it is created in an instance method, that subclass keeps a
      // reference to this User for as long as the list is alive.
      // Entries come back in insertion order: organizer, assistant, support, check-in-staff,
      // read-only, at indexes 0 to 4.
      return new ArrayList<EventRoleType>()
      {
         {
            // Each entry is an anonymous subclass of EventRoleType created inside the list's own
            // initializer. Its enclosing instance is that list, and the list's enclosing instance
            // is this User, so holding any one element keeps the list and the User reachable.
            // getClass() on an element returns its anonymous class rather than EventRoleType, so
            // an exact class comparison sees five different classes in this list.
            add(new EventRoleType()
            {
               {
                  // The slug is the lowercase, hyphen-joined key, while name is the spaced,
                  // capitalized label. For example, index 3 pairs "check-in-staff" with "Check In
                  // Staff". Matching on the slug and showing the name keeps the two uses separate.
                  slug = "organizer";
                  name = "Organizer";
                  // Only the event-role entries carry a non-empty description. Every entry in the
                  // other seven catalogs of User sets description to an empty string, so text
                  // meant for display is present only here.
                  description = "An Organizer has read and write access to all event related features."; 
                     
                  // These five flags form a one-hot set. Across the five entries each flag is true
                  // in exactly one entry, and each entry has exactly one true flag. For this list,
                  // testing isOrganizer on an element therefore gives the same answer as comparing
                  // its slug with "organizer". An entry added here must assign all five flags
                  // explicitly to keep that rule.
                  isOrganizer = true;      
                  isAssistant = false;
                  isSupport = false;
                  isCheckInStaff = false;
                  isReadOnly = false;
               }
            }); 
            
            // Index 1. Only this entry sets isAssistant, so list.get(1).isAssistant is true and
            // every other element has it false.
            add(new EventRoleType()
            {
               {
                  slug = "assistant";
                  name = "Assistant";
                  description = "An Assistant can view event settings, manage the guest list, handle check-ins and view reports."; 
                  
                  // Every flag is assigned even when false, so an entry's state does not depend on
                  // whatever initial values EventRoleType itself gives these fields.
                  isOrganizer = false;      
                  isAssistant = true;
                  isSupport = false;
                  isCheckInStaff = false;
                  isReadOnly = false;
               }
            }); 
            
            // Index 2. The slug "support" also identifies this entry by itself, because no other
            // slug in the list repeats it.
            add(new EventRoleType()
            {
               {
                  slug = "support";
                  name = "Support";
                  description = "Support can view event details, manage guest lists, and handle check-ins."; 
                  
                  isOrganizer = false;      
                  isAssistant = false;
                  isSupport = true;
                  isCheckInStaff = false;
                  isReadOnly = false;
               }
            }); 
            
            // Index 3. This is the only event-role slug with two hyphens, which shows that slugs
            // in this list can be multi-word keys, not single tokens.
            add(new EventRoleType()
            {
               {
                  slug = "check-in-staff";
                  name = "Check In Staff";
                  description = "Check In Staff can view event details, the guest list, and can check guests in."; 
                  
                  isOrganizer = false;      
                  isAssistant = false;
                  isSupport = false;
                  isCheckInStaff = true;
                  isReadOnly = false;
               }
            }); 
            
            // Index 4 and the last entry, so size() of the returned list is 5. A loop that stops
            // at the first true isReadOnly reaches this entry only after checking the other four.
            add(new EventRoleType()
            {
               {
                  slug = "read-only";
                  name = "Read Only";
                  description = "Read Only can only view event details."; 
                  
                  isOrganizer = false;      
                  isAssistant = false;
                  isSupport = false;
                  isCheckInStaff = false;
                  isReadOnly = true;
               }
            });
         }
      };
   }
   
   //************************************************************************************************
   public ArrayList<ProviderType> GetProviderType() 
   {
      // A new list is built on every call, holding four providers at indexes 0 to 3.
      return new ArrayList<ProviderType>()
      {
         {
            // Index 0. These provider entries are separate objects from the attribute-namespace
            // entries that share slugs, so changing one never affects the other.
            add(new ProviderType()
            {
               {
                  // The slug "google" also appears in GetUserAttributeNamespaceType, and
                  // "salesforce" in both lists as well. The two lists are built on their own and
                  // hold different element types, so an equal slug yields two distinct objects of
                  // unrelated classes.
                  slug = "google";
                  name = "Google";
                  // Provider descriptions are empty strings, so any label shown for a provider has
                  // to come from name.
                  description = ""; 
                     
                  // Four flags, one-hot across the four entries. The true flag for each index is:
                  // 0 isGoogle, 1 isMarketo, 2 isLinkedIn, 3 isSalesforce.
                  isGoogle = true;      
                  isMarketo = false;
                  isLinkedIn = false;
                  isSalesforce = false;
               }
            }); 
            
            // Index 1. Marketo is the only provider slug with no counterpart slug in the
            // attribute-namespace catalog.
            add(new ProviderType()
            {
               {
                  slug = "marketo";
                  name = "Marketo";
                  description = ""; 
                     
                  isGoogle = false;      
                  isMarketo = true;
                  isLinkedIn = false;
                  isSalesforce = false;
               }
            });   
            
            // Index 2. The name "Linked In" is the same as the attribute-namespace entry's name,
            // but the slugs differ, as the next line shows.
            add(new ProviderType()
            {
               {
                  // This slug uses an underscore, "linked_in", while the namespace entry with the
                  // same name uses "linked-in". Comparing slugs across the two catalogs does not
                  // pair them, although comparing names does.
                  slug = "linked_in";
                  name = "Linked In";
                  description = ""; 
                     
                  isGoogle = false;      
                  isMarketo = false;
                  isLinkedIn = true;
                  isSalesforce = false;
               }
            }); 
            
            // Index 3 and the last provider, so the returned list always has size 4.
            add(new ProviderType()
            {
               {
                  slug = "salesforce";
                  name = "Salesforce";
                  description = ""; 
                     
                  isGoogle = false;      
                  isMarketo = false;
                  isLinkedIn = false;
                  isSalesforce = true;
               }
            });
         }
      };
   }
   
   //************************************************************************************************
   public ArrayList<RoleType> GetRoleType() 
   {
      // Same pattern as GetEventRoleType: a new list on every call. There are 24 roles for 24
      // flags, one role per flag.
      // Entries come back in insertion order, from index 0 ("none") to index 23 ("pool-contact").
      return new ArrayList<RoleType>()
      {
         {
            // Index 0. Every RoleType entry below assigns all 24 flags explicitly. Because an
            // entry added later must also set every flag, adding a twenty-fifth flag means
            // touching all 24 initializers to keep them uniform.
            add(new RoleType()
            {
               {
                  // "none" is an ordinary entry with its own flag. It is not a missing value, so
                  // an empty or null role is never represented by this list.
                  slug = "none";
                  name = "None";
                  description = ""; 
                  // One-hot across 24 flags. For example, "admin" at index 2 has isAdmin true and
                  // all 23 others false, so admin here does not imply isEventCrud or any other
                  // flag. Combining permissions takes more than one entry, since no single entry
                  // sets two flags.
                  isNone = true;      
                  isUser = false;
                  isAdmin = false;
                  isEventCrud = false;
                  isEventView = false;
                  isTicketBlockCrud = false;
                  isTicketBlockView = false;
                  isAddressBookCrud = false;
                  isAddressBookView = false;
                  isUserCrud = false;
                  isUserView = false;
                  isListView = false;
                  isListCrud = false;
                  isUpload = false;
                  isEmail = false;
                  isReports = false;
                  isMassRemove = false;
                  isCustomLayout = false;
                  isPayments = false;
                  isWillCall = false;
                  isPartner = false;
                  isInventoryRecords = false;
                  isContestScores = false;
                  isPoolContact = false;
               }
            }); 
            
            // Index 1. Only this entry has isUser true.
            add(new RoleType()
            {
               {
                  slug = "user";
                  name = "User";
                  description = ""; 
                  isNone = false;      
                  isUser = true;
                  isAdmin = false;
                  isEventCrud = false;
                  isEventView = false;
                  isTicketBlockCrud = false;
                  isTicketBlockView = false;
                  isAddressBookCrud = false;
                  isAddressBookView = false;
                  isUserCrud = false;
                  isUserView = false;
                  isListView = false;
                  isListCrud = false;
                  isUpload = false;
                  isEmail = false;
                  isReports = false;
                  isMassRemove = false;
                  isCustomLayout = false;
                  isPayments = false;
                  isWillCall = false;
                  isPartner = false;
                  isInventoryRecords = false;
                  isContestScores = false;
                  isPoolContact = false;
               }
            });  
            
            // Index 2. Its slug "admin" is a plain word like "none" and "user", unlike the
            // hyphenated permission slugs that follow.
            add(new RoleType()
            {
               {
                  slug = "admin";
                  name = "Admin";
                  description = ""; 
                  isNone = false;      
                  isUser = false;
                  isAdmin = true;
                  isEventCrud = false;
                  isEventView = false;
                  isTicketBlockCrud = false;
                  isTicketBlockView = false;
                  isAddressBookCrud = false;
                  isAddressBookView = false;
                  isUserCrud = false;
                  isUserView = false;
                  isListView = false;
                  isListCrud = false;
                  isUpload = false;
                  isEmail = false;
                  isReports = false;
                  isMassRemove = false;
                  isCustomLayout = false;
                  isPayments = false;
                  isWillCall = false;
                  isPartner = false;
                  isInventoryRecords = false;
                  isContestScores = false;
                  isPoolContact = false;
               }
            }); 
            
            // Index 3, the first of four CRUD/View pairs: event, ticket block, address book and
            // user. In each of these pairs the CRUD entry comes directly before the View entry.
            add(new RoleType()
            {
               {
                  slug = "event-crud";
                  name = "Event CRUD";
                  description = ""; 
                  isNone = false;      
                  isUser = false;
                  isAdmin = false;
                  isEventCrud = true;
                  // isEventView is false even on the CRUD entry, so holding event-crud does not by
                  // itself turn on event viewing in this data.
                  isEventView = false;
                  isTicketBlockCrud = false;
                  isTicketBlockView = false;
                  isAddressBookCrud = false;
                  isAddressBookView = false;
                  isUserCrud = false;
                  isUserView = false;
                  isListView = false;
                  isListCrud = false;
                  isUpload = false;
                  isEmail = false;
                  isReports = false;
                  isMassRemove = false;
                  isCustomLayout = false;
                  isPayments = false;
                  isWillCall = false;
                  isPartner = false;
                  isInventoryRecords = false;
                  isContestScores = false;
                  isPoolContact = false;
               }
            });
            
            // Index 4. It pairs with index 3 by sharing the "event-" slug prefix.
            add(new RoleType()
            {
               {
                  slug = "event-view";
                  name = "Event View";
                  description = ""; 
                  isNone = false;      
                  isUser = false;
                  isAdmin = false;
                  isEventCrud = false;
                  isEventView = true;
                  isTicketBlockCrud = false;
                  isTicketBlockView = false;
                  isAddressBookCrud = false;
                  isAddressBookView = false;
                  isUserCrud = false;
                  isUserView = false;
                  isListView = false;
                  isListCrud = false;
                  isUpload = false;
                  isEmail = false;
                  isReports = false;
                  isMassRemove = false;
                  isCustomLayout = false;
                  isPayments = false;
                  isWillCall = false;
                  isPartner = false;
                  isInventoryRecords = false;
                  isContestScores = false;
                  isPoolContact = false;
               }
            }); 
            
            // Index 5. The name "TicketBlock CRUD" runs the words together, while the slug splits
            // them into "ticket-block", so slug and name cannot be derived from each other
            // mechanically.
            add(new RoleType()
            {
               {
                  slug = "ticket-block-crud";
                  name = "TicketBlock CRUD";
                  description = ""; 
                  isNone = false;      
                  isUser = false;
                  isAdmin = false;
                  isEventCrud = false;
                  isEventView = false;
                  isTicketBlockCrud = true;
                  isTicketBlockView = false;
                  isAddressBookCrud = false;
                  isAddressBookView = false;
                  isUserCrud = false;
                  isUserView = false;
                  isListView = false;
                  isListCrud = false;
                  isUpload = false;
                  isEmail = false;
                  isReports = false;
                  isMassRemove = false;
                  isCustomLayout = false;
                  isPayments = false;
                  isWillCall = false;
                  isPartner = false;
                  isInventoryRecords = false;
                  isContestScores = false;
                  isPoolContact = false;
               }
            });   
            
            // Index 6, the View half of the ticket-block pair.
            add(new RoleType()
            {
               {
                  slug = "ticket-block-view";
                  name = "TicketBlock View";
                  description = ""; 
                  isNone = false;      
                  isUser = false;
                  isAdmin = false;
                  isEventCrud = false;
                  isEventView = false;
                  isTicketBlockCrud = false;
                  isTicketBlockView = true;
                  isAddressBookCrud = false;
                  isAddressBookView = false;
                  isUserCrud = false;
                  isUserView = false;
                  isListView = false;
                  isListCrud = false;
                  isUpload = false;
                  isEmail = false;
                  isReports = false;
                  isMassRemove = false;
                  isCustomLayout = false;
                  isPayments = false;
                  isWillCall = false;
                  isPartner = false;
                  isInventoryRecords = false;
                  isContestScores = false;
                  isPoolContact = false;
               }
            });      
            
            // Index 7. The initializer body is indented differently from the entries above, but it
            // assigns the same 24 flags in the same order.
            add(new RoleType()
            {
               {
               slug = "address-book-crud";
               name = "Address Book CRUD";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               // The sole true flag for index 7.
               isAddressBookCrud = true;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 8, the View half of the address-book pair.
            add(new RoleType()
            {
               {
               slug = "address-book-view";
               name = "Address Book View";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = true;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 9. The slug "user-crud" differs from the slug "user" at index 1, and the two
            // entries set different flags (isUserCrud against isUser).
            add(new RoleType()
            {
               {
               slug = "user-crud";
               name = "User CRUD";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = true;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 10, the View half of the user pair.
            add(new RoleType()
            {
               {
               slug = "user-view";
               name = "User View";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = true;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });  
            
            // Index 11. The list pair is ordered the other way round: "list-view" comes before
            // "list-crud" at index 12. Code that assumes the CRUD entry always precedes its View
            // entry would misread this pair.
            add(new RoleType()
            {
               {
               slug = "list-view";
               name = "List View";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = true;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 12, with isListCrud as its only true flag.
            add(new RoleType()
            {
               {
               slug = "list-crud";
               name = "List CRUD";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = true;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 13. From here on, every entry through index 23 stands alone with no CRUD/View
            // partner.
            add(new RoleType()
            {
               {
               slug = "upload";
               name = "Upload";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = true;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 14. The slug "email" also appears in GetUserIdentifierType, on an entry of a
            // different type whose flag is isEmail too. The two are unrelated objects, so a slug
            // search must also know which catalog it is searching.
            add(new RoleType()
            {
               {
               slug = "email";
               name = "Email";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = true;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 15.
            add(new RoleType()
            {
               {
               slug = "reports";
               name = "Reports";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = true;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });  
            
            // Index 16.
            add(new RoleType()
            {
               {
               slug = "mass-remove";
               name = "Mass Remove";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = true;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            }); 
            
            // Index 17.
            add(new RoleType()
            {
               {
               slug = "custom-layout";
               name = "Custom Layout";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = true;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });  
            
            // Index 18.
            add(new RoleType()
            {
               {
               slug = "payments";
               name = "Payments";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = true;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 19.
            add(new RoleType()
            {
               {
               slug = "will-call";
               name = "Will Call";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = true;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 20.
            add(new RoleType()
            {
               {
               slug = "partner";
               name = "Partner";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = true;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 21.
            add(new RoleType()
            {
               {
               slug = "inventory-records";
               name = "Inventory Records";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = true;
               isContestScores = false;
               isPoolContact = false;
               }
            });   
            
            // Index 22.
            add(new RoleType()
            {
               {
               slug = "contest-scores";
               name = "Contest Scores";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = true;
               isPoolContact = false;
               }
            });   
            
            // Index 23 and the last entry, so size() is 24, matching the 24 flags assigned in each
            // initializer.
            add(new RoleType()
            {
               {
               slug = "pool-contact";
               name = "Pool Contact";
               description = ""; 
               isNone = false;      
               isUser = false;
               isAdmin = false;
               isEventCrud = false;
               isEventView = false;
               isTicketBlockCrud = false;
               isTicketBlockView = false;
               isAddressBookCrud = false;
               isAddressBookView = false;
               isUserCrud = false;
               isUserView = false;
               isListView = false;
               isListCrud = false;
               isUpload = false;
               isEmail = false;
               isReports = false;
               isMassRemove = false;
               isCustomLayout = false;
               isPayments = false;
               isWillCall = false;
               isPartner = false;
               isInventoryRecords = false;
               isContestScores = false;
               isPoolContact = true;
               }
            });
         }
      };
   }
   
   //************************************************************************************************
   public ArrayList<TokenStateType> GetTokenStateType() 
   {
      // Builds a new three-entry list on each call, in the order success, failure, unknown at
      // indexes 0 to 2. As in the other methods, each element is an anonymous subclass created
      // inside the list's initializer and keeps that list reachable.
      return new ArrayList<TokenStateType>()
      {
         {
            // Index 0. Element objects are new on every call, so comparing results of two calls
            // with == is always false; compare slugs or flags instead.
            add(new TokenStateType()
            {
               {
                  slug = "success";
                  name = "Success";
                  description = ""; 
                     
                  // One-hot over three flags. A state that is neither success nor failure is
                  // carried by the separate "unknown" entry with isUnknown true, never by an entry
                  // with all three flags false.
                  isSuccess = true;      
                  isFailure = false;
                  isUnknown = false;
               }
            });
            
            // Index 1.
            add(new TokenStateType()
            {
               {
                  slug = "failure";
                  name = "Failure";
                  description = ""; 
                     
                  isSuccess = false;      
                  isFailure = true;
                  isUnknown = false;
               }
            });
            
            // Index 2, the last entry, so the list size is 3.
            add(new TokenStateType()
            {
               {
                  slug = "unknown";
                  name = "Unknown";
                  description = ""; 
                     
                  isSuccess = false;      
                  isFailure = false;
                  isUnknown = true;
               }
            });
         }
      };
   }

   //************************************************************************************************
   public ArrayList<UserAttributeNamespaceType> GetUserAttributeNamespaceType() 
   {
      // Builds a new ten-entry list on each call, in the order internal, info, hover, facebook,
      // linked-in, salesforce, twitter, convio, google, custom at indexes 0 to 9. Each entry
      // assigns all ten flags.
      return new ArrayList<UserAttributeNamespaceType>()
      {
         {
            // Index 0.
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "internal";
                  name = "Internal";
                  description = ""; 
                  
                  // One-hot across ten flags. Each entry's true flag sits at the same position in
                  // the assignment block as the entry's own index, from isInternal at index 0 to
                  // isCustom at index 9.
                  isInternal = true;  
                  isInfo = false;  
                  isHover = false;
                  isSpamReport = false;
                  isLinkedin = false;
                  isSalesforce = false;
                  isTwitter = false;
                  isConvio = false;
                  isGoogle = false;
                  isCustom = false;
               }
            });
            
            // Index 1.
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "info";
                  name = "Info";
                  description = ""; 
                  
                  isInternal = false;  
                  isInfo = true;  
                  isHover = false;
                  isSpamReport = false;
                  isLinkedin = false;
                  isSalesforce = false;
                  isTwitter = false;
                  isConvio = false;
                  isGoogle = false;
                  isCustom = false;
               }
            });
            
            // Index 2.
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "hover";
                  name = "Hover";
                  description = ""; 
                  
                  isInternal = false;  
                  isInfo = false;  
                  isHover = true;
                  isSpamReport = false;
                  isLinkedin = false;
                  isSalesforce = false;
                  isTwitter = false;
                  isConvio = false;
                  isGoogle = false;
                  isCustom = false;
               }
            });
            
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "facebook";
                  name = "Facebook";
                  description = ""; 
                  
                  isInternal = false;  
                  isInfo = false;  
                  isHover = false;
                  isSpamReport = true;
                  isLinkedin = false;
                  isSalesforce = false;
                  isTwitter = false;
                  isConvio = false;
                  isGoogle = false;
                  isCustom = false;
               }
            });
            
            // Index 4. The hyphenated slug "linked-in" is the form used in this catalog.
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "linked-in";
                  name = "Linked In";
                  description = ""; 
                  
                  isInternal = false;  
                  isInfo = false;  
                  isHover = false;
                  isSpamReport = false;
                  isLinkedin = true;
                  isSalesforce = false;
                  isTwitter = false;
                  isConvio = false;
                  isGoogle = false;
                  isCustom = false;
               }
            });
            
            // Index 5. Its slug equals that of the provider at index 3 of GetProviderType.
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "salesforce";
                  name = "Salesforce";
                  description = ""; 
                  
                  isInternal = false;  
                  isInfo = false;  
                  isHover = false;
                  isSpamReport = false;
                  isLinkedin = false;
                  isSalesforce = true;
                  isTwitter = false;
                  isConvio = false;
                  isGoogle = false;
                  isCustom = false;
               }
            });
            
            // Index 6.
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "twitter";
                  name = "Twitter";
                  description = ""; 
                  
                  isInternal = false;  
                  isInfo = false;  
                  isHover = false;
                  isSpamReport = false;
                  isLinkedin = false;
                  isSalesforce = false;
                  isTwitter = true;
                  isConvio = false;
                  isGoogle = false;
                  isCustom = false;
               }
            });
            
            // Index 7.
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "convio";
                  name = "Convio";
                  description = ""; 
                  
                  isInternal = false;  
                  isInfo = false;  
                  isHover = false;
                  isSpamReport = false;
                  isLinkedin = false;
                  isSalesforce = false;
                  isTwitter = false;
                  isConvio = true;
                  isGoogle = false;
                  isCustom = false;
               }
            });
            
            // Index 8. Its slug equals that of the provider at index 0 of GetProviderType.
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "google";
                  name = "Google";
                  description = ""; 
                  
                  isInternal = false;  
                  isInfo = false;  
                  isHover = false;
                  isSpamReport = false;
                  isLinkedin = false;
                  isSalesforce = false;
                  isTwitter = false;
                  isConvio = false;
                  isGoogle = true;
                  isCustom = false;
               }
            });
            
            // Index 9 and the last entry, so size() is 10.
            add(new UserAttributeNamespaceType()
            {
               {
                  slug = "custom";
                  name = "Custom";
                  description = ""; 
                  
                  isInternal = false;  
                  isInfo = false;  
                  isHover = false;
                  isSpamReport = false;
                  isLinkedin = false;
                  isSalesforce = false;
                  isTwitter = false;
                  isConvio = false;
                  isGoogle = false;
                  isCustom = true;
               }
            });
         }
      };
   }
   
   //************************************************************************************************
   public ArrayList<UserIdentifierType> GetUserIdentifierType() 
   {
      // Builds a new four-entry list on each call, in the order email, ipad, salesforce-lead,
      // salesforce-contact at indexes 0 to 3. Each entry sets all four flags, exactly one of them
      // true.
      return new ArrayList<UserIdentifierType>()
      {
         {
            // Index 0.
            add(new UserIdentifierType()
            {
               {
                  slug = "email";
                  name = "Email";
                  description = ""; 
                     
                  isEmail = true;  
                  isIpad = false;
                  isSfLead = false;
                  isSfContact = false;
               }
            });
            
            add(new UserIdentifierType()
            {
               {
                  // The slug is all lowercase, "ipad", while the name keeps the mixed case "iPad".
                  // A case-sensitive comparison of the name against the slug fails for this entry.
                  slug = "ipad";
                  name = "iPad";
                  description = ""; 
                     
                  isEmail = false;  
                  isIpad = true;
                  isSfLead = false;
                  isSfContact = false;
               }
            });
            
            // Index 2. The flag set true here is isSfLead, the one matching the slug
            // "salesforce-lead".
            add(new UserIdentifierType()
            {
               {
                  slug = "salesforce-lead";
                  name = "Salesforce Lead";
                  description = ""; 
                     
                  isEmail = false;  
                  isIpad = false;
                  isSfLead = true;
                  isSfContact = false;
               }
            });
            
            // Index 3. The flag set true here is isSfContact, the one matching the slug
            // "salesforce-contact". This is the last entry, so size() is 4.
            add(new UserIdentifierType()
            {
               {
                  slug = "salesforce-contact";
                  name = "Salesforce Contact";
                  description = ""; 
                     
                  isEmail = false;  
                  isIpad = false;
                  isSfLead = false;
                  isSfContact = true;
               }
            });
         }
      };
   }
  
   //************************************************************************************************
   public ArrayList<UserPermissionType> GetUserPermissionType() 
   {
      // Builds a new list holding a single entry, so size() is 1 and get(0) is the only valid
      // index; get(1) throws IndexOutOfBoundsException.
      return new ArrayList<UserPermissionType>()
      {
         {
            add(new UserPermissionType()
            {
               {
                  slug = "group";
                  name = "Group";
                  description = ""; 
                     
                  // isGroup is the only flag this entry assigns, and the list has no other entry,
                  // so every element this method returns has isGroup true.
                  isGroup = true;      
               }
            });
         }
      };
   }
   
   //************************************************************************************************
   public ArrayList<UserRoleType> GetUserRoleType() 
   {
      // Builds a new four-entry list on each call, in the order global, events, ticketblocks,
      // pools at indexes 0 to 3. Each entry sets all four flags, exactly one of them true.
      return new ArrayList<UserRoleType>()
      {
         {
            // Index 0.
            add(new UserRoleType()
            {
               {
                  slug = "global";
                  name = "Global";
                  description = ""; 
                     
                  // One-hot over four flags. For example, get(2) has isTicketblocks true and the
                  // other three false.
                  isGlobal = true;  
                  isEvents = false;
                  isTicketblocks = false;
                  isPools = false;
               }
            });
            
            // Index 1.
            add(new UserRoleType()
            {
               {
                  slug = "events";
                  name = "Events";
                  description = ""; 
                     
                  isGlobal = false;  
                  isEvents = true;
                  isTicketblocks = false;
                  isPools = false;
               }
            });
            
            add(new UserRoleType()
            {
               {
                  // "ticketblocks" is a single token with no hyphen, while GetRoleType spells the
                  // same words as "ticket-block" inside its slugs. A text match across these
                  // catalogs has to allow for both spellings.
                  slug = "ticketblocks";
                  name = "TicketBlocks";
                  description = ""; 
                     
                  isGlobal = false;  
                  isEvents = false;
                  isTicketblocks = true;
                  isPools = false;
               }
            });
            
            // Index 3 and the last entry, so size() is 4.
            add(new UserRoleType()
            {
               {
                  slug = "pools";
                  name = "Pools";
                  description = ""; 
                     
                  isGlobal = false;  
                  isEvents = false;
                  isTicketblocks = false;
                  isPools = true;
               }
            });
         }
      };
   }
}
//-------------------------------------------------------------------------------
