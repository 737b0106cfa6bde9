// Stand-in for the ad-attribution SDK's event reports: prints each purchase event and keeps the last one.
package com.bytedance.ads.convert.event;

import java.util.Arrays;
import java.util.List;

public class ConvertReportHelper {
    public static List<Object> lastPurchase;

    public static void onEventPurchase(String orderId, String orderType, String productId, int count, String channel, String currency, boolean success, int amountCent) {
        lastPurchase = Arrays.asList(orderId, orderType, productId, count, channel, currency, success, amountCent);
        System.out.println("ConvertReportHelper purchase " + lastPurchase);
    }
}
