/*
 * Request paths relative to the server root; EasyHttpManager.get always uses ADBOX_INIT.
 */
package com.ads.tuyooads.networks;

public interface Api {

    //初始化接口

    String ADBOX_INIT = "/api/adbox/1.4/init";
    String ADBOX_LOAD = "/api/adbox/1.4/load";

}
