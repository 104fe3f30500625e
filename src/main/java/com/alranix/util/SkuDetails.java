/*
 * Parses one listing's JSON once, in the constructor, into three final fields that the getters
 * return unchanged.
 */
package com.alranix.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item's store listing, read from the billing service's JSON.
 */
public class SkuDetails {
    private final String mSku;
    private final String mPriceCurrencyCode;
    private final long mPriceAmountMicros;

    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // getString throws JSONException when productId is absent, so a listing without an id is
        // never constructed.
        mSku = o.getString("productId");
        // optString and optLong turn a missing currency into an empty string and a missing amount
        // into 0, instead of throwing.
        mPriceCurrencyCode = o.optString("price_currency_code");
        mPriceAmountMicros = o.optLong("price_amount_micros");
    }

    public String getSku() {
        return mSku;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }
}
