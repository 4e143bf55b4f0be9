/*
 * Declares the single GET call for the ad config. The production id fills the path, headers and
 * query parameters are passed as maps, and the reply arrives as the raw body string.
 */
package com.minovex.adsdk.core.remoteconfig.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface AdConfigApi {


    @GET("adconfig/v5/adconfig/production/{productionId}")
    Observable<String> fetchAdConfig(
            @Path("productionId") String productionId,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> options
    );

}
