/*
 * Narrows Retrofit's Call to one whose body is a BaseResponse envelope around RESPONSE_CLS, so
 * execute() and callbacks get that type without nested generics; it only redeclares Call's methods
 * and adds none.
 */
package cz.privelor.app.api;

import cz.privelor.app.api.responses.BaseResponse;

import okio.Timeout;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface BaseCall<RESPONSE_CLS> extends Call<BaseResponse<RESPONSE_CLS>> {
    @Override
    void cancel();

    @Override
    Call<BaseResponse<RESPONSE_CLS>> clone();

    @Override
    void enqueue(Callback<BaseResponse<RESPONSE_CLS>> callback);

    Response<BaseResponse<RESPONSE_CLS>> execute() throws IOException;

    @Override
    boolean isCanceled();

    boolean isExecuted();

    @Override
    Request request();

    Timeout timeout();
}
