/*
 * Declares the app's HTTP endpoints as Retrofit methods; Retrofit builds the implementation, and
 * each method returns an unstarted Call that the caller must execute or enqueue, and a Call can
 * run only once unless cloned. Most replies decode into a BaseResponse envelope around the typed
 * payload, while the file, ticket and Trello calls decode into a raw JSON tree or a card type.
 * Paths starting with a slash resolve from the host root of the base URL, paths without one
 * resolve under the base URL's own path, and full https templates ignore the base URL.
 */
package cz.privelor.app.api;

import com.fasterxml.jackson.databind.node.ObjectNode;

import cz.privelor.app.api.responses.AgreementsResponse;
import cz.privelor.app.api.responses.BaseResponse;
import cz.privelor.app.api.responses.CheckEshopUserResponse;
import cz.privelor.app.api.responses.CheckStoredCardResponse;
import cz.privelor.app.api.responses.CmsContentResponse;
import cz.privelor.app.api.responses.CreateNewPaymentResponse;
import cz.privelor.app.api.responses.GeoReverseResponse;
import cz.privelor.app.api.responses.GetDailyCodeResponse;
import cz.privelor.app.api.responses.InitResponse;
import cz.privelor.app.api.responses.LoginResponse;
import cz.privelor.app.api.responses.NavigationResponse;
import cz.privelor.app.api.responses.PatternResponse;
import cz.privelor.app.api.responses.RegisterResponse;
import cz.privelor.app.api.responses.RouteSuggestResponse;
import cz.privelor.app.api.responses.SearchStopPlaceResponse;
import cz.privelor.app.api.responses.StopDetailResponse;
import cz.privelor.app.api.responses.StopTimesResponse;
import cz.privelor.app.api.responses.StopsResponse;
import cz.privelor.app.api.responses.TransactionListResponse;
import cz.privelor.app.api.responses.TrelloCardResponse;
import cz.privelor.app.api.responses.VoidResponse;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.Code;
import cz.privelor.app.models.ForgotPasswordParams;
import cz.privelor.app.models.LoginParams;
import cz.privelor.app.models.NewPaymentParams2;
import cz.privelor.app.models.PushToken;
import cz.privelor.app.models.RefreshTokenParams;
import cz.privelor.app.models.RegisterParams;
import cz.privelor.app.models.ReloginParams;
import cz.privelor.app.models.ResendConfirmEmailParams;
import cz.privelor.app.models.Ticket;
import cz.privelor.app.models.Transaction;
import cz.privelor.app.models.User;
import cz.privelor.app.models.query_params.QDouble;
import cz.privelor.app.models.query_params.QPlace;
import cz.privelor.app.models.query_params.QTModes;
import cz.privelor.app.models.query_params.QTime;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.DELETE;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    @GET("/api/app/mob/cg/odis/eshop/checkuser")
    Call<BaseResponse<CheckEshopUserResponse>> checkEshopUser();

    /**
     * No leading slash, so this path is appended under the base URL's path instead of replacing
     * it; Retrofit requires that base URL to end in a slash.
     */
    @GET("api/app/mob/cg/payment/storedCard")
    Call<BaseResponse<CheckStoredCardResponse>> checkStoredCard(@Query("ticketID") String ticketId);

    /**
     * listId is percent-encoded as a single path segment, so a slash inside it cannot reach a
     * deeper path.
     */
    @GET("/api/system/codelist/public/{listId}")
    Call<BaseResponse<List<Code>>> codeListPublic(@Path("listId") String listId);

    @POST("api/app/mob/cg/payment")
    Call<BaseResponse<CreateNewPaymentResponse>> createPayment(@Body NewPaymentParams2 payment);

    /**
     * Sent as a DELETE with no body and no id, so which customer is affected is decided
     * server-side.
     */
    @DELETE("api/customer")
    Call<BaseResponse<VoidResponse>> deleteUser();

    /**
     * QDouble and QTModes reach the query string through Retrofit's string conversion, which is
     * toString() unless a converter factory supplies one.
     */
    @GET("/api/navi/stop/findall")
    Call<BaseResponse<StopsResponse>> findStops(
            @Query("lat") QDouble lat,
            @Query("lon") QDouble lon,
            @Query("radius") int radius,
            @Query("modes") QTModes transportType);

    /**
     * Same endpoint as the overload above, adding startTime and stopTimesFromNearest; as
     * primitives they can't be null, so both are sent on every call, unlike object queries that
     * Retrofit drops when null.
     */
    @GET("/api/navi/stop/findall")
    Call<BaseResponse<StopsResponse>> findStops(
            @Query("lat") QDouble lat,
            @Query("lon") QDouble lon,
            @Query("radius") int radius,
            @Query("modes") QTModes transportType,
            @Query("startTime") long time,
            @Query("stopTimesFromNearest") int count);

    @GET("/api/geo/reverse")
    Call<BaseResponse<GeoReverseResponse>> geoReverse(
            @Query("lat") QDouble lat,
            @Query("lon") QDouble lon,
            @Query("zoom") int zoom);

    @GET("/api/navi/place")
    Call<BaseResponse<SearchStopPlaceResponse>> geoSearch(
            @Query("name") String query,
            @Query("group") int group);

    @GET("/api/app/mob/cg/odis/eshop/agreements")
    Call<BaseResponse<AgreementsResponse>> getAgreements();

    /**
     * Shares the published-content endpoint with getCmsContent and getEmergencies, but sends only
     * recid and decodes a single CmsChannelItem instead of a list response.
     */
    @GET("/api/cms/content/published")
    Call<BaseResponse<CmsChannelItem>> getArticle(@Query("recid") String recid);

    @GET("/api/cms/content/published")
    Call<BaseResponse<CmsContentResponse>> getCmsContent(
            @Query("category") String category,
            @Query("channel") String channel,
            @Query("limit") int limit,
            @Query("page") int page);

    @GET("api/app/mob/cg/payment/dailyCode")
    Call<BaseResponse<GetDailyCodeResponse>> getDailyCode();

    /**
     * Same query as getCmsContent plus isActive, which, being a boolean, is always sent even when
     * false.
     */
    @GET("/api/cms/content/published")
    Call<BaseResponse<CmsContentResponse>>
    getEmergencies(
            @Query("category")  String category,
            @Query("channel") String channel,
            @Query("limit") int limit,
            @Query("page") int page,
            @Query("isActive") boolean isActive);

    /**
     * encoded = true keeps the slashes in url, so one argument can span several path segments; the
     * raw ResponseBody must be closed by the caller to free the connection.
     */
    @GET("{url}")
    Call<ResponseBody> getImage(@Path(value = "url", encoded = true) String url);

    @GET("/api/navi/pattern/stops")
    Call<BaseResponse<PatternResponse>> getPattern(@Query("patternID") String patternId);

    @GET("/api/navi/stop/stoptimes")
    Call<BaseResponse<StopDetailResponse>> getStopDetail(
            @Query("stopID") String stopId,
            @Query("startTime") long startTime,
            @Query("timeRange") long timeRange);

    @GET("/api/navi/trip/stoptimes")
    Call<BaseResponse<StopTimesResponse>> getTrip(@Query("tripID") String tripId);

    /**
     * The parameter is named appVersion but is sent under the protocolVersion key.
     */
    @GET("/api/app/mob/cg/init")
    Call<BaseResponse<InitResponse>> init(
            @Query("lat") QDouble lat,
            @Query("lon") QDouble lon,
            @Query("radius") int radius,
            @Query("limit") int count,
            @Query("startTime") long time,
            @Query("protocolVersion") int appVersion);

    @GET("api/app/mob/cg/payment/finished")
    Call<BaseResponse<Transaction>> isPaymentFinished();

    @POST("/api/login")
    Call<BaseResponse<LoginResponse>> login(@Body LoginParams loginParams);

    /**
     * Place and time objects go through the same string conversion as other query objects; all
     * four booleans are always sent, so the server gets explicit false values instead of missing
     * keys.
     */
    @GET("/api/navi/itinerary/find")
    Call<BaseResponse<NavigationResponse>> navigate(
            @Query("fromPlace") QPlace from,
            @Query("toPlace") QPlace to,
            @Query("dateTime") QTime date,
            @Query("mode") QTModes transportType,
            @Query("arriveBy") boolean arrive,
            @Query("trips") boolean trips,
            @Query("fromCity") boolean fromCity,
            @Query("toCity") boolean toCity);

    @GET("api/app/mob/cg/transactions")
    Call<BaseResponse<TransactionListResponse>> paymentTransactionList();

    /**
     * Both refresh calls decode the same LoginResponse as login: this one is a GET keyed by
     * installation id, the next posts a RefreshTokenParams body.
     */
    @GET("/api/access/refresh")
    Call<BaseResponse<LoginResponse>> refreshAccess(@Query("installationId") String installationId);

    @POST("/api/refreshToken")
    Call<BaseResponse<LoginResponse>> refreshToken(@Body RefreshTokenParams refreshTokenParams);

    @POST("/api/user/register")
    Call<BaseResponse<RegisterResponse>> register(@Body RegisterParams registerParams);

    @POST("/api/app/mob/cg/odis/eshop/relogin")
    Call<BaseResponse<VoidResponse>> relogin(@Body ReloginParams params);

    /**
     * The body goes to the email-existence path, not a path named after password reset.
     */
    @POST("/api/email/exist")
    Call<BaseResponse<VoidResponse>> requestForgotPassword(@Body ForgotPasswordParams emailParams);

    @POST("/api/app/mob/cg/odis/eshop/user/confirmEmail")
    Call<BaseResponse<VoidResponse>> resendConfirmationEmail(@Body ResendConfirmEmailParams emailParams);

    /**
     * Identical to resendConfirmationEmail apart from the path: the same body type goes to
     * confirmParentEmail.
     */
    @POST("/api/app/mob/cg/odis/eshop/user/confirmParentEmail")
    Call<BaseResponse<VoidResponse>> resendConfirmationParentEmail(@Body ResendConfirmEmailParams emailParams);

    /**
     * Full https template, so the base URL is ignored and the host comes from path; the
     * MultipartBody.Part has no name in its annotation, so it must carry its own disposition
     * headers, and the key travels in the apikey header.
     */
    @Multipart
    @POST("https://{path}/api/v3/files")
    Call<ObjectNode> sendFile(@Path("path") String path, @Part MultipartBody.Part file, @Header("apikey") String key);

    /**
     * A GET, so transactionId and the email address travel in the URL's query string;
     * allowResponse is always sent.
     */
    @GET("api/payment/transaction/invoice")
    Call<BaseResponse<VoidResponse>> sendInvoice(
            @Query("transactionId") String transactionId,
            @Query("email") String email,
            @Query("allowResponse") boolean allowResponse);


    @POST("/api/customer/pushtoken")
    Call<BaseResponse<VoidResponse>> sendPushToken(@Body PushToken pushTokenParams);

    /**
     * Like sendFile, the host comes from path and the key from the apikey header, but the Ticket
     * is serialized as the request body by the configured converter.
     */
    @POST("https://{path}/api/v3/tickets")
    Call<ObjectNode> sendTicket(@Path("path") String path, @Body Ticket ticket, @Header("apikey") String key);

    /**
     * Fixed Trello host; key and token go in the query string, and the unnamed file part must
     * carry its own disposition headers.
     */
    @Multipart
    @POST("https://api.trello.com/1/cards/{cardId}/attachments")
    Call<TrelloCardResponse> sendTrelloAttachment(
            @Path("cardId") String cardId,
            @Query("key") String key,
            @Query("token") String token,
            @Part MultipartBody.Part filePart);

    /**
     * name, desc and idLabels are named form-data parts taken as RequestBody, so callers must wrap
     * plain strings before calling.
     */
    @Multipart
    @POST("https://api.trello.com/1/cards")
    Call<TrelloCardResponse> sendTrelloCard(
            @Query("key") String key,
            @Query("token") String token,
            @Query("idList") String idList,
            @Part("name") RequestBody title,
            @Part("desc") RequestBody desc,
            @Part("idLabels") RequestBody labels);

    @GET("/api/navi/route/list")
    Call<BaseResponse<RouteSuggestResponse>> suggestRoutes(@Query("name") String query);

    /**
     * Resolved under the base URL's path because it has no leading slash; the reply is decoded
     * back into a User.
     */
    @POST("api/customer/update")
    Call<BaseResponse<User>> updateUserProfile(@Body User user);

}
