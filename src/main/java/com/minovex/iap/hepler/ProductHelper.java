/*
 * Assigns the given SudokuApi to the RightsManager's api field directly.
 */
package com.minovex.iap.hepler;

import com.minovex.data.api.SudokuApi;

public final class ProductHelper {
    public static void setProduct(RightsManager rightsManager, SudokuApi api) {
        rightsManager.api = api;
    }
}
