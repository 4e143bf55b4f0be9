/*
 * Error values for billing calls, each a code and a short message. Codes -3 to 12 match the Play
 * Billing response codes of the same names, and 100, 200 and 300 mark problems in the buy result.
 * The static block registers every constant by code, so get can map a raw code back to its shared
 * instance; any other code yields a new "unknown" error.
 */
package com.drarania.purchase;

import android.util.SparseArray;

public class PurchaseError {
    /**
     * Must stay declared above the static block, which runs in textual order after all constants
     * exist; create does not touch it.
     */
    private static final SparseArray<PurchaseError> sErrorCodeSparseArray = new SparseArray<>();

    public static final PurchaseError SERVICE_TIMEOUT = create(-3, "service_timeout");
    public static final PurchaseError FEATURE_NOT_SUPPORTED = create(-2, "feature_not_supported");
    public static final PurchaseError SERVICE_DISCONNECTED = create(-1, "service_disconnected");
    public static final PurchaseError USER_CANCELED = create(1, "user_canceled");
    public static final PurchaseError SERVICE_UNAVAILABLE = create(2, "service_unavailable");
    public static final PurchaseError BILLING_UNAVAILABLE = create(3, "billing_unavailable");
    public static final PurchaseError ITEM_UNAVAILABLE = create(4, "item_unavailable");
    public static final PurchaseError DEVELOPER_PURCHASE_ERROR = create(5, "developer_error");
    public static final PurchaseError PURCHASE_ERROR = create(6, "error");
    public static final PurchaseError ITEM_ALREADY_OWNED = create(7, "item_already_owned");
    public static final PurchaseError ITEM_NOT_OWNED = create(8, "item_not_owned");
    public static final PurchaseError NETWORK_PURCHASE_ERROR = create(12, "network_error");

    /**
     * These codes lie outside the billing response range, so they do not clash with any registered
     * billing code.
     */
    public static final PurchaseError PURCHASE_LIST_EMPTY = create(100, "buy_result_purchase_list_empty");
    public static final PurchaseError PURCHASE_LIST_NOT_CONTAINS_PRODUCT = create(200, "buy_result_purchase_list_not_contains_product");
    public static final PurchaseError PURCHASE_UNSPECIFIED_STATE = create(300, "buy_result_purchase_list_unspecified_state");

    static {
        // A constant left out of this list would come back from get as a new "unknown" error
        // instead of itself.
        sErrorCodeSparseArray.put(SERVICE_TIMEOUT.getCode(), SERVICE_TIMEOUT);
        sErrorCodeSparseArray.put(FEATURE_NOT_SUPPORTED.getCode(), FEATURE_NOT_SUPPORTED);
        sErrorCodeSparseArray.put(SERVICE_DISCONNECTED.getCode(), SERVICE_DISCONNECTED);
        sErrorCodeSparseArray.put(USER_CANCELED.getCode(), USER_CANCELED);
        sErrorCodeSparseArray.put(SERVICE_UNAVAILABLE.getCode(), SERVICE_UNAVAILABLE);
        sErrorCodeSparseArray.put(BILLING_UNAVAILABLE.getCode(), BILLING_UNAVAILABLE);
        sErrorCodeSparseArray.put(ITEM_UNAVAILABLE.getCode(), ITEM_UNAVAILABLE);
        sErrorCodeSparseArray.put(DEVELOPER_PURCHASE_ERROR.getCode(), DEVELOPER_PURCHASE_ERROR);
        sErrorCodeSparseArray.put(PURCHASE_ERROR.getCode(), PURCHASE_ERROR);
        sErrorCodeSparseArray.put(ITEM_ALREADY_OWNED.getCode(), ITEM_ALREADY_OWNED);
        sErrorCodeSparseArray.put(ITEM_NOT_OWNED.getCode(), ITEM_NOT_OWNED);
        sErrorCodeSparseArray.put(NETWORK_PURCHASE_ERROR.getCode(), NETWORK_PURCHASE_ERROR);
        sErrorCodeSparseArray.put(PURCHASE_LIST_EMPTY.getCode(), PURCHASE_LIST_EMPTY);
        sErrorCodeSparseArray.put(PURCHASE_LIST_NOT_CONTAINS_PRODUCT.getCode(), PURCHASE_LIST_NOT_CONTAINS_PRODUCT);
        sErrorCodeSparseArray.put(PURCHASE_UNSPECIFIED_STATE.getCode(), PURCHASE_UNSPECIFIED_STATE);
    }

    /**
     * Builds an error without registering it, so get will not return it.
     */
    static PurchaseError create(int code, String msg) {
        return new PurchaseError(code, msg);
    }

    /**
     * An unregistered code, for example get(99), gives a new PurchaseError(99, "unknown") on every
     * call, so compare errors by getCode rather than by reference.
     */
    public static PurchaseError get(int code) {
        PurchaseError error = sErrorCodeSparseArray.get(code);
        if (error == null) {
            return create(code, "unknown");
        } else {
            return error;
        }
    }

    private final int code;
    private final String msg;

    private PurchaseError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PurchaseError{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
