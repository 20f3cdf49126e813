package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * One state entry. stateId is an Integer, so it is null when state_id is absent, and unboxing it
 * to an int would then throw.
 */
public class StateInfo {

    @SerializedName("state_name")
    private String stateName;

    @SerializedName("state_id")
    private Integer stateId;

    public Integer getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
