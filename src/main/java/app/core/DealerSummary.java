package app.core;

public final class DealerSummary {
    public static int idCounter;
    @e.c.c.v.b("id")
    private String id = "";
    @e.c.c.v.b("name")
    private String name = "";
    @e.c.c.v.b("current_month_count")
    private String currentMonthCount = "";
    @e.c.c.v.b("last_month_count")
    private String lastMonthCount = "";
    @e.c.c.v.b("s_id")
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
