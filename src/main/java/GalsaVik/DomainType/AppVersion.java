/*
 * Builds a fixed catalogue of four app version entries, one for each pairing of app (check-in or
 * ticket block management) and platform (iOS or Android). Each entry sets exactly one of its four
 * Boolean flags to true. GetAppVersionType builds the list through an anonymous ArrayList subclass
 * whose instance initializer adds each entry, and each entry is an anonymous AppVersionType
 * subclass that fills in its package-private fields.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class AppVersion {
    /**
     * Each call builds a brand-new list and new entries, so a caller that adds, removes or edits
     * items affects only its own copy. The order is fixed: check-in iOS, check-in Android, ticket
     * block iOS, ticket block Android.
     */
    public ArrayList<AppVersionType> GetAppVersionType() {
        return new ArrayList<AppVersionType>() {
            {
                // The double-brace block can assign slug, name and the flags directly because the
                // fields are package-private and this class shares their package.
                add(new AppVersionType() {{
                    slug = "check-in-ios";
                    name = "Check In iOS";
                    description = "";
                    isCheckInIos = true;
                    isCheckInAndroid = false;
                    isTicketBlockManagementIos = false;
                    isTicketBlockManagementAndroid = false;
                }});
                add(new AppVersionType() {{
                    slug = "check-in-android";
                    name = "Check In Android";
                    description = "";
                    isCheckInIos = false;
                    isCheckInAndroid = true;
                    isTicketBlockManagementIos = false;
                    isTicketBlockManagementAndroid = false;
                }});
                add(new AppVersionType() {{
                    slug = "ticket-block-mgmt-ios";
                    name = "Ticket Block Management iOS";
                    description = "";
                    isCheckInIos = false;
                    isCheckInAndroid = false;
                    isTicketBlockManagementIos = true;
                    isTicketBlockManagementAndroid = false;
                }});
                add(new AppVersionType() {{
                    slug = "ticket-block-mgmt-android";
                    name = "Ticket Block Management Android";
                    description = "";
                    isCheckInIos = false;
                    isCheckInAndroid = false;
                    isTicketBlockManagementIos = false;
                    isTicketBlockManagementAndroid = true;
                }});
            }
        };
    }
}
