/*
 * Two parameterless GET calls, login and logout, whose envelope payload is Void.
 */
package cz.privelor.app.api;

import cz.privelor.app.api.responses.BaseResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface LocalApiService {
    @GET("/login")
    Call<BaseResponse<Void>> login();

    @GET("/logout")
    Call<BaseResponse<Void>> logout();
}
