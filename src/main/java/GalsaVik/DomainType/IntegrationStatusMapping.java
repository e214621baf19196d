/*
 * Builds fixed catalogues of status definitions: GetStatusIdType returns twelve StatusIdType
 * entries and GetStatusMappingType returns one StatusMappingType entry. Neither method reads or
 * keeps state, so each call assembles a new, independent list that a caller may change without
 * affecting later calls. Every list and entry is an anonymous subclass filled by an instance
 * initializer, so the field assignments run during construction and those fields must be reachable
 * from this package.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

/**
 * Carries no fields, so every instance returns the same content.
 */
public final class IntegrationStatusMapping {
	public IntegrationStatusMapping() {}

	// public api definitions
	public ArrayList<StatusIdType> GetStatusIdType() {
		
		// The outer double braces make an anonymous ArrayList subclass whose initializer adds the
		// entries in order, so index 0 is "assigned" and index 11 is "checked-in"; the list's
		// class is not exactly ArrayList and it keeps a reference to this
		// IntegrationStatusMapping.
		return new ArrayList<StatusIdType>() {
			{
					// In each of the first eleven entries exactly one status flag is true, the one
					// matching the slug, and checkedIn is false.
					add(new StatusIdType() {{
							slug = "assigned";
							name = "Assigned";
							description = "";
							isAssigned = true;
							isPurchased = false;
							isConfirmedByRSVP = false;
							isDeclinedByRSVP = false;
							isLeftBehind = false;
							isNotYetPurchased = false;
							isRegistered = false;
							isUnconfirmed = false;
							isRecycled = false;
							isNotYetRegistered = false;
							isWaitlisted = false;
							// isAffirmativeResponse is true for five entries only: assigned,
							// purchased, confirmed-by-rsvp, left-behind and registered.
							isAffirmativeResponse = true;
							// isUsed is false for three entries only, declined-by-rsvp, recycled
							// and waitlisted, and true for the other nine.
							isUsed = true;
							checkedIn = false;
					}});
					
					add(new StatusIdType() {{
						slug = "purchased";
						name = "Purchased";
						description = "";
						isAssigned = false;
						isPurchased = true;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = false;
						isLeftBehind = false;
						isNotYetPurchased = false;
						isRegistered = false;
						isUnconfirmed = false;
						isRecycled = false;
						isNotYetRegistered = false;
						isWaitlisted = false;
						isAffirmativeResponse = true;
						isUsed = true;
						checkedIn = false;
					}});					
		
					add(new StatusIdType() {{
						slug = "confirmed-by-rsvp";
						name = "Confirmed By RSVP";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = true;
						isDeclinedByRSVP = false;
						isLeftBehind = false;
						isNotYetPurchased = false;
						isRegistered = false;
						isUnconfirmed = false;
						isRecycled = false;
						isNotYetRegistered = false;
						isWaitlisted = false;
						isAffirmativeResponse = true;
						isUsed = true;
						checkedIn = false;
					}});		
				
					add(new StatusIdType() {{
						slug = "declined-by-rsvp";
						name = "Declined By RSVP";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = true;
						isLeftBehind = false;
						isNotYetPurchased = false;
						isRegistered = false;
						isUnconfirmed = false;
						isRecycled = false;
						isNotYetRegistered = false;
						isWaitlisted = false;
						// Declined-by-rsvp is one of the three entries where both
						// isAffirmativeResponse and isUsed are false, alongside recycled and
						// waitlisted.
						isAffirmativeResponse = false;
						isUsed = false;
						checkedIn = false;
					}});
				
					add(new StatusIdType() {{
						slug = "left-behind";
						name = "Left Behind";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = false;
						isLeftBehind = true;
						isNotYetPurchased = false;
						isRegistered = false;
						isUnconfirmed = false;
						isRecycled = false;
						isNotYetRegistered = false;
						isWaitlisted = false;
						isAffirmativeResponse = true;
						isUsed = true;
						checkedIn = false;
					}});
			
					add(new StatusIdType() {{
						slug = "not-yet-purchased";
						name = "Not Yet Purchased";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = false;
						isLeftBehind = false;
						isNotYetPurchased = true;
						isRegistered = false;
						isUnconfirmed = false;
						isRecycled = false;
						isNotYetRegistered = false;
						isWaitlisted = false;
						// Not-yet-purchased pairs isAffirmativeResponse false with isUsed true, as
						// do unconfirmed, not-yet-registered and checked-in.
						isAffirmativeResponse = false;
						isUsed = true;
						checkedIn = false;
					}});
				
					add(new StatusIdType() {{
						slug = "registered";
						name = "Registered";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = false;
						isLeftBehind = false;
						isNotYetPurchased = false;
						isRegistered = true;
						isUnconfirmed = false;
						isRecycled = false;
						isNotYetRegistered = false;
						isWaitlisted = false;
						isAffirmativeResponse = true;
						isUsed = true;
						checkedIn = false;
					}});
				
					add(new StatusIdType() {{
						slug = "unconfirmed";
						name = "Unconfirmed";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = false;
						isLeftBehind = false;
						isNotYetPurchased = false;
						isRegistered = false;
						isUnconfirmed = true;
						isRecycled = false;
						isNotYetRegistered = false;
						isWaitlisted = false;
						isAffirmativeResponse = false;
						isUsed = true;
						checkedIn = false;
					}});
				
					add(new StatusIdType() {{
						slug = "recycled";
						name = "Recycled";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = false;
						isLeftBehind = false;
						isNotYetPurchased = false;
						isRegistered = false;
						isUnconfirmed = false;
						isRecycled = true;
						isNotYetRegistered = false;
						isWaitlisted = false;
						isAffirmativeResponse = false;
						isUsed = false;
						checkedIn = false;
					}});
				
					add(new StatusIdType() {{
						slug = "not-yet-registered";
						name = "Not Yet Registered";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = false;
						isLeftBehind = false;
						isNotYetPurchased = false;
						isRegistered = false;
						isUnconfirmed = false;
						isRecycled = false;
						isNotYetRegistered = true;
						isWaitlisted = false;
						isAffirmativeResponse = false;
						isUsed = true;
						checkedIn = false;
					}});
				
					add(new StatusIdType() {{
						slug = "waitlisted";
						name = "Waitlisted";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = false;
						isLeftBehind = false;
						isNotYetPurchased = false;
						isRegistered = false;
						isUnconfirmed = false;
						isRecycled = false;
						isNotYetRegistered = false;
						isWaitlisted = true;
						isAffirmativeResponse = false;
						isUsed = false;
						checkedIn = false;
					}});
				
					// Checked-in is the only entry with every status flag from isAssigned to
					// isWaitlisted false; its state is carried by checkedIn alone.
					add(new StatusIdType() {{
						slug = "checked-in";
						name = "Checked In";
						description = "";
						isAssigned = false;
						isPurchased = false;
						isConfirmedByRSVP = false;
						isDeclinedByRSVP = false;
						isLeftBehind = false;
						isNotYetPurchased = false;
						isRegistered = false;
						isUnconfirmed = false;
						isRecycled = false;
						isNotYetRegistered = false;
						isWaitlisted = false;
						isAffirmativeResponse = false;
						isUsed = true;
						checkedIn = true;
					}});
			}
		};
	}
	
	public ArrayList<StatusMappingType> GetStatusMappingType() {
		
		// Built the same way as the status list but with a single entry, so index 0 is the only
		// valid position.
		return new ArrayList<StatusMappingType>() {
			{
					add(new StatusMappingType() {{
							slug = "salesforce-campaign-member";
							name = "Salesforce Campaign Member Status Mapping";
							description = "Maps the Event Farm statuses to Salesforce campaign member statuses.";
							// isSalesforceCampaignMember is the only flag this entry sets; any
							// other fields of StatusMappingType keep whatever the class gives
							// them.
							isSalesforceCampaignMember = true;
					}});
			}
		};
	}
}
