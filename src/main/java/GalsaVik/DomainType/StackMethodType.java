/*
 * Holds one stack method entry: slug, name, description and thirteen Boolean flags. The first
 * eight flags each name a specific method, and the last five group methods together. toString
 * prints every field on one line.
 */
package GalsaVik.DomainType;

public class StackMethodType {
	String slug;
	String name;
	String description;
	Boolean isPublicRegistration;
	Boolean isPublicPurchase;
	Boolean isInviteToRegister;
	Boolean isInviteToPurchase;
	Boolean isInviteToRSVP;
	Boolean isInviteToRegisterFCFS;
	Boolean isInviteToPurchaseFCFS;
	Boolean isInviteToRSVPFCFS;
	/**
	 * In the entries built by Stack, isInvitation and the matching isAny flag are true whenever
	 * one of the six specific invite flags is true, so these flags are not set independently.
	 */
	Boolean isInvitation;
	Boolean isFirstComeFirstServe;
	Boolean isAnyInviteToPurchase;
	Boolean isAnyInviteToRegister;
	Boolean isAnyInviteToRSVP;

	/**
	 * Every flag is dereferenced, so all thirteen must be non-null or a NullPointerException is
	 * thrown.
	 */
	public String toString() {
		return "OAuthAccessTokenResponse [ " +
		"slug: " + slug +
		" name: " + name + 
		" description: " + description + 
		" isPublicRegistration: " + isPublicRegistration.toString() + 
		" isPublicPurchase: " + isPublicPurchase.toString() + 
		" isInviteToRegister: " + isInviteToRegister.toString() + 
		" isInviteToPurchase: " + isInviteToPurchase.toString() + 
		" isInviteToRSVP: " + isInviteToRSVP.toString() + 
		" isInviteToRegisterFCFS: " + isInviteToRegisterFCFS.toString() + 
		" isInviteToPurchaseFCFS: " + isInviteToPurchaseFCFS.toString() + 
		" isInviteToRSVPFCFS: " + isInviteToRSVPFCFS.toString() + 
		" isInvitation: " + isInvitation.toString() + 
		" isFirstComeFirstServe: " + isFirstComeFirstServe.toString() + 
		" isAnyInviteToPurchase: " + isAnyInviteToPurchase.toString() + 
		" isAnyInviteToRegister: " + isAnyInviteToRegister.toString() + 
		" isAnyInviteToRSVP: " + isAnyInviteToRSVP.toString() + 
		"]";
	}
}
