/*
 * Builds a two-entry list of email design layouts, blank and alt email layout. Each entry has
 * exactly one of its two flags set to true.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class EmailDesign {
    /**
     * A new list and new entries are made on every call, with blank always first and alt email
     * layout second.
     */
    public ArrayList<EmailDesignLayoutType> GetEmailDesignLayoutType() {
        return new ArrayList<EmailDesignLayoutType>() {
            {
                add(new EmailDesignLayoutType() {{ slug = "blank"; name = "Blank"; description = ""; isBlank = true; isAltEmailLayout = false;}});
                add(new EmailDesignLayoutType() {{ slug = "alt-email-layout"; name = "Alt Email Layout"; description = ""; isBlank = false; isAltEmailLayout = true;}});
            }
        };
    }
}
