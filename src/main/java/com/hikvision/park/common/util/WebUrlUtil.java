/*
 * Builds a page URL from the configured server address. For example, type 4 and id 0 give
 * server_url followed by "web?type=4&id=0". server_url is joined as is, so it must supply any
 * trailing slash.
 */
package com.hikvision.park.common.util;

import com.hikvision.park.daishan.R;

import hik.common.hi.framework.manager.HiFrameworkApplication;

public class WebUrlUtil {

    public static String getWebUrl(int type, long id) {
        return HiFrameworkApplication.getInstance().getString(R.string.server_url) + "web?type=" + type + "&id=" + id;
    }
}
