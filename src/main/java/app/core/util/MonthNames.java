/*
 * Gives a fixed table of English month names, so a 1-based month number can index it directly.
 */
package app.core.util;

/**
 * Month names indexed by month number: months[1] is "January" and months[12] is "December".
 * Index 0 is unused.
 */
public final class MonthNames {
    public static final String[] months = {"", "January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December"};

    private MonthNames() {
    }
}
