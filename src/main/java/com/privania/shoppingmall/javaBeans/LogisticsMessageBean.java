/*
 * Holds one logistics message, with its time, state and id, as four text properties read and
 * written through getters and setters.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class LogisticsMessageBean implements Serializable {
    /**
     * Fields are package-private with capitalised names, so setters assign them without this, and
     * classes in the same package can read or write them without the accessors.
     */
    String LogisticsMessage;
    String LogisticsTime;
    String LogisticsState;
    String LogisticsID;

    public String getLogisticsMessage() {
        return LogisticsMessage;
    }

    public void setLogisticsMessage(String logisticsMessage) {
        LogisticsMessage = logisticsMessage;
    }

    public String getLogisticsTime() {
        return LogisticsTime;
    }

    public void setLogisticsTime(String logisticsTime) {
        LogisticsTime = logisticsTime;
    }

    public String getLogisticsState() {
        return LogisticsState;
    }

    public void setLogisticsState(String logisticsState) {
        LogisticsState = logisticsState;
    }

    public String getLogisticsID() {
        return LogisticsID;
    }

    public void setLogisticsID(String logisticsID) {
        LogisticsID = logisticsID;
    }
}
