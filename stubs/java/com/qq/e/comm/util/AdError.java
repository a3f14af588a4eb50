/** Stand-in for the GDT ad SDK's error (com.qq.e), for builds and runs without the real SDK: a code and a message. */
package com.qq.e.comm.util;

public class AdError {

    /** Code given when a load cannot fill because an id is empty. */
    private static final int NO_FILL = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Shared fill rule of the stand-in: null when both ids are non-empty (the load fills),
     * otherwise the no-fill error naming the empty id(s).
     */
    public static AdError noFill(String appId, String posId) {
        boolean noApp = appId == null || appId.isEmpty();
        boolean noPos = posId == null || posId.isEmpty();
        if (!noApp && !noPos) {
            return null;
        }
        String what = noApp && noPos ? "appId and posId are" : noApp ? "appId is" : "posId is";
        return new AdError(NO_FILL, "No fill: " + what + " empty");
    }
}
