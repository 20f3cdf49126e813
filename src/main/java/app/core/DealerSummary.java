package app.core;

public final class DealerSummary {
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

    public final void setCurrentMonthCount(String str) {
        this.currentMonthCount = str;
    }

    public final void setLastMonthCount(String str) {
        this.lastMonthCount = str;
    }

    public final void setName(String str) {
        this.name = str;
    }
}
