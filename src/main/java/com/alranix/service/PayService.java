/*
 * Relays a purchase request from the game to GPService on the UI thread; activity must be set
 * before toPay is called.
 */
package com.alranix.service;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PayService {


    public static Cocos2dxActivity activity;
    static int buyId;
    public static void toPay(final int id) {

        // buyId keeps the last requested id.
        buyId = id;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GPService.getInstance().onPay(id);
            }
        });
    }
    private static void Pay(HashMap<String, String> params){
    }

}
