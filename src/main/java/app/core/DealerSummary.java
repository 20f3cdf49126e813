/*
 * Gson-mapped dealer row with a name and two monthly counts, all kept as strings that start empty.
 * Each construction takes the next idCounter value for sId, so objects are numbered 1, 2, 3 in
 * creation order unless parsed JSON supplies s_id.
 */
package app.core;

public final class DealerSummary {
    /**
     * Shared by every instance and never reset here, so numbering keeps rising for the life of the
     * process.
     */
    public static int idCounter;
    @com.google.gson.annotations.SerializedName("id")
    private String id = "";
    @com.google.gson.annotations.SerializedName("name")
    private String name = "";
    @com.google.gson.annotations.SerializedName("current_month_count")
    private String currentMonthCount = "";
    @com.google.gson.annotations.SerializedName("last_month_count")
    private String lastMonthCount = "";
    @com.google.gson.annotations.SerializedName("s_id")
    private int sId = ++idCounter;

    public final String getCurrentMonthCount() {
        return this.currentMonthCount;
    }

    public final String getLastMonthCount() {
        return this.lastMonthCount;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCurrentMonthCount(String currentMonthCount) {
        this.currentMonthCount = currentMonthCount;
    }

    public final void setLastMonthCount(String lastMonthCount) {
        this.lastMonthCount = lastMonthCount;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
