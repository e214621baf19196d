/*
 * Builds two fixed catalogues: three email send kinds and eight stack method kinds. Each getter
 * allocates a new ArrayList on every call and fills it by double-brace initialization, adding
 * anonymous subclasses whose initializers assign the package-private fields directly. Each email
 * entry sets exactly one of its three flags. Each method entry combines one specific flag with
 * grouping flags for invitation, first come first serve and the kind of invitation, so callers can
 * test either the exact method or a whole group.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class Stack {

	/**
	 * Returns confirm, decline and invite in that order. Each entry sets one of isConfirm,
	 * isDecline and isInvite to true and the other two to false.
	 */
	public ArrayList<EmailSendType> GetEmailSendType() {
		return new ArrayList<EmailSendType>() {
			{
				add(new EmailSendType() {
					{
						slug = "confirm";
						name = "Confirmation Email";
						description = "";
						isConfirm = true;
						isInvite = isDecline = false;
					}
				});
				add(new EmailSendType() {
					{
						slug = "decline";
						name = "Declination Email";
						description = "";
						isConfirm = isInvite = false;
						isDecline = true;
					}
				});
				add(new EmailSendType() {
					{
						slug = "invite";
						name = "Invitation Email";
						description = "";
						isConfirm = isDecline = false;
						isInvite = true;
					}
				});
			}
		};
	}

	/**
	 * Returns eight entries: two public methods, three plain invitations and three first come
	 * first serve invitations. Of the first eight flags, exactly one is true per entry, and the
	 * four grouping flags follow from it.
	 */
	public ArrayList<StackMethodType> GetStackMethodType() {
		return new ArrayList<StackMethodType>() {
			{
				add(new StackMethodType() {
					{
						slug = "public-registration";
						name = "Public Registration";
						description = "";
						isPublicRegistration = true;
						// The two public entries set every grouping flag to false, so isInvitation
						// and isFirstComeFirstServe are false for them.
						isPublicPurchase = isInviteToRegister = isInviteToPurchase = isInviteToRSVP = isInviteToRegisterFCFS = isInviteToPurchaseFCFS = isInviteToRSVPFCFS = isInvitation = isFirstComeFirstServe = isAnyInviteToPurchase = isAnyInviteToRegister = isAnyInviteToRSVP = false;
					}
				});
				add(new StackMethodType() {
					{
						slug = "public-purchase";
						name = "Public Purchase";
						description = "";
						isPublicRegistration = isInviteToRegister = isInviteToPurchase = isInviteToRSVP = isInviteToRegisterFCFS = isInviteToPurchaseFCFS = isInviteToRSVPFCFS = isInvitation = isFirstComeFirstServe = isAnyInviteToPurchase = isAnyInviteToRegister = isAnyInviteToRSVP = false;
						isPublicPurchase = true;
					}
				});
				add(new StackMethodType() {
					{
						slug = "invite-to-register";
						name = "Invite to Register";
						description = "";
						isPublicRegistration = isPublicPurchase = isInviteToPurchase = isInviteToRSVP = isInviteToRegisterFCFS = isInviteToPurchaseFCFS = isInviteToRSVPFCFS = isFirstComeFirstServe = isAnyInviteToPurchase = isAnyInviteToRSVP = false;
						// A plain invitation sets isInvitation and the matching isAny flag along
						// with its own flag, but leaves isFirstComeFirstServe false.
						isInviteToRegister = isInvitation = isAnyInviteToRegister = true;
					}
				});
				add(new StackMethodType() {
					{
						slug = "invite-to-purchase";
						name = "Invite to Purchase";
						description = "";
						isPublicRegistration = isPublicPurchase = isInviteToRegister = isInviteToRSVP = isInviteToRegisterFCFS = isInviteToPurchaseFCFS = isInviteToRSVPFCFS = isFirstComeFirstServe = isAnyInviteToRegister = isAnyInviteToRSVP = false;
						isInviteToPurchase = isInvitation = isAnyInviteToPurchase = true;
					}
				});
				add(new StackMethodType() {
					{
						slug = "invite-to-rsvp";
						name = "Invite to RSVP";
						description = "";
						isPublicRegistration = isPublicPurchase = isInviteToRegister = isInviteToPurchase = isInviteToRegisterFCFS = isInviteToPurchaseFCFS = isInviteToRSVPFCFS = isFirstComeFirstServe = isAnyInviteToPurchase = isAnyInviteToRegister = false;
						isInviteToRSVP = isInvitation = isAnyInviteToRSVP = true;
					}
				});
				add(new StackMethodType() {
					{
						slug = "invite-to-register-fcfs";
						name = "Invite to Register (FCFS)";
						description = "";
						isPublicRegistration = isPublicPurchase = isInviteToRegister = isInviteToPurchase = isInviteToRSVP = isInviteToPurchaseFCFS = isInviteToRSVPFCFS = isAnyInviteToPurchase = isAnyInviteToRSVP = false;
						// The FCFS variant shares isAnyInviteToRegister with invite-to-register,
						// so a test on that flag matches both, while isFirstComeFirstServe
						// separates them. This entry ends with four flags true and nine false.
						isInviteToRegisterFCFS = isInvitation = isFirstComeFirstServe = isAnyInviteToRegister = true;
					}
				});
				add(new StackMethodType() {
					{
						slug = "invite-to-purchase-fcfs";
						name = "Invite to Purchase (FCFS)";
						description = "";
						isPublicRegistration = isPublicPurchase = isInviteToRegister = isInviteToPurchase = isInviteToRSVP = isInviteToRegisterFCFS = isInviteToRSVPFCFS = isAnyInviteToRegister = isAnyInviteToRSVP = false;
						isInviteToPurchaseFCFS = isInvitation = isFirstComeFirstServe = isAnyInviteToPurchase = true;
					}
				});
				add(new StackMethodType() {
					{
						slug = "invite-to-rsvp-fcfs";
						name = "Invite to RSVP (FCFS)";
						description = "";
						isPublicRegistration = isPublicPurchase = isInviteToRegister = isInviteToPurchase = isInviteToRSVP = isInviteToRegisterFCFS = isInviteToPurchaseFCFS = isAnyInviteToPurchase = isAnyInviteToRegister = false;
						isInviteToRSVPFCFS = isInvitation = isFirstComeFirstServe = isAnyInviteToRSVP = true;
					}
				});
			}
		};
	}
}
