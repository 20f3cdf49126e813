/*
 * Keeps the Add Stock form fields in one instance that lives for the whole process, so every
 * screen that reads or writes them sees the same values. Text fields start as empty strings and
 * kilometers at 0.
 */
package app.core.data;

/**
 * The Add Stock form's values, shared by one instance; a successful submit blanks them.
 */
public class StockFormData {
    private static StockFormData instance;

    public String make = "";
    public String model = "";
    public String variant = "";
    public String manufacturingYear = "";
    public String registrationYear = "";
    public String registrationState = "";
    public String city = "";
    public String owner = "";
    public String color = "";
    public String registrationNumber = "";
    public String price = "";
    public String remarks = "";
    public int kilometers = 0;

    /**
     * Creates the instance on first call; synchronized so two threads calling at once cannot
     * create two instances.
     */
    public static synchronized StockFormData getInstance() {
        if (instance == null) {
            instance = new StockFormData();
        }
        return instance;
    }
}
