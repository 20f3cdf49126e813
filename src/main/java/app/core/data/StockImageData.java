/*
 * Keeps one photo URL per slot, plus a count, in a single instance that lives for the process.
 * clear resets every slot to empty and the count to 0.
 */
package app.core.data;

/**
 * The photos of the stock being added or edited: one URL per slot (empty when the slot has none)
 * and how many slots hold one. One instance is shared by Add Stock, the upload screen and the
 * edit lookup.
 */
public class StockImageData {
    private static StockImageData instance;

    public String registrationPlateUrl = "";
    public String frontViewUrl = "";
    public String rearViewUrl = "";
    public String leftSideUrl = "";
    public String rightSideUrl = "";
    public String dashboardUrl = "";
    public String chassisUrl = "";
    public String interiorUrl = "";
    public String rcUrl = "";
    public String insuranceUrl = "";
    public String pollutionUrl = "";
    public String optionalImageUrl = "";
    /**
     * A separate tally, not worked out from the slots. Code that fills or empties a slot must keep
     * it in step; clear resets both together.
     */
    public int imageCount = 0;

    /** Empties every slot, for the next stock to start without photos. */
    public void clear() {
        registrationPlateUrl = "";
        frontViewUrl = "";
        rearViewUrl = "";
        leftSideUrl = "";
        rightSideUrl = "";
        dashboardUrl = "";
        chassisUrl = "";
        interiorUrl = "";
        rcUrl = "";
        insuranceUrl = "";
        pollutionUrl = "";
        optionalImageUrl = "";
        imageCount = 0;
    }

    /**
     * Creates the instance on first call; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized StockImageData getInstance() {
        if (instance == null) {
            instance = new StockImageData();
        }
        return instance;
    }
}
