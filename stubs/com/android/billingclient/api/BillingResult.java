/* Stand-in for Google Play Billing's BillingResult: a response code and its debug message. */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    private BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    static BillingResult of(int responseCode) {
        return new BillingResult(responseCode);
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Fixed text here; Play Billing supplies its own.
     */
    public String getDebugMessage() {
        return responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ? "Play Billing is not available here" : "";
    }
}
