/*
 * Describes an invitation status by slug, name, description and seventeen Boolean flags, printed
 * by toString in declaration order.
 */
package GalsaVik.DomainType;

public class InvitationStatusType {
		String slug, name, description;
		/**
		 * The first thirteen flags, isAssigned through isUsed, share names with the fields
		 * IntegrationStatusMapping sets on its StatusIdType entries, though checkedIn has no
		 * counterpart here; the four isSendTo flags appear only in this class.
		 */
		Boolean isAssigned, isPurchased, isConfirmedByRSVP, isDeclinedByRSVP, isLeftBehind, isNotYetPurchased,
		isRegistered, isUnconfirmed, isRecycled, isNotYetRegistered, isWaitlisted, isAffirmativeResponse,
		isUsed, isSendToConfirmedOrRegisteredTypeIds, isSendToPurchasedTypeIds, isSendToAssignedTypeIds,
		isSendToUnconfirmedTypeIds;
		
		/**
		 * Every one of the seventeen flags is dereferenced, so all must be non-null before calling
		 * this; for example, an instance with only isAssigned set throws NullPointerException at
		 * isPurchased.
		 */
		@Override
		public String toString() {
		    return "OAuthAccessTokenResponse [ " +
		    							"slug: " + slug +
		    							" name: " + name +
		    							" description: " + description + 
		            			" isAssigned: " + isAssigned.toString() +
		            			" isPurchased: " + isPurchased.toString() + 
		            			" isConfirmedByRSVP: " + isConfirmedByRSVP.toString() + 
		            			" isDeclinedByRSVP: " + isDeclinedByRSVP.toString() + 
		            			" isLeftBehind: " + isLeftBehind.toString() + 
		            			" isNotYetPurchased: " + isNotYetPurchased.toString() + 
		            			" isRegistered: " + isRegistered.toString() + 
		            			" isUnconfirmed: " + isUnconfirmed.toString() + 
		            			" isRecycled: " + isRecycled.toString() + 
		            			" isNotYetRegistered: " + isNotYetRegistered.toString() + 
		            			" isWaitlisted: " + isWaitlisted.toString() + 
		            			" isAffirmativeResponse: " + isAffirmativeResponse.toString() + 
		            			" isUsed: " + isUsed.toString() + 
		            			" isSendToConfirmedOrRegisteredTypeIds: " + isSendToConfirmedOrRegisteredTypeIds.toString() +
		            			" isSendToPurchasedTypeIds: " + isSendToPurchasedTypeIds.toString() + 
		            			" isSendToAssignedTypeIds: " + isSendToAssignedTypeIds.toString() +
		            			" isSendToUnconfirmedTypeIds: " + isSendToUnconfirmedTypeIds.toString() +
		            		 "]";
		}
}
