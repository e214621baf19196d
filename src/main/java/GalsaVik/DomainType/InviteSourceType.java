/*
 * Describes where an invitation came from by a slug, name, description and fifteen Boolean source
 * flags, rendered on one line by toString.
 */
package GalsaVik.DomainType;

public class InviteSourceType {
		String slug, name, description;
		/**
		 * The fifteen flags start as null because none has an initializer, and nothing here stops
		 * several being true at once.
		 */
		Boolean isDirectInvite, isApiAddition, isDistribution, isEventInvite, 
				isGroupInvite, isImport, isImportMarketo, isImportSalesforce,
				isIosLeaveBehind, isLeaveBehind, isMobileLeaveBehind, isMobilePurchase,
				isOutsidePurchase, isPublicInterface, isTransferred;
		
		
		/**
		 * The flags print in declaration order; any null flag makes toString throw
		 * NullPointerException at that point, while a null slug, name or description prints as
		 * "null".
		 */
		@Override
		public String toString() {
		    return "OAuthAccessTokenResponse [ " +
		    							"slug: " + slug +
		    							" name: " + name +
		    							" description: " + description + 
		            			" isDirectInvite: " + isDirectInvite.toString() +
		            			" isApiAddition: " + isApiAddition.toString() + 
		            			" isDistribution: " + isDistribution.toString() + 
		            			" isEventInvite: " + isEventInvite.toString() + 
		            			" isGroupInvite: " + isGroupInvite.toString() + 
		            			" isImport: " + isImport.toString() + 
		            			" isImportMarketo: " + isImportMarketo.toString() + 
		            			" isImportSalesforce: " + isImportSalesforce.toString() + 
		            			" isIosLeaveBehind: " + isIosLeaveBehind.toString() + 
		            			" isLeaveBehind: " + isLeaveBehind.toString() +
		            			" isMobileLeaveBehind: " + isMobileLeaveBehind.toString() +
		            			" isMobilePurchase: " + isMobilePurchase.toString() +
		            			" isOutsidePurchase: " + isOutsidePurchase.toString() +
		            			" isPublicInterface: " + isPublicInterface.toString() +
		            			" isTransferred: " + isTransferred.toString() +
		            		 "]";
		}
}
