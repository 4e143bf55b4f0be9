/*
 * Declares Retrofit endpoints for the sudoku backend's user awards, account deletion, game data
 * and upload signing, each returning an RxJava Observable of a BaseResponse wrapper. The awards
 * calls identify the user by a luid query or a JSON body, while the account, game-data and upload
 * calls also send a sign and timestamp query pair alongside their payload.
 */
package com.minovex.data.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minovex.data.bean.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SudokuApi {

    @GET("/sudoku/v1/user/awards")
    Observable<BaseResponse<JsonArray>> getAwards(@Query("luid") String luid);

    @POST("/sudoku/v1/user/awards")
    Observable<BaseResponse<JsonObject>> postAwards(@Body JsonObject object);

    /**
     * The generic HTTP annotation is used because Retrofit's DELETE annotation does not permit a
     * request body.
     */
    @HTTP(method = "DELETE", path = "/sudoku/v1/user/me", hasBody = true)
    Observable<BaseResponse<JsonObject>> deleteAccount(@Query("timestamp") long timestamp, @Query("sign") String sign, @Body JsonObject jsonObject);

    @GET("/sudoku/v1/user/gameData")
    Observable<BaseResponse<Map<String, String>>> getGameData(@Query("id") String luid, @Query("sign") String sign, @Query("timestamp") long timestamp);

    @POST("/sudoku/v1/user/gameData")
    Observable<BaseResponse<Map<String, String>>> saveGameData(
            @Query("sign") String sign,
            @Query("timestamp") long timestamp,
            @Body JsonObject body);

    @POST("/sudoku/v1/misc/signUploadRequest")
    Observable<BaseResponse<JsonObject>> requestSignUpload(
            @Query("sign") String sign,
            @Query("timestamp") long timestamp,
            @Body JsonObject body);

}
