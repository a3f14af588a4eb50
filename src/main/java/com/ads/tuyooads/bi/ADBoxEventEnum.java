/*
 * Holds the integer event ids for ad-box reporting, grouped by stage: config fetch, ad SDK init,
 * slot config, load, then show, complete, close and click. AdboxManager.postBIString takes such an
 * int and sends it as its decimal string.
 */
package com.ads.tuyooads.bi;

public class ADBoxEventEnum {
    /**
     * The fields are static but not final, so any code can reassign them. Ids within a group are
     * not consecutive, so refer to the constants rather than computing ids from each other.
     */
    public static int ADBOX_EVENT_CONFIG_INIT = 20000001;
    public static int ADBOX_EVENT_CONFIG_SUCCESS = 20000002;
    public static int ADBOX_EVENT_CONFIG_FAIL = 20000003;

    public static int ADBOX_EVENT_ADS_INIT = 20000006;
    public static int ADBOX_EVENT_ADS_INIT_SUCCESS = 20000007;
    public static int ADBOX_EVENT_ADS_INIT_FAIL = 20000008;

    public static int ADBOX_EVENT_ADS_SLOT_CONFIG_INT = 20000010;
    public static int ADBOX_EVENT_ADS_SLOT_CONFIG_INT_SUCESS = 20000012;
    public static int ADBOX_EVENT_ADS_SLOT_CONFIG_INT_FAIL = 20000013;

    public static int ADBOX_EVENT_ADS_LOAD = 20000015;
    public static int ADBOX_EVENT_ADS_LOAD_SUCCESS = 20000016;
    public static int ADBOX_EVENT_ADS_LOAD_FAIL = 20000017;

    public static int ADBOX_EVENT_ADS_SHOW = 20000020;
    public static int ADBOX_EVENT_ADS_SHOW_SUCCESS = 20000021;
    public static int ADBOX_EVENT_ADS_SHOW_FAIL = 20000022;
    public static int ADBOX_EVENT_ADS_SHOW_COMPLETE = 20000027;
    public static int ADBOX_EVENT_ADS_CLOSE = 20000030;
    public static int ADBOX_EVENT_ADS_CLICK = 20000031;
}
