/*
 * Builds two catalogues of message levels, one for queue commands and one for queue tasks, each as
 * a new ArrayList of three entries made by double-brace initialization. Both lists hold the same
 * slugs, names and flags in the same order, error, warning, info, but use distinct element types,
 * so an entry from one list cannot be put into the other.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class Queue {

    /**
     * Each call returns a new list; every entry sets all three flags with exactly one true, so
     * QueueCommandMessageLevelType.toString does not meet a null.
     */
    public ArrayList<QueueCommandMessageLevelType> GetQueueCommandMessageLevelType() {

        return new ArrayList<QueueCommandMessageLevelType>() {
            {

                add(new QueueCommandMessageLevelType() {
                    {
                        slug = "error";
                        name = "Error";
                        description = "";
                        isError = true;
                        isWarning = false;
                        isInfo = false;
                    }
                });

                add(new QueueCommandMessageLevelType() {
                    {
                        slug = "warning";
                        name = "Warning";
                        description = "";
                        isError = false;
                        isWarning = true;
                        isInfo = false;
                    }
                });

                add(new QueueCommandMessageLevelType() {
                    {
                        slug = "info";
                        name = "Info";
                        description = "";
                        isError = false;
                        isWarning = false;
                        isInfo = true;
                    }
                });

            }
        };

    }

    /**
     * Mirrors the command list entry for entry, but the two are built separately, so a change to a
     * level here leaves the command list as it was and both must be edited to keep them alike.
     */
    public ArrayList<QueueTaskMessageLevelType> GetQueueTaskMessageLevelType() {

        return new ArrayList<QueueTaskMessageLevelType>() {
            {

                add(new QueueTaskMessageLevelType() {
                    {
                        slug = "error";
                        name = "Error";
                        description = "";
                        isError = true;
                        isWarning = false;
                        isInfo = false;
                    }
                });

                add(new QueueTaskMessageLevelType() {
                    {
                        slug = "warning";
                        name = "Warning";
                        description = "";
                        isError = false;
                        isWarning = true;
                        isInfo = false;
                    }
                });

                add(new QueueTaskMessageLevelType() {
                    {
                        slug = "info";
                        name = "Info";
                        description = "";
                        isError = false;
                        isWarning = false;
                        isInfo = true;
                    }
                });

            }
        };

    }

}
