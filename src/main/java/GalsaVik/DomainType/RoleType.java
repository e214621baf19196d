/*
 * Holds one user role: a slug, a name and a description, plus one flag per permission area, such
 * as events, ticket blocks, address book, users, lists, reports and payments.
 */
package GalsaVik.DomainType;

/**
 * A user role. Each entry of User.GetRoleType sets exactly one of the flags.
 */
public class RoleType {
	String slug;
	String name;
	String description;
	/**
	 * The flags are boxed Booleans, so each can be null as well as true or false.
	 */
	Boolean isNone;
	Boolean isUser;
	Boolean isAdmin;
	Boolean isEventCrud;
	Boolean isEventView;
	Boolean isTicketBlockCrud;
	Boolean isTicketBlockView;
	Boolean isAddressBookCrud;
	Boolean isAddressBookView;
	Boolean isUserCrud;
	Boolean isUserView;
	Boolean isListView;
	Boolean isListCrud;
	Boolean isUpload;
	Boolean isEmail;
	Boolean isReports;
	Boolean isMassRemove;
	Boolean isCustomLayout;
	Boolean isPayments;
	Boolean isWillCall;
	Boolean isPartner;
	Boolean isInventoryRecords;
	Boolean isContestScores;
	Boolean isPoolContact;
}
