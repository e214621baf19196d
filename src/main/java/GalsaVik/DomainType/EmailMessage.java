/*
 * Supplies three fixed lookup catalogs for email handling: archive categories, archive
 * sub-categories and message types. Each getter builds and returns a new ArrayList on every call,
 * filled in declaration order by double-brace initialization, so a caller can add, remove or
 * reorder entries without changing what later calls return. Every entry carries a slug, a display
 * name, a description and a set of Boolean flags, and in each entry exactly one flag is true. A
 * caller can pick an entry either by its slug or by testing its one set flag.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

/**
 * Holds no fields, so an instance serves only to call the getters; being final, it cannot be
 * subclassed to change the catalogs.
 */
public final class EmailMessage {
	/**
	 * Returns thirteen archive categories, alert first and system last, with list order matching
	 * the order of the add calls. The outer list is an anonymous ArrayList subclass whose instance
	 * initializer calls add. Each element is an anonymous EmailArchiveCategoryType subclass whose
	 * initializer assigns the fields directly, which compiles only because those fields are
	 * reachable from this package. Calling getClass() on an entry therefore returns an anonymous
	 * subclass, not EmailArchiveCategoryType itself, which matters to any check that compares
	 * classes exactly.
	 */
	public ArrayList<EmailArchiveCategoryType> GetEmailArchiveCategoryType(){
		return new ArrayList<EmailArchiveCategoryType>(){{
				// Each entry sets all thirteen flags explicitly, with only the flag matching its
				// slug set true; for example, the alert entry has isAlert true and the other
				// twelve false. Adding a category means adding a new flag, setting it true here
				// and false in every other entry, or those entries keep the field's default.
				add(new EmailArchiveCategoryType(){{
					slug="alert";
					name="Alert";
					description="Arrival Alert";
					isAlert= true;
					isInvitation= false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				 // The slug invitation also appears in GetEmailMessageType, so a slug alone does
				 // not tell which catalog an entry came from.
				 add(new EmailArchiveCategoryType(){{
					slug="invitation";
					name="Invitation";
					description="Invitation";
					isAlert= false;
					isInvitation=true;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				add(new EmailArchiveCategoryType(){{
					slug="receipts";
					name="Receipts";
					description="Receipts";
					isAlert= false;
					isInvitation=false;
					isReceipts= true;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				add(new EmailArchiveCategoryType(){{
					slug="forgotpassword";
					name="Forgot Password";
					description="Forgot Password";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= true;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				add(new EmailArchiveCategoryType(){{
					slug="changepassword";
					name="Change Password";
					description="Change Password";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= true;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				// Transfer authorization and transfer confirmation are separate categories with
				// separate flags, so a test of isTransferAuthorization never matches the
				// confirmation entry.
				add(new EmailArchiveCategoryType(){{
					slug="transferauthorization";
					name="Transfer Authorization";
					description="Transfer Authorization";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= true;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				add(new EmailArchiveCategoryType(){{
					slug="transferconfirmation";
					name="Transfer Confirmation";
					description="Transfer Confirmation";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= true;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				add(new EmailArchiveCategoryType(){{
					slug="eventmessage";
					name="Event Message";
					description="Event Message";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= true;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				// eventmessagepreview is its own category with its own flag, so code testing
				// isEventMessage does not match previews.
				add(new EmailArchiveCategoryType(){{
					slug="eventmessagepreview";
					name="Event Message Preview";
					description="Event Message Preview";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= true;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				add(new EmailArchiveCategoryType(){{
					slug="reportnotification";
					name="Report Notification";
					description="Report Notification";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= true;
					isAccount= false;
					isVerify= false;
					isSystem= false;
					}});
				add(new EmailArchiveCategoryType(){{
					slug="account";
					name="Account";
					description="Account";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= true;
					isVerify= false;
					isSystem= false;
					}});
				add(new EmailArchiveCategoryType(){{
					slug="verify";
					name="verify";
					description="Verify";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= true;
					isSystem= false;
					}});
				add(new EmailArchiveCategoryType(){{
					slug="system";
					name="System";
					description="System";
					isAlert= false;
					isInvitation=false;
					isReceipts= false;
					isForgotPassword= false;
					isChangePassword= false;
					isTransferAuthorization= false;
					isTransferConfirmation= false;
					isEventMessage= false;
					isEventMessagePreview= false;
					isReportNotification= false;
					isAccount= false;
					isVerify= false;
					isSystem= true;
					}});
		}};
	}
	/**
	 * Returns eight archive sub-categories, ticketblock first and None last, built the same way as
	 * the categories, with each entry setting exactly one of eight flags true. Every description
	 * here is the empty string, so a caller that needs display text must use name.
	 */
	public ArrayList<EmailArchiveSubCategoryType> GetEmailArchiveSubCategoryType(){
		return new ArrayList<EmailArchiveSubCategoryType>(){{
				add(new EmailArchiveSubCategoryType(){{
						slug="ticketblock";
						name="Ticket Block";
						description="";
						isTicketBlock= true;
						isGroup= false;
						isEventCheckedIn= false;
						isTicketType= false;
						isPreview= false;
						isNoShow= false;
						isWaitList= false;
						isNone= false;
				}});
				
				add(new EmailArchiveSubCategoryType(){{
						slug="group";
						name="Group";
						description="";
						isTicketBlock= false;
						isGroup= true;
						isEventCheckedIn= false;
						isTicketType= false;
						isPreview= false;
						isNoShow= false;
						isWaitList= false;
						isNone= false;
				}});
				
				add(new EmailArchiveSubCategoryType(){{
						slug="eventcheckedin";
						name="Event Checked-In";
						description="";
						isTicketBlock= false;
						isGroup= false;
						isEventCheckedIn= true;
						isTicketType= false;
						isPreview= false;
						isNoShow= false;
						isWaitList= false;
						isNone= false;
				}});
				
				add(new EmailArchiveSubCategoryType(){{
						slug="tickettype";
						name="Ticket Type";
						description="";
						isTicketBlock= false;
						isGroup= false;
						isEventCheckedIn= false;
						isTicketType= true;
						isPreview= false;
						isNoShow= false;
						isWaitList= false;
						isNone= false;
				}});
				// isPreview belongs to this sub-category list and is independent of the category
				// flag isEventMessagePreview; the two catalogs are separate lists with no link
				// between their entries.
				add(new EmailArchiveSubCategoryType(){{
						slug="preview";
						name="Preview";
						description="";
						isTicketBlock= false;
						isGroup= false;
						isEventCheckedIn= false;
						isTicketType= false;
						isPreview= true;
						isNoShow= false;
						isWaitList= false;
						isNone= false;
				}});
				add(new EmailArchiveSubCategoryType(){{
						slug="noshow";
						name="No-Show";
						description="";
						isTicketBlock= false;
						isGroup= false;
						isEventCheckedIn= false;
						isTicketType= false;
						isPreview= false;
						isNoShow= true;
						isWaitList= false;
						isNone= false;
				}});
				add(new EmailArchiveSubCategoryType(){{
						slug="waitlist";
						name="Wait List";
						description="";
						isTicketBlock= false;
						isGroup= false;
						isEventCheckedIn= false;
						isTicketType= false;
						isPreview= false;
						isNoShow= false;
						isWaitList= true;
						isNone= false;
				}});
				add(new EmailArchiveSubCategoryType(){{
						// Only this slug starts with a capital letter, so a case-sensitive lookup
						// must use "None" to find it. It is still a listed entry with isNone true,
						// not a missing value.
						slug="None";
						name="None";
						description="";
						isTicketBlock= false;
						isGroup= false;
						isEventCheckedIn= false;
						isTicketType= false;
						isPreview= false;
						isNoShow= false;
						isWaitList= false;
						isNone= true;
				}});
			}};
	}
	
	/**
	 * Returns five message types, confirmation first and sendgroupmessage last, each setting
	 * exactly one of five flags true.
	 */
	public ArrayList<EmailMessageType> GetEmailMessageType(){
		return new ArrayList<EmailMessageType>(){{
				add(new EmailMessageType(){{
						slug="confirmation";
						name="Confirmation";
						description="Confirmation Message Type";
						isConfirmation=true;
						isDonation=false;
						isInvitation=false;
						isSendAMessage=false;
						isSendGroupMessage=false;
				}});
				
				add(new EmailMessageType(){{
						slug="donation";
						name="Donation";
						description="Donation Message Type";
						isConfirmation=false;
						isDonation=true;
						isInvitation=false;
						isSendAMessage=false;
						isSendGroupMessage=false;
				}});
				add(new EmailMessageType(){{
						slug="invitation";
						name="Invitation";
						description="Invitation Message Type";
						isConfirmation=false;
						isDonation=false;
						isInvitation=true;
						isSendAMessage=false;
						isSendGroupMessage=false;
				}});
				add(new EmailMessageType(){{
						slug="sendamessage";
						name="Send A Message";
						description="Send A Message Type";
						isConfirmation=false;
						isDonation=false;
						isInvitation=false;
						isSendAMessage=true;
						isSendGroupMessage=false;
				}});
				add(new EmailMessageType(){{
						slug="sendgroupmessage";
						name="Send Group Message";
						description="Send Group Message Type";
						isConfirmation=false;
						isDonation=false;
						isInvitation=false;
						isSendAMessage=false;
						isSendGroupMessage=true;
				}});
			}};
	}
	
}
