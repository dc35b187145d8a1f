/*
 * Declares the client's HTTP surface to the MskWebWs service as Retrofit endpoints written in the
 * Java form of Kotlin suspend functions: Retrofit builds an implementation from the annotations,
 * serializes each @Body argument as the request payload and resumes the caller's coroutine with
 * the converted response. Most operations appear up to three times, once per path prefix: none,
 * "telmax/" and "xtc/". In the declarations shown, the "_0" suffix is used only on "telmax/" paths
 * and "_1" only on "xtc/" paths, so choosing a method also chooses the backend route. Typed
 * results such as BaseResponse2 sit beside many endpoints declared with Continuation<Object>,
 * whose result is whatever the configured converter builds for a plain Object.
 */
package com.bravovex.kodis.mskwebws.client.api;

import java.util.List;

import kotlin.coroutines.Continuation;

import models.AddCustomerManagerRequest;
import models.AddItemToOrderResponse;
import models.AssignCouponToTokenRequest;
import eshop.ws.models.AutoPaymentConfigRequest;
import eshop.ws.models.AutoPaymentConfigResponse;
import eshop.ws.models.AutoPaymentInitRequest;
import eshop.ws.models.AutoPaymentInitResponse;
import eshop.ws.models.AutoPaymentProcessRequest;
import eshop.ws.models.AutoPaymentRegResponse;
import models.BankCardRegistrateRequest;
import eshop.ws.models.BaseResponse2;
import models.BlockCardRequest;
import models.CancelAutoPaymentRequest;
import models.CancelOrderRequest;
import eshop.ws.models.CardCreateResponse;
import models.CardHolderTypeRequest;
import models.CardRegistrateExisting2Request;
import models.CardRegistrateExistingRequest;
import models.CardRegistrateRequest;
import models.CardStateRequest;
import models.CardTicketOverviewAnonymousRequest;
import eshop.ws.models.CardTokensRequest;
import eshop.ws.models.CardTokensResult;
import models.CardTransactionDetailRequest;
import models.CardTransactionRequest;
import eshop.ws.models.CardVirtualOdisCardCreate;
import eshop.ws.models.CardVirtualOdisCardSetStateRequest;
import eshop.ws.models.CartAddItemToOrderRequest;
import eshop.ws.models.CartGetCouponValidityResponse;
import eshop.ws.models.CartGetCustomerProfilesRequest;
import eshop.ws.models.CartGetCustomerProfilesResponse;
import eshop.ws.models.CartNotificationCouponBoughtResponse;
import eshop.ws.models.CartProcessPaymentGatewayResult;
import eshop.ws.models.CartProcessPaymentGatewayResultResponse;
import eshop.ws.models.CartZonesRequest;
import models.ChangeActiveTokenRequest;
import models.ChangeBankCardProfileRequest;
import models.ChangeCardPersonalDataRequest;
import models.ChangeChildCustomerToSelfRequest;
import models.ChangeCustomerProfileByCardNoRequest;
import models.ChangeCustomerProfileByCustomerRequest;
import models.ChangeCustomerProfileRequest;
import models.ChangeLoginRequest;
import eshop.ws.models.ChangeNotificationToken;
import models.ChangeOrderPaymentTypeRequest;
import eshop.ws.models.ChangePassword;
import models.ChangeTokenNameRequest;
import models.ChangeUltralightProfileRequest;
import eshop.ws.models.CheckCouponZones;
import eshop.ws.models.CheckCouponZonesResponse;
import models.CheckCouponZonesXtcRequest;
import models.CheckUserNameRequest;
import models.ConfirmCustomerManagerRequest;
import models.ConfirmCustomerPersonalDataRequest;
import models.ConfirmEmailRequest;
import models.ConfirmParentEmailRequest;
import models.CouponPrintRequest;
import models.CreateAutoPaymentCouponRequest;
import models.CreateAutoPaymentCouponResponse;
import models.CreateBankTicketReclamationRequest;
import models.CreateEmvReclamationRequest;
import models.CreateMobileAppReclamationRequest;
import models.CreditMoveRequest;
import eshop.ws.models.CustomerAddIsic;
import eshop.ws.models.CustomerAddIsicResponse;
import models.CustomerAddressRequest;
import eshop.ws.models.CustomerImageResponse;
import eshop.ws.models.CustomerPhotoResponse;
import eshop.ws.models.CustomerResponse;
import eshop.ws.models.CustomersCustomerInput;
import eshop.ws.models.CustomersCustomerInputResponse;
import eshop.ws.models.CustomersGetCustomersRequest;
import eshop.ws.models.CustomersUpdateImage;
import eshop.ws.models.CustomersWriteUsRequest;
import models.DeleteChildCustomerRequest;
import models.DeleteImageRequest;
import models.DeleteItemFromOrderRequest;
import models.DeleteUserRequest;
import models.EditAutoPaymentCouponRequest;
import models.EmvRegistrationRequest;
import models.EmvUnregistrationRequest;
import models.ExtendIsicProfileRequest;
import models.ForgottenPasswordRequest;
import models.GetAddressInfoRequest;
import models.GetAllCouponsRequest;
import models.GetAllCouponsXtcRequest;
import models.GetAutoPaymentHistoryRequest;
import models.GetAutoPaymentsRequest;
import models.GetBankCardReclamationExtendedRequest;
import models.GetBankCardReclamationRequest;
import models.GetBankTicketReclamationRequest;
import models.GetCardInfoRequest;
import models.GetCardProfileChangesRequest;
import models.GetCardRequestsRequest;
import models.GetCardTypeRequest;
import models.GetCardUserInfoRequest;
import models.GetClearingEmvSendRequest;
import models.GetCompaniesRequest;
import models.GetContactPointsRequest;
import models.GetCouponTransactionRequest;
import models.GetCouponValidityRequest;
import models.GetCouponsRequest;
import eshop.ws.models.GetCouponsResponse;
import models.GetCouponsXtcRequest;
import models.GetCustomerInfoByCardIdRequest;
import models.GetCustomerInfoRequest;
import models.GetCustomerProfileRequest;
import models.GetCustomerProfilesForTokenRequest;
import models.GetCustomersByCustomersIdRequest;
import models.GetCustomersEmvRequest;
import models.GetCustomersForCpRequest;
import models.GetCustomersWhoCanManageMeRequest;
import models.GetDocumentPaymentTypesRequest;
import models.GetDurationTypesRequest;
import models.GetDurationTypesXtcRequest;
import models.GetEmvReclamationRequest;
import models.GetImageRequest;
import models.GetMarketingInfoRequest;
import models.GetMobileAppFareRequest;
import models.GetNotificationRequest;
import models.GetNotificationsInfoDataRequest;
import models.GetOdisCardInfoRequest;
import models.GetOdisTransactionEPDetailRequest;
import models.GetOdisTransactionEPDetailXtcRequest;
import models.GetOldCardsRequest;
import models.GetOrderDetailsRequest;
import models.GetOrderItemsRequest;
import models.GetOrdersRequest;
import models.GetPaidTariffSurchargesRequest;
import models.GetPhotoRequest;
import models.GetProfileCombinationRequest;
import models.GetProfilesForComboRequest;
import models.GetReceiptPdfRequest;
import models.GetReceiptTransactionsPdfRequest;
import models.GetReclamationsRequest;
import models.GetRequestForDiscountRequest;
import models.GetRideListRequest;
import eshop.ws.models.GetServerTimeResponse;
import models.GetSettingsRequest;
import models.GetTariffProfilesXtcRequest;
import models.GetTransactionsEPRequest;
import models.GetTransactionsEPXtcRequest;
import models.GetTransactionsRequest;
import models.GetULTransactionsEPDetailRequest;
import models.GetZonePriceRequest;
import models.GetZonePriceXtcRequest;
import models.GetZonesXtcRequest;
import models.HasCouponWithZoneRequest;
import models.HasCouponWithZoneXtcRequest;
import models.InitAutoPaymentCardChangeRequest;
import eshop.ws.models.InitiateOrderPayment;
import eshop.ws.models.InitiateOrderPaymentResponse;
import models.InitiateTokenRegistrationRequest;
import models.IsCardOnDenyListRequest;
import models.IsSessionAliveRequest;
import eshop.ws.models.LastConfirmedPhotoRequest;
import eshop.ws.models.LoginRequest;
import eshop.ws.models.LoginResponse2;
import models.LogoutRequest;
import models.MoveCouponFromTokenRequest;
import models.NotificationAccountExtractionRequest;
import models.NotificationAccountRegistrationRequest;
import models.NotificationCancelOrderMissingPaymentRequest;
import eshop.ws.models.NotificationCouponBought;
import models.NotificationCouponTransferBetweenTokenRequest;
import models.NotificationParentEmailRegistrationRequest;
import models.NotificationPasswordChangeConfirmationRequest;
import models.NotificationRegistrationFinishedRequest;
import models.NotificationTokenBlockedByIssuerRequest;
import models.NotificationTokenBlockedByUserRequest;
import models.OdisCardChangeEmailRequest;
import models.OdisCardChangeIsicCardRequest;
import models.PasswordSettingsRequest;
import models.PayTariffSurchargeAnonymousRequest;
import models.PayTariffSurchargeRequest;
import models.PrintOdisTransactionRequest;
import models.PrintTransactionRequest;
import models.PrintTransactionXtcRequest;
import models.PrintULTransactionRequest;
import models.PrintULTransactionXtcRequest;
import models.ProcessAutoPaymentCardChangeRequest;
import models.RechargeCouponRequest;
import models.ReclamationCouponRequest;
import models.RegisterFromDpoRequest;
import models.RegisterPurchasedCreditOdisRequest;
import models.RegisterPurchasedCreditUltralightRequest;
import models.RegisterPurchasedTicketEmvRequest;
import models.RegisterPurchasedTicketOdisRequest;
import models.RegisterPurchasedTicketUltralightRequest;
import models.RegisterPurchasedTicketVirtualRequest;
import models.RegisterRequest;
import models.RegistrateCardRetPostRequest;
import models.RemoveBankCardRequest;
import models.RemoveCardFromDenyListRequest;
import models.RemoveCustomerAddressRequest;
import models.RemoveCustomerManagerRequest;
import models.RemoveTokenRequest;
import models.ResetPasswordRequest;
import models.ReturnCouponRequest;
import models.ReturnRequestRequest;
import models.SendEmailRequest;
import models.SetAsMasterRequest;
import models.SetCardUserInfoRequest;
import models.SetClearingEmvSendRequest;
import models.SetMarketingInfoRequest;
import models.SetNotificationRequest;
import models.SetOdisCardInfoRequest;
import models.SetPrivacyPolicyRequest;
import models.StornoTicketOdisRequest;
import eshop.ws.models.TariffProfilesRequest;
import eshop.ws.models.TariffProfilesResponse;
import models.TariffSurchargeAnonymousRequest;
import models.TariffSurchargeRequest;
import models.TerminateCouponRequest;
import models.TerminateCouponXtcRequest;
import models.TestRequest;
import models.TransactionDetailRequest;
import models.ULChangeProfileRequest;
import models.ULRegisterCreditMoveRequest;
import models.UnblockCardRequest;
import models.UncancelOrderRequest;
import models.UpdateCardProfileChangesRequest;
import models.UpdatePhotoRequest;
import models.UpdateRequestForDiscountRequest;
import eshop.ws.models.UsersIsSessionAliveResponse;
import models.VerifyCardRequest;
import models.VirtualOdisCardCreateXtcRequest;
import models.VirtualOdisCardDetailRequest;
import models.VirtualOdisCardMoveRequest;
import models.VirtualOdisCardMoveXtcRequest;
import models.VirtualOdisCardSetStateXtcRequest;
import eshop.ws.models.VisualInspectionKeysRequest;
import eshop.ws.models.VisualInspectionKeysResponse;
import eshop.ws.models.ZonesResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit's create call turns this interface into a proxy, so no class implements it by hand.
 * Each method needs exactly one HTTP method annotation and a path, and Retrofit parses those
 * annotations for a method the first time it is invoked unless eager validation is switched on. A
 * mistake in a path or parameter annotation therefore surfaces at the first call of that one
 * method, not when the client is built.
 */
public interface MskWebWsApiAsync {
    /**
     * The path has no leading slash, so it resolves against the Retrofit base URL: the final
     * address is the base URL followed by "MskWebWs/AddCustomerManager". Retrofit rejects a base
     * URL that does not end in a slash. The request object becomes the JSON body, and the
     * coroutine resumes with a BaseResponse2; a non-successful HTTP status is thrown from the
     * suspended call as an exception rather than returned.
     */
    @POST("MskWebWs/AddCustomerManager")
    @Headers({"Content-Type:application/json"})
    Object addCustomerManager(@Body AddCustomerManagerRequest addCustomerManagerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Takes the same request type and returns the same result type as addCustomerManager, and only
     * the "telmax/" prefix differs. Switching a caller between the two changes the server route
     * but not the objects it builds or reads.
     */
    @POST("telmax/MskWebWs/AddCustomerManager")
    @Headers({"Content-Type:application/json"})
    Object addCustomerManager_0(@Body AddCustomerManagerRequest addCustomerManagerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The request type comes from eshop.ws.models and the response type from the plain models
     * package. A change to this call's data contract can therefore touch two different model
     * packages.
     */
    @POST("MskWebWs/AddItemToOrder")
    @Headers({"Content-Type:application/json"})
    Object addItemToOrder(@Body CartAddItemToOrderRequest cartAddItemToOrderRequest, Continuation<? super AddItemToOrderResponse> continuation);

    /**
     * The "telmax/" copy of addItemToOrder, with the same CartAddItemToOrderRequest body and
     * AddItemToOrderResponse result, so cart code can switch routes without changing how it builds
     * the item.
     */
    @POST("telmax/MskWebWs/AddItemToOrder")
    @Headers({"Content-Type:application/json"})
    Object addItemToOrder_0(@Body CartAddItemToOrderRequest cartAddItemToOrderRequest, Continuation<? super AddItemToOrderResponse> continuation);

    /**
     * Declared only under "xtc/", so it has no suffix and no unprefixed or "telmax/" form exists
     * in this interface to fall back to. The result is the shared BaseResponse2.
     */
    @POST("xtc/MskWebWs/AssignCouponToToken")
    @Headers({"Content-Type:application/json"})
    Object assignCouponToToken(@Body AssignCouponToTokenRequest assignCouponToTokenRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Resumes with LoginResponse2 rather than the BaseResponse2 used by most write calls, so login
     * callers get their own result type. From Java, a suspend method like this must be handed a
     * Continuation, and its Object return value is either the result or Kotlin's
     * coroutine-suspended marker. Kotlin coroutine code hides that plumbing and sees a plain
     * LoginResponse2.
     */
    @POST("MskWebWs/AuthenticateLogin")
    @Headers({"Content-Type:application/json"})
    Object authenticateLogin(@Body LoginRequest loginRequest, Continuation<? super LoginResponse2> continuation);

    /**
     * The "telmax/" copy of authenticateLogin, with an identical LoginRequest body and
     * LoginResponse2 result, so the login flow differs between routes only by which method is
     * called.
     */
    @POST("telmax/MskWebWs/AuthenticateLogin")
    @Headers({"Content-Type:application/json"})
    Object authenticateLogin_0(@Body LoginRequest loginRequest, Continuation<? super LoginResponse2> continuation);

    /**
     * Declared with Continuation<Object>, so Retrofit asks its converter for a plain Object and
     * the caller receives an untyped value that it must inspect or cast itself. Nearby endpoints
     * instead resume with BaseResponse2.
     */
    @POST("MskWebWs/BankCardRegistrate")
    @Headers({"Content-Type:application/json"})
    Object bankCardRegistrate(@Body BankCardRegistrateRequest bankCardRegistrateRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" twin of bankCardRegistrate. Its result is also untyped, so any code reading
     * the value must agree with whatever shape the converter produces for Object.
     */
    @POST("telmax/MskWebWs/BankCardRegistrate")
    @Headers({"Content-Type:application/json"})
    Object bankCardRegistrate_0(@Body BankCardRegistrateRequest bankCardRegistrateRequest, Continuation<Object> continuation);

    /**
     * An "xtc/"-only call that resumes with BaseResponse2. Its counterpart unblockCard is also
     * "xtc/"-only, so block and unblock go through the same route family.
     */
    @POST("xtc/MskWebWs/BlockCard")
    @Headers({"Content-Type:application/json"})
    Object blockCard(@Body BlockCardRequest blockCardRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Untyped result. The shown interface has no typed response model for cancelling an automatic
     * payment, so the caller decides how to read the outcome.
     */
    @POST("MskWebWs/CancelAutoPayment")
    @Headers({"Content-Type:application/json"})
    Object cancelAutoPayment(@Body CancelAutoPaymentRequest cancelAutoPaymentRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of cancelAutoPayment, with the same CancelAutoPaymentRequest body and an
     * untyped result.
     */
    @POST("telmax/MskWebWs/CancelAutoPayment")
    @Headers({"Content-Type:application/json"})
    Object cancelAutoPayment_0(@Body CancelAutoPaymentRequest cancelAutoPaymentRequest, Continuation<Object> continuation);

    /**
     * Its counterpart uncancelOrder, further down, also takes its own request type and returns an
     * untyped Object. Neither call declares a typed order model, so order-state handling is left
     * to the caller.
     */
    @POST("MskWebWs/CancelOrder")
    @Headers({"Content-Type:application/json"})
    Object cancelOrder(@Body CancelOrderRequest cancelOrderRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of cancelOrder; the request and the untyped result are the same as on the
     * unprefixed route.
     */
    @POST("telmax/MskWebWs/CancelOrder")
    @Headers({"Content-Type:application/json"})
    Object cancelOrder_0(@Body CancelOrderRequest cancelOrderRequest, Continuation<Object> continuation);

    /**
     * Posts CardHolderTypeRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/CardHolderType")
    @Headers({"Content-Type:application/json"})
    Object cardHolderType(@Body CardHolderTypeRequest cardHolderTypeRequest, Continuation<Object> continuation);

    @POST("telmax/MskWebWs/CardHolderType")
    @Headers({"Content-Type:application/json"})
    Object cardHolderType_0(@Body CardHolderTypeRequest cardHolderTypeRequest, Continuation<Object> continuation);

    /**
     * CardRegistrate, CardRegistrateExisting and CardRegistrateExisting2 each take their own
     * request type, and all three resume with an untyped Object. Their "telmax/" copies are
     * declared further down and out of alphabetical order, so look past the next few declarations
     * when pairing them.
     */
    @POST("MskWebWs/CardRegistrate")
    @Headers({"Content-Type:application/json"})
    Object cardRegistrate(@Body CardRegistrateRequest cardRegistrateRequest, Continuation<Object> continuation);

    /**
     * Takes CardRegistrateExistingRequest, which is a different type from the request used by
     * cardRegistrate. The two calls cannot share a request object even though both results are
     * untyped.
     */
    @POST("MskWebWs/CardRegistrateExisting")
    @Headers({"Content-Type:application/json"})
    Object cardRegistrateExisting(@Body CardRegistrateExistingRequest cardRegistrateExistingRequest, Continuation<Object> continuation);

    /**
     * Uses CardRegistrateExisting2Request, which is separate from CardRegistrateExistingRequest.
     * The path ends in "2", so the two endpoints are distinct server routes, not overloads of one
     * route.
     */
    @POST("MskWebWs/CardRegistrateExisting2")
    @Headers({"Content-Type:application/json"})
    Object cardRegistrateExisting2(@Body CardRegistrateExisting2Request cardRegistrateExisting2Request, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of cardRegistrateExisting2; the body type and the untyped result match
     * the unprefixed form.
     */
    @POST("telmax/MskWebWs/CardRegistrateExisting2")
    @Headers({"Content-Type:application/json"})
    Object cardRegistrateExisting2_0(@Body CardRegistrateExisting2Request cardRegistrateExisting2Request, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of cardRegistrateExisting, declared after the "2" variant; the body type
     * and the untyped result are the same as the unprefixed form.
     */
    @POST("telmax/MskWebWs/CardRegistrateExisting")
    @Headers({"Content-Type:application/json"})
    Object cardRegistrateExisting_0(@Body CardRegistrateExistingRequest cardRegistrateExistingRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of cardRegistrate, declared last of the registration group.
     */
    @POST("telmax/MskWebWs/CardRegistrate")
    @Headers({"Content-Type:application/json"})
    Object cardRegistrate_0(@Body CardRegistrateRequest cardRegistrateRequest, Continuation<Object> continuation);

    /**
     * An "xtc/"-only call that posts CardStateRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/CardState")
    @Headers({"Content-Type:application/json"})
    Object cardState(@Body CardStateRequest cardStateRequest, Continuation<Object> continuation);

    /**
     * The request body is the only input. The method declares no header or token parameter, so
     * everything the server needs for this lookup must travel in
     * CardTicketOverviewAnonymousRequest or be added outside this interface.
     */
    @POST("MskWebWs/CardTicketOverviewAnonymous")
    @Headers({"Content-Type:application/json"})
    Object cardTicketOverviewAnonymous(@Body CardTicketOverviewAnonymousRequest cardTicketOverviewAnonymousRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of cardTicketOverviewAnonymous, with the same body type and an untyped
     * result.
     */
    @POST("telmax/MskWebWs/CardTicketOverviewAnonymous")
    @Headers({"Content-Type:application/json"})
    Object cardTicketOverviewAnonymous_0(@Body CardTicketOverviewAnonymousRequest cardTicketOverviewAnonymousRequest, Continuation<Object> continuation);

    /**
     * Lists card transactions, and cardTransactionDetail fetches a single one. Each takes its own
     * request type and both resume with an untyped Object.
     */
    @POST("MskWebWs/CardTransaction")
    @Headers({"Content-Type:application/json"})
    Object cardTransaction(@Body CardTransactionRequest cardTransactionRequest, Continuation<Object> continuation);

    /**
     * Detail counterpart of cardTransaction; it takes CardTransactionDetailRequest, so the caller
     * builds a separate request to drill into one entry.
     */
    @POST("MskWebWs/CardTransactionDetail")
    @Headers({"Content-Type:application/json"})
    Object cardTransactionDetail(@Body CardTransactionDetailRequest cardTransactionDetailRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of cardTransactionDetail.
     */
    @POST("telmax/MskWebWs/CardTransactionDetail")
    @Headers({"Content-Type:application/json"})
    Object cardTransactionDetail_0(@Body CardTransactionDetailRequest cardTransactionDetailRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of cardTransaction, declared after the detail copy.
     */
    @POST("telmax/MskWebWs/CardTransaction")
    @Headers({"Content-Type:application/json"})
    Object cardTransaction_0(@Body CardTransactionRequest cardTransactionRequest, Continuation<Object> continuation);

    /**
     * Resumes with BaseResponse2. The same model is used as the result of many account and token
     * changes in this interface, so one status-handling path can serve them all.
     */
    @POST("MskWebWs/ChangeActiveToken")
    @Headers({"Content-Type:application/json"})
    Object changeActiveToken(@Body ChangeActiveTokenRequest changeActiveTokenRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of changeActiveToken, with the same ChangeActiveTokenRequest body and
     * BaseResponse2 result.
     */
    @POST("telmax/MskWebWs/ChangeActiveToken")
    @Headers({"Content-Type:application/json"})
    Object changeActiveToken_0(@Body ChangeActiveTokenRequest changeActiveTokenRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * An "xtc/"-only call with an untyped result; it has no unprefixed or "telmax/" copy.
     */
    @POST("xtc/MskWebWs/ChangeBankCardProfile")
    @Headers({"Content-Type:application/json"})
    Object changeBankCardProfile(@Body ChangeBankCardProfileRequest changeBankCardProfileRequest, Continuation<Object> continuation);

    /**
     * An "xtc/"-only call that posts ChangeCardPersonalDataRequest and resumes with an untyped
     * Object.
     */
    @POST("xtc/MskWebWs/ChangeCardPersonalData")
    @Headers({"Content-Type:application/json"})
    Object changeCardPersonalData(@Body ChangeCardPersonalDataRequest changeCardPersonalDataRequest, Continuation<Object> continuation);

    /**
     * Resumes with BaseResponse2. Related child-customer calls here are createChildCustomer and
     * deleteChildCustomer.
     */
    @POST("MskWebWs/ChangeChildCustomerToSelf")
    @Headers({"Content-Type:application/json"})
    Object changeChildCustomerToSelf(@Body ChangeChildCustomerToSelfRequest changeChildCustomerToSelfRequest, Continuation<? super BaseResponse2> continuation);

    @POST("telmax/MskWebWs/ChangeChildCustomerToSelf")
    @Headers({"Content-Type:application/json"})
    Object changeChildCustomerToSelf_0(@Body ChangeChildCustomerToSelfRequest changeChildCustomerToSelfRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Shares CustomersCustomerInput and CustomersCustomerInputResponse with createChildCustomer.
     * The same input model drives both calls, and only the path tells the server whether to change
     * an existing customer or create a child.
     */
    @POST("MskWebWs/ChangeCustomer")
    @Headers({"Content-Type:application/json"})
    Object changeCustomer(@Body CustomersCustomerInput customersCustomerInput, Continuation<? super CustomersCustomerInputResponse> continuation);

    /**
     * Shares CustomerAddressRequest with createCustomerAddress, while removeCustomerAddress takes
     * its own RemoveCustomerAddressRequest. Address create and change accept the same object, but
     * removal needs a different one.
     */
    @POST("MskWebWs/ChangeCustomerAddress")
    @Headers({"Content-Type:application/json"})
    Object changeCustomerAddress(@Body CustomerAddressRequest customerAddressRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of changeCustomerAddress, with the same CustomerAddressRequest body and
     * BaseResponse2 result.
     */
    @POST("telmax/MskWebWs/ChangeCustomerAddress")
    @Headers({"Content-Type:application/json"})
    Object changeCustomerAddress_0(@Body CustomerAddressRequest customerAddressRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * One of three profile-change calls: by default, ByCardNo and ByCustomer. Each takes its own
     * request type and all resume with BaseResponse2, so the caller picks the method by which
     * identifier it holds.
     */
    @POST("MskWebWs/ChangeCustomerProfile")
    @Headers({"Content-Type:application/json"})
    Object changeCustomerProfile(@Body ChangeCustomerProfileRequest changeCustomerProfileRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The variant whose request type is named for a card number. It posts
     * ChangeCustomerProfileByCardNoRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/ChangeCustomerProfileByCardNo")
    @Headers({"Content-Type:application/json"})
    Object changeCustomerProfileByCardNo(@Body ChangeCustomerProfileByCardNoRequest changeCustomerProfileByCardNoRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of changeCustomerProfileByCardNo.
     */
    @POST("telmax/MskWebWs/ChangeCustomerProfileByCardNo")
    @Headers({"Content-Type:application/json"})
    Object changeCustomerProfileByCardNo_0(@Body ChangeCustomerProfileByCardNoRequest changeCustomerProfileByCardNoRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The variant that posts ChangeCustomerProfileByCustomerRequest, with the same BaseResponse2
     * result as the other two profile-change calls.
     */
    @POST("MskWebWs/ChangeCustomerProfileByCustomer")
    @Headers({"Content-Type:application/json"})
    Object changeCustomerProfileByCustomer(@Body ChangeCustomerProfileByCustomerRequest changeCustomerProfileByCustomerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of changeCustomerProfileByCustomer.
     */
    @POST("telmax/MskWebWs/ChangeCustomerProfileByCustomer")
    @Headers({"Content-Type:application/json"})
    Object changeCustomerProfileByCustomer_0(@Body ChangeCustomerProfileByCustomerRequest changeCustomerProfileByCustomerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of changeCustomerProfile, declared after the ByCardNo and ByCustomer
     * copies.
     */
    @POST("telmax/MskWebWs/ChangeCustomerProfile")
    @Headers({"Content-Type:application/json"})
    Object changeCustomerProfile_0(@Body ChangeCustomerProfileRequest changeCustomerProfileRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of changeCustomer, with the same CustomersCustomerInput body and
     * CustomersCustomerInputResponse result.
     */
    @POST("telmax/MskWebWs/ChangeCustomer")
    @Headers({"Content-Type:application/json"})
    Object changeCustomer_0(@Body CustomersCustomerInput customersCustomerInput, Continuation<? super CustomersCustomerInputResponse> continuation);

    /**
     * Posts ChangeLoginRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/ChangeLogin")
    @Headers({"Content-Type:application/json"})
    Object changeLogin(@Body ChangeLoginRequest changeLoginRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of changeLogin.
     */
    @POST("telmax/MskWebWs/ChangeLogin")
    @Headers({"Content-Type:application/json"})
    Object changeLogin_0(@Body ChangeLoginRequest changeLoginRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The body type ChangeNotificationToken has no "Request" suffix and comes from
     * eshop.ws.models, unlike most request types here. Look for it under that name when editing
     * the payload.
     */
    @POST("MskWebWs/ChangeNotificationToken")
    @Headers({"Content-Type:application/json"})
    Object changeNotificationToken(@Body ChangeNotificationToken changeNotificationToken, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of changeNotificationToken.
     */
    @POST("telmax/MskWebWs/ChangeNotificationToken")
    @Headers({"Content-Type:application/json"})
    Object changeNotificationToken_0(@Body ChangeNotificationToken changeNotificationToken, Continuation<? super BaseResponse2> continuation);

    /**
     * Untyped result. The new payment type travels in ChangeOrderPaymentTypeRequest.
     */
    @POST("MskWebWs/ChangeOrderPaymentType")
    @Headers({"Content-Type:application/json"})
    Object changeOrderPaymentType(@Body ChangeOrderPaymentTypeRequest changeOrderPaymentTypeRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of changeOrderPaymentType.
     */
    @POST("telmax/MskWebWs/ChangeOrderPaymentType")
    @Headers({"Content-Type:application/json"})
    Object changeOrderPaymentType_0(@Body ChangeOrderPaymentTypeRequest changeOrderPaymentTypeRequest, Continuation<Object> continuation);

    /**
     * The body is the ChangePassword model from eshop.ws.models, not a "Request"-suffixed type. It
     * is separate from ResetPasswordRequest and ForgottenPasswordRequest, which drive the other
     * password calls.
     */
    @POST("MskWebWs/ChangePassword")
    @Headers({"Content-Type:application/json"})
    Object changePassword(@Body ChangePassword changePassword, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of changePassword.
     */
    @POST("telmax/MskWebWs/ChangePassword")
    @Headers({"Content-Type:application/json"})
    Object changePassword_0(@Body ChangePassword changePassword, Continuation<? super BaseResponse2> continuation);

    /**
     * Untyped result, unlike changeActiveToken, which resumes with BaseResponse2. Token renaming
     * and token switching are read differently by callers.
     */
    @POST("MskWebWs/ChangeTokenName")
    @Headers({"Content-Type:application/json"})
    Object changeTokenName(@Body ChangeTokenNameRequest changeTokenNameRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of changeTokenName.
     */
    @POST("telmax/MskWebWs/ChangeTokenName")
    @Headers({"Content-Type:application/json"})
    Object changeTokenName_0(@Body ChangeTokenNameRequest changeTokenNameRequest, Continuation<Object> continuation);

    /**
     * An "xtc/"-only call with an untyped result. A separate "xtc/" endpoint, uLChangeProfile,
     * takes its own request type and resumes with BaseResponse2.
     */
    @POST("xtc/MskWebWs/ChangeUltralightProfile")
    @Headers({"Content-Type:application/json"})
    Object changeUltralightProfile(@Body ChangeUltralightProfileRequest changeUltralightProfileRequest, Continuation<Object> continuation);

    /**
     * The unprefixed and "telmax/" forms share the CheckCouponZones body and resume with
     * CheckCouponZonesResponse.
     */
    @POST("MskWebWs/CheckCouponZones")
    @Headers({"Content-Type:application/json"})
    Object checkCouponZones(@Body CheckCouponZones checkCouponZones, Continuation<? super CheckCouponZonesResponse> continuation);

    /**
     * The "telmax/" copy of checkCouponZones, with the same body and typed response.
     */
    @POST("telmax/MskWebWs/CheckCouponZones")
    @Headers({"Content-Type:application/json"})
    Object checkCouponZones_0(@Body CheckCouponZones checkCouponZones, Continuation<? super CheckCouponZonesResponse> continuation);

    /**
     * The "xtc/" form takes CheckCouponZonesXtcRequest and resumes with an untyped Object. Moving
     * a caller to this route changes both the request it builds and how it reads the answer.
     */
    @POST("xtc/MskWebWs/CheckCouponZones")
    @Headers({"Content-Type:application/json"})
    Object checkCouponZones_1(@Body CheckCouponZonesXtcRequest checkCouponZonesXtcRequest, Continuation<Object> continuation);

    /**
     * Untyped result, so code that checks a proposed user name reads the outcome from whatever the
     * converter yields for Object.
     */
    @POST("MskWebWs/CheckUserName")
    @Headers({"Content-Type:application/json"})
    Object checkUserName(@Body CheckUserNameRequest checkUserNameRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of checkUserName.
     */
    @POST("telmax/MskWebWs/CheckUserName")
    @Headers({"Content-Type:application/json"})
    Object checkUserName_0(@Body CheckUserNameRequest checkUserNameRequest, Continuation<Object> continuation);

    /**
     * One of several customer-manager calls alongside addCustomerManager, removeCustomerManager
     * and removeThisLoginFromCustomerManagers. This one takes ConfirmCustomerManagerRequest and
     * resumes with BaseResponse2.
     */
    @POST("MskWebWs/ConfirmCustomerManager")
    @Headers({"Content-Type:application/json"})
    Object confirmCustomerManager(@Body ConfirmCustomerManagerRequest confirmCustomerManagerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of confirmCustomerManager.
     */
    @POST("telmax/MskWebWs/ConfirmCustomerManager")
    @Headers({"Content-Type:application/json"})
    Object confirmCustomerManager_0(@Body ConfirmCustomerManagerRequest confirmCustomerManagerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The method name and the path differ: the request goes to "VerifiedCustomerPersonalData", not
     * to a route named after the method. When matching this call to the server, go by the path
     * string.
     */
    @POST("MskWebWs/VerifiedCustomerPersonalData")
    @Headers({"Content-Type:application/json"})
    Object confirmCustomerPersonalData(@Body ConfirmCustomerPersonalDataRequest confirmCustomerPersonalDataRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy, also posting to "VerifiedCustomerPersonalData" despite the method name.
     */
    @POST("telmax/MskWebWs/VerifiedCustomerPersonalData")
    @Headers({"Content-Type:application/json"})
    Object confirmCustomerPersonalData_0(@Body ConfirmCustomerPersonalDataRequest confirmCustomerPersonalDataRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts ConfirmEmailRequest and resumes with BaseResponse2. A separate confirmParentEmail uses
     * its own request type.
     */
    @POST("MskWebWs/ConfirmEmail")
    @Headers({"Content-Type:application/json"})
    Object confirmEmail(@Body ConfirmEmailRequest confirmEmailRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of confirmEmail.
     */
    @POST("telmax/MskWebWs/ConfirmEmail")
    @Headers({"Content-Type:application/json"})
    Object confirmEmail_0(@Body ConfirmEmailRequest confirmEmailRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts ConfirmParentEmailRequest with a BaseResponse2 result;
     * notificationParentEmailRegistration is the related notification call.
     */
    @POST("MskWebWs/ConfirmParentEmail")
    @Headers({"Content-Type:application/json"})
    Object confirmParentEmail(@Body ConfirmParentEmailRequest confirmParentEmailRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of confirmParentEmail.
     */
    @POST("telmax/MskWebWs/ConfirmParentEmail")
    @Headers({"Content-Type:application/json"})
    Object confirmParentEmail_0(@Body ConfirmParentEmailRequest confirmParentEmailRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * A GET with no body and no Content-Type header; the Continuation is the only argument. The
     * result is typed String, so the configured converters must be able to produce a String from
     * the response body. getContactPoints below is a separate POST with a request body.
     */
    @GET("MskWebWs/ContactPoint")
    Object contactPoint(Continuation<? super String> continuation);

    /**
     * The "telmax/" copy of contactPoint, also a parameterless GET resuming with a String.
     */
    @GET("telmax/MskWebWs/ContactPoint")
    Object contactPoint_0(Continuation<? super String> continuation);

    /**
     * An "xtc/"-only call that posts CouponPrintRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/CouponPrint")
    @Headers({"Content-Type:application/json"})
    Object couponPrint(@Body CouponPrintRequest couponPrintRequest, Continuation<Object> continuation);

    /**
     * Resumes with the typed CreateAutoPaymentCouponResponse, while the neighbouring
     * editAutoPaymentCoupon resumes with an untyped Object. Creation and editing results are read
     * in different ways.
     */
    @POST("MskWebWs/CreateAutoPaymentCoupon")
    @Headers({"Content-Type:application/json"})
    Object createAutoPaymentCoupon(@Body CreateAutoPaymentCouponRequest createAutoPaymentCouponRequest, Continuation<? super CreateAutoPaymentCouponResponse> continuation);

    /**
     * The "telmax/" copy of createAutoPaymentCoupon.
     */
    @POST("telmax/MskWebWs/CreateAutoPaymentCoupon")
    @Headers({"Content-Type:application/json"})
    Object createAutoPaymentCoupon_0(@Body CreateAutoPaymentCouponRequest createAutoPaymentCouponRequest, Continuation<? super CreateAutoPaymentCouponResponse> continuation);

    /**
     * An "xtc/"-only call with an untyped result, whereas the "xtc/" createEmvReclamation and
     * createMobileAppReclamation resume with BaseResponse2. The reclamation-creating calls do not
     * share one result type.
     */
    @POST("xtc/MskWebWs/CreateBankTicketReclamation")
    @Headers({"Content-Type:application/json"})
    Object createBankTicketReclamation(@Body CreateBankTicketReclamationRequest createBankTicketReclamationRequest, Continuation<Object> continuation);

    /**
     * Uses the same CustomersCustomerInput body and CustomersCustomerInputResponse result as
     * changeCustomer; the path selects creation of a child customer.
     */
    @POST("MskWebWs/CreateChildCustomer")
    @Headers({"Content-Type:application/json"})
    Object createChildCustomer(@Body CustomersCustomerInput customersCustomerInput, Continuation<? super CustomersCustomerInputResponse> continuation);

    /**
     * The "telmax/" copy of createChildCustomer.
     */
    @POST("telmax/MskWebWs/CreateChildCustomer")
    @Headers({"Content-Type:application/json"})
    Object createChildCustomer_0(@Body CustomersCustomerInput customersCustomerInput, Continuation<? super CustomersCustomerInputResponse> continuation);

    /**
     * Shares CustomerAddressRequest with changeCustomerAddress and resumes with BaseResponse2.
     */
    @POST("MskWebWs/CreateCustomerAddress")
    @Headers({"Content-Type:application/json"})
    Object createCustomerAddress(@Body CustomerAddressRequest customerAddressRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of createCustomerAddress.
     */
    @POST("telmax/MskWebWs/CreateCustomerAddress")
    @Headers({"Content-Type:application/json"})
    Object createCustomerAddress_0(@Body CustomerAddressRequest customerAddressRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * An "xtc/"-only call that resumes with BaseResponse2; getEmvReclamation reads reclamations
     * back through its own request type and an untyped result.
     */
    @POST("xtc/MskWebWs/CreateEmvReclamation")
    @Headers({"Content-Type:application/json"})
    Object createEmvReclamation(@Body CreateEmvReclamationRequest createEmvReclamationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * An "xtc/"-only call that posts CreateMobileAppReclamationRequest and resumes with
     * BaseResponse2.
     */
    @POST("xtc/MskWebWs/CreateMobileAppReclamation")
    @Headers({"Content-Type:application/json"})
    Object createMobileAppReclamation(@Body CreateMobileAppReclamationRequest createMobileAppReclamationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * An "xtc/"-only call with a BaseResponse2 result. uLRegisterCreditMove is a separate call
     * with its own request type on the unprefixed and "telmax/" routes.
     */
    @POST("xtc/MskWebWs/CreditMove")
    @Headers({"Content-Type:application/json"})
    Object creditMove(@Body CreditMoveRequest creditMoveRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Both the body CustomerAddIsic and the result CustomerAddIsicResponse come from
     * eshop.ws.models. extendIsicProfile and odisCardChangeIsicCard are separate calls with their
     * own request types.
     */
    @POST("MskWebWs/CustomerAddIsic")
    @Headers({"Content-Type:application/json"})
    Object customerAddIsic(@Body CustomerAddIsic customerAddIsic, Continuation<? super CustomerAddIsicResponse> continuation);

    /**
     * The "telmax/" copy of customerAddIsic.
     */
    @POST("telmax/MskWebWs/CustomerAddIsic")
    @Headers({"Content-Type:application/json"})
    Object customerAddIsic_0(@Body CustomerAddIsic customerAddIsic, Continuation<? super CustomerAddIsicResponse> continuation);

    /**
     * A parameterless GET that resumes with a String. The POST getCustomers, further down, takes a
     * request body and resumes with the typed CustomerResponse.
     */
    @GET("MskWebWs/Customers")
    Object customers(Continuation<? super String> continuation);

    /**
     * The "telmax/" copy of customers.
     */
    @GET("telmax/MskWebWs/Customers")
    Object customers_0(Continuation<? super String> continuation);

    /**
     * Resumes with BaseResponse2; the child to delete is identified only through
     * DeleteChildCustomerRequest.
     */
    @POST("MskWebWs/DeleteChildCustomer")
    @Headers({"Content-Type:application/json"})
    Object deleteChildCustomer(@Body DeleteChildCustomerRequest deleteChildCustomerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of deleteChildCustomer.
     */
    @POST("telmax/MskWebWs/DeleteChildCustomer")
    @Headers({"Content-Type:application/json"})
    Object deleteChildCustomer_0(@Body DeleteChildCustomerRequest deleteChildCustomerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts DeleteImageRequest and resumes with BaseResponse2. getImage and updateImage are the
     * related image calls.
     */
    @POST("MskWebWs/DeleteImage")
    @Headers({"Content-Type:application/json"})
    Object deleteImage(@Body DeleteImageRequest deleteImageRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of deleteImage.
     */
    @POST("telmax/MskWebWs/DeleteImage")
    @Headers({"Content-Type:application/json"})
    Object deleteImage_0(@Body DeleteImageRequest deleteImageRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The removal counterpart of addItemToOrder, but with an untyped result instead of
     * AddItemToOrderResponse.
     */
    @POST("MskWebWs/DeleteItemFromOrder")
    @Headers({"Content-Type:application/json"})
    Object deleteItemFromOrder(@Body DeleteItemFromOrderRequest deleteItemFromOrderRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of deleteItemFromOrder.
     */
    @POST("telmax/MskWebWs/DeleteItemFromOrder")
    @Headers({"Content-Type:application/json"})
    Object deleteItemFromOrder_0(@Body DeleteItemFromOrderRequest deleteItemFromOrderRequest, Continuation<Object> continuation);

    /**
     * Resumes with BaseResponse2; the account to delete is described entirely by
     * DeleteUserRequest.
     */
    @POST("MskWebWs/DeleteUser")
    @Headers({"Content-Type:application/json"})
    Object deleteUser(@Body DeleteUserRequest deleteUserRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of deleteUser.
     */
    @POST("telmax/MskWebWs/DeleteUser")
    @Headers({"Content-Type:application/json"})
    Object deleteUser_0(@Body DeleteUserRequest deleteUserRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Untyped result, unlike createAutoPaymentCoupon, which resumes with
     * CreateAutoPaymentCouponResponse.
     */
    @POST("MskWebWs/EditAutoPaymentCoupon")
    @Headers({"Content-Type:application/json"})
    Object editAutoPaymentCoupon(@Body EditAutoPaymentCouponRequest editAutoPaymentCouponRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of editAutoPaymentCoupon.
     */
    @POST("telmax/MskWebWs/EditAutoPaymentCoupon")
    @Headers({"Content-Type:application/json"})
    Object editAutoPaymentCoupon_0(@Body EditAutoPaymentCouponRequest editAutoPaymentCouponRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only, with BaseResponse2 results, like its counterpart emvUnregistration; each takes
     * its own request type.
     */
    @POST("xtc/MskWebWs/EmvRegistration")
    @Headers({"Content-Type:application/json"})
    Object emvRegistration(@Body EmvRegistrationRequest emvRegistrationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The unregistration counterpart of emvRegistration, also "xtc/"-only with a BaseResponse2
     * result.
     */
    @POST("xtc/MskWebWs/EmvUnregistration")
    @Headers({"Content-Type:application/json"})
    Object emvUnregistration(@Body EmvUnregistrationRequest emvUnregistrationRequest, Continuation<? super BaseResponse2> continuation);

    @POST("xtc/MskWebWs/ExactCouponTransferBetweenToken")
    Object exactCouponTransferBetweenToken(Continuation<? super BaseResponse2> continuation);

    /**
     * Posts ExtendIsicProfileRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/ExtendIsicProfile")
    @Headers({"Content-Type:application/json"})
    Object extendIsicProfile(@Body ExtendIsicProfileRequest extendIsicProfileRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of extendIsicProfile.
     */
    @POST("telmax/MskWebWs/ExtendIsicProfile")
    @Headers({"Content-Type:application/json"})
    Object extendIsicProfile_0(@Body ExtendIsicProfileRequest extendIsicProfileRequest, Continuation<Object> continuation);

    /**
     * Resumes with BaseResponse2. resetPassword is a separate call with its own request type and
     * the same result type.
     */
    @POST("MskWebWs/ForgottenPassword")
    @Headers({"Content-Type:application/json"})
    Object forgottenPassword(@Body ForgottenPasswordRequest forgottenPasswordRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of forgottenPassword.
     */
    @POST("telmax/MskWebWs/ForgottenPassword")
    @Headers({"Content-Type:application/json"})
    Object forgottenPassword_0(@Body ForgottenPasswordRequest forgottenPasswordRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts GetAddressInfoRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetAddressInfo")
    @Headers({"Content-Type:application/json"})
    Object getAddressInfo(@Body GetAddressInfoRequest getAddressInfoRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getAddressInfo.
     */
    @POST("telmax/MskWebWs/GetAddressInfo")
    @Headers({"Content-Type:application/json"})
    Object getAddressInfo_0(@Body GetAddressInfoRequest getAddressInfoRequest, Continuation<Object> continuation);

    @POST("MskWebWs/GetAgreementText")
    @Headers({"Content-Type:application/json"})
    Object getAgreementText(Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of getAgreementText, likewise without a body.
     */
    @POST("telmax/MskWebWs/GetAgreementText")
    @Headers({"Content-Type:application/json"})
    Object getAgreementText_0(Continuation<? super BaseResponse2> continuation);

    /**
     * All three forms resume with GetCouponsResponse, the same result as getCoupons. Response
     * handling can be shared across routes and across the "all" and plain coupon lists, while the
     * request must be built per route.
     */
    @POST("MskWebWs/GetAllCoupons")
    @Headers({"Content-Type:application/json"})
    Object getAllCoupons(@Body GetAllCouponsRequest getAllCouponsRequest, Continuation<? super GetCouponsResponse> continuation);

    /**
     * The "telmax/" copy of getAllCoupons, with the same GetAllCouponsRequest body.
     */
    @POST("telmax/MskWebWs/GetAllCoupons")
    @Headers({"Content-Type:application/json"})
    Object getAllCoupons_0(@Body GetAllCouponsRequest getAllCouponsRequest, Continuation<? super GetCouponsResponse> continuation);

    /**
     * The "xtc/" form takes GetAllCouponsXtcRequest but still resumes with GetCouponsResponse, so
     * only the request side changes when using this route.
     */
    @POST("xtc/MskWebWs/GetAllCoupons")
    @Headers({"Content-Type:application/json"})
    Object getAllCoupons_1(@Body GetAllCouponsXtcRequest getAllCouponsXtcRequest, Continuation<? super GetCouponsResponse> continuation);

    /**
     * Takes AutoPaymentConfigRequest and resumes with the typed AutoPaymentConfigResponse, both
     * from eshop.ws.models.
     */
    @POST("MskWebWs/GetAutoPaymentConfig")
    @Headers({"Content-Type:application/json"})
    Object getAutoPaymentConfig(@Body AutoPaymentConfigRequest autoPaymentConfigRequest, Continuation<? super AutoPaymentConfigResponse> continuation);

    /**
     * The "telmax/" copy of getAutoPaymentConfig.
     */
    @POST("telmax/MskWebWs/GetAutoPaymentConfig")
    @Headers({"Content-Type:application/json"})
    Object getAutoPaymentConfig_0(@Body AutoPaymentConfigRequest autoPaymentConfigRequest, Continuation<? super AutoPaymentConfigResponse> continuation);

    /**
     * Untyped result; getAutoPayments below lists automatic payments through its own request type.
     */
    @POST("MskWebWs/GetAutoPaymentHistory")
    @Headers({"Content-Type:application/json"})
    Object getAutoPaymentHistory(@Body GetAutoPaymentHistoryRequest getAutoPaymentHistoryRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getAutoPaymentHistory.
     */
    @POST("telmax/MskWebWs/GetAutoPaymentHistory")
    @Headers({"Content-Type:application/json"})
    Object getAutoPaymentHistory_0(@Body GetAutoPaymentHistoryRequest getAutoPaymentHistoryRequest, Continuation<Object> continuation);

    /**
     * Posts GetAutoPaymentsRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetAutoPayments")
    @Headers({"Content-Type:application/json"})
    Object getAutoPayments(@Body GetAutoPaymentsRequest getAutoPaymentsRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getAutoPayments.
     */
    @POST("telmax/MskWebWs/GetAutoPayments")
    @Headers({"Content-Type:application/json"})
    Object getAutoPayments_0(@Body GetAutoPaymentsRequest getAutoPaymentsRequest, Continuation<Object> continuation);

    /**
     * One of three "xtc/"-only reclamation lookups: GetBankCardReclamation, its Extended variant
     * and GetBankTicketReclamation. Each takes its own request type and resumes with an untyped
     * Object.
     */
    @POST("xtc/MskWebWs/GetBankCardReclamation")
    @Headers({"Content-Type:application/json"})
    Object getBankCardReclamation(@Body GetBankCardReclamationRequest getBankCardReclamationRequest, Continuation<Object> continuation);

    /**
     * Takes GetBankCardReclamationExtendedRequest, a type distinct from the one used by
     * getBankCardReclamation, so the two requests are built separately.
     */
    @POST("xtc/MskWebWs/GetBankCardReclamationExtended")
    @Headers({"Content-Type:application/json"})
    Object getBankCardReclamationExtended(@Body GetBankCardReclamationExtendedRequest getBankCardReclamationExtendedRequest, Continuation<Object> continuation);

    /**
     * Posts GetBankTicketReclamationRequest; createBankTicketReclamation is the related creating
     * call on the same "xtc/" route.
     */
    @POST("xtc/MskWebWs/GetBankTicketReclamation")
    @Headers({"Content-Type:application/json"})
    Object getBankTicketReclamation(@Body GetBankTicketReclamationRequest getBankTicketReclamationRequest, Continuation<Object> continuation);

    /**
     * Posts GetCardInfoRequest and resumes with an untyped Object. getOdisCardInfo and
     * getCardUserInfo are separate lookups with their own request types.
     */
    @POST("MskWebWs/GetCardInfo")
    @Headers({"Content-Type:application/json"})
    Object getCardInfo(@Body GetCardInfoRequest getCardInfoRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCardInfo.
     */
    @POST("telmax/MskWebWs/GetCardInfo")
    @Headers({"Content-Type:application/json"})
    Object getCardInfo_0(@Body GetCardInfoRequest getCardInfoRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only and untyped. The counterpart updateCardProfileChanges posts
     * UpdateCardProfileChangesRequest on the same route family.
     */
    @POST("xtc/MskWebWs/GetCardProfileChanges")
    @Headers({"Content-Type:application/json"})
    Object getCardProfileChanges(@Body GetCardProfileChangesRequest getCardProfileChangesRequest, Continuation<Object> continuation);

    /**
     * Posts GetCardRequestsRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetCardRequests")
    @Headers({"Content-Type:application/json"})
    Object getCardRequests(@Body GetCardRequestsRequest getCardRequestsRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCardRequests.
     */
    @POST("telmax/MskWebWs/GetCardRequests")
    @Headers({"Content-Type:application/json"})
    Object getCardRequests_0(@Body GetCardRequestsRequest getCardRequestsRequest, Continuation<Object> continuation);

    /**
     * Posts GetCardTypeRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetCardType")
    @Headers({"Content-Type:application/json"})
    Object getCardType(@Body GetCardTypeRequest getCardTypeRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCardType.
     */
    @POST("telmax/MskWebWs/GetCardType")
    @Headers({"Content-Type:application/json"})
    Object getCardType_0(@Body GetCardTypeRequest getCardTypeRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only and untyped; setCardUserInfo writes through SetCardUserInfoRequest on the same
     * route family.
     */
    @POST("xtc/MskWebWs/GetCardUserInfo")
    @Headers({"Content-Type:application/json"})
    Object getCardUserInfo(@Body GetCardUserInfoRequest getCardUserInfoRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only with an untyped result, while its writing counterpart setClearingEmvSend resumes
     * with BaseResponse2.
     */
    @POST("xtc/MskWebWs/GetClearingEmvSend")
    @Headers({"Content-Type:application/json"})
    Object getClearingEmvSend(@Body GetClearingEmvSendRequest getClearingEmvSendRequest, Continuation<Object> continuation);

    /**
     * Posts GetCompaniesRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetCompanies")
    @Headers({"Content-Type:application/json"})
    Object getCompanies(@Body GetCompaniesRequest getCompaniesRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCompanies.
     */
    @POST("telmax/MskWebWs/GetCompanies")
    @Headers({"Content-Type:application/json"})
    Object getCompanies_0(@Body GetCompaniesRequest getCompaniesRequest, Continuation<Object> continuation);

    /**
     * A POST with a request body, distinct from the parameterless GET contactPoint declared
     * earlier, which resumes with a String.
     */
    @POST("MskWebWs/GetContactPoints")
    @Headers({"Content-Type:application/json"})
    Object getContactPoints(@Body GetContactPointsRequest getContactPointsRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getContactPoints.
     */
    @POST("telmax/MskWebWs/GetContactPoints")
    @Headers({"Content-Type:application/json"})
    Object getContactPoints_0(@Body GetContactPointsRequest getContactPointsRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only; it posts GetCouponTransactionRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/GetCouponTransaction")
    @Headers({"Content-Type:application/json"})
    Object getCouponTransaction(@Body GetCouponTransactionRequest getCouponTransactionRequest, Continuation<Object> continuation);

    /**
     * Resumes with CartGetCouponValidityResponse from eshop.ws.models, while the request type
     * GetCouponValidityRequest comes from the plain models package.
     */
    @POST("MskWebWs/GetCouponValidity")
    @Headers({"Content-Type:application/json"})
    Object getCouponValidity(@Body GetCouponValidityRequest getCouponValidityRequest, Continuation<? super CartGetCouponValidityResponse> continuation);

    /**
     * The "telmax/" copy of getCouponValidity.
     */
    @POST("telmax/MskWebWs/GetCouponValidity")
    @Headers({"Content-Type:application/json"})
    Object getCouponValidity_0(@Body GetCouponValidityRequest getCouponValidityRequest, Continuation<? super CartGetCouponValidityResponse> continuation);

    /**
     * Resumes with GetCouponsResponse, the same type used by the getAllCoupons family.
     */
    @POST("MskWebWs/GetCoupons")
    @Headers({"Content-Type:application/json"})
    Object getCoupons(@Body GetCouponsRequest getCouponsRequest, Continuation<? super GetCouponsResponse> continuation);

    /**
     * The "telmax/" copy of getCoupons.
     */
    @POST("telmax/MskWebWs/GetCoupons")
    @Headers({"Content-Type:application/json"})
    Object getCoupons_0(@Body GetCouponsRequest getCouponsRequest, Continuation<? super GetCouponsResponse> continuation);

    /**
     * The "xtc/" form takes GetCouponsXtcRequest yet keeps GetCouponsResponse as its result.
     */
    @POST("xtc/MskWebWs/GetCoupons")
    @Headers({"Content-Type:application/json"})
    Object getCoupons_1(@Body GetCouponsXtcRequest getCouponsXtcRequest, Continuation<? super GetCouponsResponse> continuation);

    /**
     * Posts GetCustomerInfoRequest and resumes with an untyped Object. getCustomerInfoByCardId is
     * the lookup whose request type is named for a card id.
     */
    @POST("MskWebWs/GetCustomerInfo")
    @Headers({"Content-Type:application/json"})
    Object getCustomerInfo(@Body GetCustomerInfoRequest getCustomerInfoRequest, Continuation<Object> continuation);

    /**
     * Takes GetCustomerInfoByCardIdRequest and resumes with an untyped Object, like
     * getCustomerInfo.
     */
    @POST("MskWebWs/GetCustomerInfoByCardId")
    @Headers({"Content-Type:application/json"})
    Object getCustomerInfoByCardId(@Body GetCustomerInfoByCardIdRequest getCustomerInfoByCardIdRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCustomerInfoByCardId.
     */
    @POST("telmax/MskWebWs/GetCustomerInfoByCardId")
    @Headers({"Content-Type:application/json"})
    Object getCustomerInfoByCardId_0(@Body GetCustomerInfoByCardIdRequest getCustomerInfoByCardIdRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCustomerInfo, declared after the ByCardId copies.
     */
    @POST("telmax/MskWebWs/GetCustomerInfo")
    @Headers({"Content-Type:application/json"})
    Object getCustomerInfo_0(@Body GetCustomerInfoRequest getCustomerInfoRequest, Continuation<Object> continuation);

    /**
     * The singular "xtc/"-only GetCustomerProfile returns an untyped Object, while the plural
     * getCustomerProfiles below resumes with CartGetCustomerProfilesResponse. The names differ by
     * one letter, so check which one a caller uses.
     */
    @POST("xtc/MskWebWs/GetCustomerProfile")
    @Headers({"Content-Type:application/json"})
    Object getCustomerProfile(@Body GetCustomerProfileRequest getCustomerProfileRequest, Continuation<Object> continuation);

    /**
     * Takes CartGetCustomerProfilesRequest and resumes with CartGetCustomerProfilesResponse.
     */
    @POST("MskWebWs/GetCustomerProfiles")
    @Headers({"Content-Type:application/json"})
    Object getCustomerProfiles(@Body CartGetCustomerProfilesRequest cartGetCustomerProfilesRequest, Continuation<? super CartGetCustomerProfilesResponse> continuation);

    /**
     * Takes GetCustomerProfilesForTokenRequest and resumes with an untyped Object, unlike the
     * plural lookup just above, which has a typed response.
     */
    @POST("MskWebWs/GetCustomerProfilesForToken")
    @Headers({"Content-Type:application/json"})
    Object getCustomerProfilesForToken(@Body GetCustomerProfilesForTokenRequest getCustomerProfilesForTokenRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCustomerProfilesForToken.
     */
    @POST("telmax/MskWebWs/GetCustomerProfilesForToken")
    @Headers({"Content-Type:application/json"})
    Object getCustomerProfilesForToken_0(@Body GetCustomerProfilesForTokenRequest getCustomerProfilesForTokenRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCustomerProfiles.
     */
    @POST("telmax/MskWebWs/GetCustomerProfiles")
    @Headers({"Content-Type:application/json"})
    Object getCustomerProfiles_0(@Body CartGetCustomerProfilesRequest cartGetCustomerProfilesRequest, Continuation<? super CartGetCustomerProfilesResponse> continuation);

    /**
     * getCustomers, getCustomersByCustomersId and getCustomersForCp all resume with
     * CustomerResponse, so one result handler can serve all three while each takes its own request
     * type.
     */
    @POST("MskWebWs/GetCustomers")
    @Headers({"Content-Type:application/json"})
    Object getCustomers(@Body CustomersGetCustomersRequest customersGetCustomersRequest, Continuation<? super CustomerResponse> continuation);

    /**
     * Posts GetCustomersByCustomersIdRequest and resumes with CustomerResponse.
     */
    @POST("MskWebWs/GetCustomersByCustomersId")
    @Headers({"Content-Type:application/json"})
    Object getCustomersByCustomersId(@Body GetCustomersByCustomersIdRequest getCustomersByCustomersIdRequest, Continuation<? super CustomerResponse> continuation);

    /**
     * The "telmax/" copy of getCustomersByCustomersId.
     */
    @POST("telmax/MskWebWs/GetCustomersByCustomersId")
    @Headers({"Content-Type:application/json"})
    Object getCustomersByCustomersId_0(@Body GetCustomersByCustomersIdRequest getCustomersByCustomersIdRequest, Continuation<? super CustomerResponse> continuation);

    /**
     * Unlike the other customer lists here, this one resumes with an untyped Object rather than
     * CustomerResponse.
     */
    @POST("MskWebWs/GetCustomersEmv")
    @Headers({"Content-Type:application/json"})
    Object getCustomersEmv(@Body GetCustomersEmvRequest getCustomersEmvRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCustomersEmv.
     */
    @POST("telmax/MskWebWs/GetCustomersEmv")
    @Headers({"Content-Type:application/json"})
    Object getCustomersEmv_0(@Body GetCustomersEmvRequest getCustomersEmvRequest, Continuation<Object> continuation);

    /**
     * Takes GetCustomersForCpRequest and resumes with CustomerResponse.
     */
    @POST("MskWebWs/GetCustomersForCp")
    @Headers({"Content-Type:application/json"})
    Object getCustomersForCp(@Body GetCustomersForCpRequest getCustomersForCpRequest, Continuation<? super CustomerResponse> continuation);

    /**
     * The "telmax/" copy of getCustomersForCp.
     */
    @POST("telmax/MskWebWs/GetCustomersForCp")
    @Headers({"Content-Type:application/json"})
    Object getCustomersForCp_0(@Body GetCustomersForCpRequest getCustomersForCpRequest, Continuation<? super CustomerResponse> continuation);

    /**
     * Untyped result. The related customer-manager calls resume with BaseResponse2.
     */
    @POST("MskWebWs/GetCustomersWhoCanManageMe")
    @Headers({"Content-Type:application/json"})
    Object getCustomersWhoCanManageMe(@Body GetCustomersWhoCanManageMeRequest getCustomersWhoCanManageMeRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCustomersWhoCanManageMe.
     */
    @POST("telmax/MskWebWs/GetCustomersWhoCanManageMe")
    @Headers({"Content-Type:application/json"})
    Object getCustomersWhoCanManageMe_0(@Body GetCustomersWhoCanManageMeRequest getCustomersWhoCanManageMeRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getCustomers, declared after the other customer-list copies.
     */
    @POST("telmax/MskWebWs/GetCustomers")
    @Headers({"Content-Type:application/json"})
    Object getCustomers_0(@Body CustomersGetCustomersRequest customersGetCustomersRequest, Continuation<? super CustomerResponse> continuation);

    /**
     * The method name and the path differ: the request goes to "GetPaymentMethodTypes", although
     * the method and its request type are named for document payment types. Match server routes by
     * the path string.
     */
    @POST("MskWebWs/GetPaymentMethodTypes")
    @Headers({"Content-Type:application/json"})
    Object getDocumentPaymentTypes(@Body GetDocumentPaymentTypesRequest getDocumentPaymentTypesRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy, also posting to "GetPaymentMethodTypes".
     */
    @POST("telmax/MskWebWs/GetPaymentMethodTypes")
    @Headers({"Content-Type:application/json"})
    Object getDocumentPaymentTypes_0(@Body GetDocumentPaymentTypesRequest getDocumentPaymentTypesRequest, Continuation<Object> continuation);

    /**
     * Posts GetDurationTypesRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetDurationTypes")
    @Headers({"Content-Type:application/json"})
    Object getDurationTypes(@Body GetDurationTypesRequest getDurationTypesRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getDurationTypes.
     */
    @POST("telmax/MskWebWs/GetDurationTypes")
    @Headers({"Content-Type:application/json"})
    Object getDurationTypes_0(@Body GetDurationTypesRequest getDurationTypesRequest, Continuation<Object> continuation);

    /**
     * The "xtc/" form takes GetDurationTypesXtcRequest; like the other two forms, it resumes with
     * an untyped Object.
     */
    @POST("xtc/MskWebWs/GetDurationTypes")
    @Headers({"Content-Type:application/json"})
    Object getDurationTypes_1(@Body GetDurationTypesXtcRequest getDurationTypesXtcRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only; it reads reclamations through GetEmvReclamationRequest and resumes with an
     * untyped Object.
     */
    @POST("xtc/MskWebWs/GetEmvReclamation")
    @Headers({"Content-Type:application/json"})
    Object getEmvReclamation(@Body GetEmvReclamationRequest getEmvReclamationRequest, Continuation<Object> continuation);

    /**
     * Resumes with CustomerImageResponse, which is separate from the CustomerPhotoResponse that
     * getPhoto and getLastConfirmedPhoto return.
     */
    @POST("MskWebWs/GetImage")
    @Headers({"Content-Type:application/json"})
    Object getImage(@Body GetImageRequest getImageRequest, Continuation<? super CustomerImageResponse> continuation);

    /**
     * The "telmax/" copy of getImage.
     */
    @POST("telmax/MskWebWs/GetImage")
    @Headers({"Content-Type:application/json"})
    Object getImage_0(@Body GetImageRequest getImageRequest, Continuation<? super CustomerImageResponse> continuation);

    /**
     * The body type LastConfirmedPhotoRequest comes from eshop.ws.models, and the result
     * CustomerPhotoResponse is shared with getPhoto.
     */
    @POST("MskWebWs/GetLastConfirmedPhoto")
    @Headers({"Content-Type:application/json"})
    Object getLastConfirmedPhoto(@Body LastConfirmedPhotoRequest lastConfirmedPhotoRequest, Continuation<? super CustomerPhotoResponse> continuation);

    /**
     * The "telmax/" copy of getLastConfirmedPhoto.
     */
    @POST("telmax/MskWebWs/GetLastConfirmedPhoto")
    @Headers({"Content-Type:application/json"})
    Object getLastConfirmedPhoto_0(@Body LastConfirmedPhotoRequest lastConfirmedPhotoRequest, Continuation<? super CustomerPhotoResponse> continuation);

    /**
     * Untyped result, whereas the writing counterpart setMarketingInfo resumes with BaseResponse2.
     */
    @POST("MskWebWs/GetMarketingInfo")
    @Headers({"Content-Type:application/json"})
    Object getMarketingInfo(@Body GetMarketingInfoRequest getMarketingInfoRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getMarketingInfo.
     */
    @POST("telmax/MskWebWs/GetMarketingInfo")
    @Headers({"Content-Type:application/json"})
    Object getMarketingInfo_0(@Body GetMarketingInfoRequest getMarketingInfoRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only; it posts GetMobileAppFareRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/GetMobileAppFare")
    @Headers({"Content-Type:application/json"})
    Object getMobileAppFare(@Body GetMobileAppFareRequest getMobileAppFareRequest, Continuation<Object> continuation);

    /**
     * Untyped result, whereas setNotification resumes with BaseResponse2.
     */
    @POST("MskWebWs/GetNotification")
    @Headers({"Content-Type:application/json"})
    Object getNotification(@Body GetNotificationRequest getNotificationRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getNotification.
     */
    @POST("telmax/MskWebWs/GetNotification")
    @Headers({"Content-Type:application/json"})
    Object getNotification_0(@Body GetNotificationRequest getNotificationRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only; it posts GetNotificationsInfoDataRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/GetNotificationsInfoData")
    @Headers({"Content-Type:application/json"})
    Object getNotificationsInfoData(@Body GetNotificationsInfoDataRequest getNotificationsInfoDataRequest, Continuation<Object> continuation);

    /**
     * The reading counterpart of setODISCardInfo. The two paths differ in capitalisation
     * ("GetOdisCardInfo" versus "SetODISCardInfo"), and each is sent exactly as written.
     */
    @POST("MskWebWs/GetOdisCardInfo")
    @Headers({"Content-Type:application/json"})
    Object getOdisCardInfo(@Body GetOdisCardInfoRequest getOdisCardInfoRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getOdisCardInfo.
     */
    @POST("telmax/MskWebWs/GetOdisCardInfo")
    @Headers({"Content-Type:application/json"})
    Object getOdisCardInfo_0(@Body GetOdisCardInfoRequest getOdisCardInfoRequest, Continuation<Object> continuation);

    /**
     * The unprefixed and "telmax/" forms take GetOdisTransactionEPDetailRequest, while the "xtc/"
     * form needs the Xtc variant. All three resume with an untyped Object.
     */
    @POST("MskWebWs/GetOdisTransactionEPDetail")
    @Headers({"Content-Type:application/json"})
    Object getOdisTransactionEPDetail(@Body GetOdisTransactionEPDetailRequest getOdisTransactionEPDetailRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getOdisTransactionEPDetail.
     */
    @POST("telmax/MskWebWs/GetOdisTransactionEPDetail")
    @Headers({"Content-Type:application/json"})
    Object getOdisTransactionEPDetail_0(@Body GetOdisTransactionEPDetailRequest getOdisTransactionEPDetailRequest, Continuation<Object> continuation);

    /**
     * Takes GetOdisTransactionEPDetailXtcRequest, the same body type that getULTransactionEPDetail
     * posts further down.
     */
    @POST("xtc/MskWebWs/GetOdisTransactionEPDetail")
    @Headers({"Content-Type:application/json"})
    Object getOdisTransactionEPDetail_1(@Body GetOdisTransactionEPDetailXtcRequest getOdisTransactionEPDetailXtcRequest, Continuation<Object> continuation);

    /**
     * Posts GetOldCardsRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetOldCards")
    @Headers({"Content-Type:application/json"})
    Object getOldCards(@Body GetOldCardsRequest getOldCardsRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getOldCards.
     */
    @POST("telmax/MskWebWs/GetOldCards")
    @Headers({"Content-Type:application/json"})
    Object getOldCards_0(@Body GetOldCardsRequest getOldCardsRequest, Continuation<Object> continuation);

    /**
     * getOrders, getOrderDetails and getOrderItems each take their own request type and all resume
     * with an untyped Object, so the interface declares no shared order model.
     */
    @POST("MskWebWs/GetOrderDetails")
    @Headers({"Content-Type:application/json"})
    Object getOrderDetails(@Body GetOrderDetailsRequest getOrderDetailsRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getOrderDetails.
     */
    @POST("telmax/MskWebWs/GetOrderDetails")
    @Headers({"Content-Type:application/json"})
    Object getOrderDetails_0(@Body GetOrderDetailsRequest getOrderDetailsRequest, Continuation<Object> continuation);

    /**
     * Posts GetOrderItemsRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetOrderItems")
    @Headers({"Content-Type:application/json"})
    Object getOrderItems(@Body GetOrderItemsRequest getOrderItemsRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getOrderItems.
     */
    @POST("telmax/MskWebWs/GetOrderItems")
    @Headers({"Content-Type:application/json"})
    Object getOrderItems_0(@Body GetOrderItemsRequest getOrderItemsRequest, Continuation<Object> continuation);

    /**
     * Posts GetOrdersRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetOrders")
    @Headers({"Content-Type:application/json"})
    Object getOrders(@Body GetOrdersRequest getOrdersRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getOrders.
     */
    @POST("telmax/MskWebWs/GetOrders")
    @Headers({"Content-Type:application/json"})
    Object getOrders_0(@Body GetOrdersRequest getOrdersRequest, Continuation<Object> continuation);

    /**
     * Untyped result; the surcharge calls tariffSurcharge and payTariffSurcharge also return
     * untyped Objects.
     */
    @POST("MskWebWs/GetPaidTariffSurcharges")
    @Headers({"Content-Type:application/json"})
    Object getPaidTariffSurcharges(@Body GetPaidTariffSurchargesRequest getPaidTariffSurchargesRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getPaidTariffSurcharges.
     */
    @POST("telmax/MskWebWs/GetPaidTariffSurcharges")
    @Headers({"Content-Type:application/json"})
    Object getPaidTariffSurcharges_0(@Body GetPaidTariffSurchargesRequest getPaidTariffSurchargesRequest, Continuation<Object> continuation);

    /**
     * Resumes with CustomerPhotoResponse, the same type as getLastConfirmedPhoto. updatePhoto
     * writes through UpdatePhotoRequest.
     */
    @POST("MskWebWs/GetPhoto")
    @Headers({"Content-Type:application/json"})
    Object getPhoto(@Body GetPhotoRequest getPhotoRequest, Continuation<? super CustomerPhotoResponse> continuation);

    /**
     * The "telmax/" copy of getPhoto.
     */
    @POST("telmax/MskWebWs/GetPhoto")
    @Headers({"Content-Type:application/json"})
    Object getPhoto_0(@Body GetPhotoRequest getPhotoRequest, Continuation<? super CustomerPhotoResponse> continuation);

    /**
     * Posts GetProfileCombinationRequest and resumes with an untyped Object. getProfilesForCombo
     * is the separate call with its own request type.
     */
    @POST("MskWebWs/GetProfileCombination")
    @Headers({"Content-Type:application/json"})
    Object getProfileCombination(@Body GetProfileCombinationRequest getProfileCombinationRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getProfileCombination.
     */
    @POST("telmax/MskWebWs/GetProfileCombination")
    @Headers({"Content-Type:application/json"})
    Object getProfileCombination_0(@Body GetProfileCombinationRequest getProfileCombinationRequest, Continuation<Object> continuation);

    /**
     * Posts GetProfilesForComboRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetProfilesForCombo")
    @Headers({"Content-Type:application/json"})
    Object getProfilesForCombo(@Body GetProfilesForComboRequest getProfilesForComboRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getProfilesForCombo.
     */
    @POST("telmax/MskWebWs/GetProfilesForCombo")
    @Headers({"Content-Type:application/json"})
    Object getProfilesForCombo_0(@Body GetProfilesForComboRequest getProfilesForComboRequest, Continuation<Object> continuation);

    /**
     * The declared result is Object, so the form in which the receipt data arrives is decided by
     * the configured converter, not by this signature.
     */
    @POST("MskWebWs/GetReceiptPdf")
    @Headers({"Content-Type:application/json"})
    Object getReceiptPdf(@Body GetReceiptPdfRequest getReceiptPdfRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getReceiptPdf.
     */
    @POST("telmax/MskWebWs/GetReceiptPdf")
    @Headers({"Content-Type:application/json"})
    Object getReceiptPdf_0(@Body GetReceiptPdfRequest getReceiptPdfRequest, Continuation<Object> continuation);

    /**
     * Takes GetReceiptTransactionsPdfRequest and, like getReceiptPdf, resumes with an untyped
     * Object.
     */
    @POST("MskWebWs/GetReceiptTransactionsPdf")
    @Headers({"Content-Type:application/json"})
    Object getReceiptTransactionsPdf(@Body GetReceiptTransactionsPdfRequest getReceiptTransactionsPdfRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getReceiptTransactionsPdf.
     */
    @POST("telmax/MskWebWs/GetReceiptTransactionsPdf")
    @Headers({"Content-Type:application/json"})
    Object getReceiptTransactionsPdf_0(@Body GetReceiptTransactionsPdfRequest getReceiptTransactionsPdfRequest, Continuation<Object> continuation);

    /**
     * Posts GetReclamationsRequest and resumes with an untyped Object; the "xtc/" reclamation
     * lookups are separate methods.
     */
    @POST("MskWebWs/GetReclamations")
    @Headers({"Content-Type:application/json"})
    Object getReclamations(@Body GetReclamationsRequest getReclamationsRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getReclamations.
     */
    @POST("telmax/MskWebWs/GetReclamations")
    @Headers({"Content-Type:application/json"})
    Object getReclamations_0(@Body GetReclamationsRequest getReclamationsRequest, Continuation<Object> continuation);

    /**
     * Untyped result, whereas updateRequestForDiscount resumes with BaseResponse2.
     */
    @POST("MskWebWs/GetRequestForDiscount")
    @Headers({"Content-Type:application/json"})
    Object getRequestForDiscount(@Body GetRequestForDiscountRequest getRequestForDiscountRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getRequestForDiscount.
     */
    @POST("telmax/MskWebWs/GetRequestForDiscount")
    @Headers({"Content-Type:application/json"})
    Object getRequestForDiscount_0(@Body GetRequestForDiscountRequest getRequestForDiscountRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only; it posts GetRideListRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/GetRideList")
    @Headers({"Content-Type:application/json"})
    Object getRideList(@Body GetRideListRequest getRideListRequest, Continuation<Object> continuation);

    @POST("MskWebWs/GetServerTime")
    @Headers({"Content-Type:application/json"})
    Object getServerTime(Continuation<? super GetServerTimeResponse> continuation);

    /**
     * The "telmax/" copy of getServerTime, also sent without a body.
     */
    @POST("telmax/MskWebWs/GetServerTime")
    @Headers({"Content-Type:application/json"})
    Object getServerTime_0(Continuation<? super GetServerTimeResponse> continuation);

    /**
     * Posts GetSettingsRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetSettings")
    @Headers({"Content-Type:application/json"})
    Object getSettings(@Body GetSettingsRequest getSettingsRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getSettings.
     */
    @POST("telmax/MskWebWs/GetSettings")
    @Headers({"Content-Type:application/json"})
    Object getSettings_0(@Body GetSettingsRequest getSettingsRequest, Continuation<Object> continuation);

    /**
     * The unprefixed and "telmax/" forms share TariffProfilesRequest and resume with
     * TariffProfilesResponse.
     */
    @POST("MskWebWs/GetTariffProfiles")
    @Headers({"Content-Type:application/json"})
    Object getTariffProfiles(@Body TariffProfilesRequest tariffProfilesRequest, Continuation<? super TariffProfilesResponse> continuation);

    /**
     * The "telmax/" copy of getTariffProfiles.
     */
    @POST("telmax/MskWebWs/GetTariffProfiles")
    @Headers({"Content-Type:application/json"})
    Object getTariffProfiles_0(@Body TariffProfilesRequest tariffProfilesRequest, Continuation<? super TariffProfilesResponse> continuation);

    /**
     * The "xtc/" form takes GetTariffProfilesXtcRequest and resumes with an untyped Object, so
     * both request and result handling change on this route.
     */
    @POST("xtc/MskWebWs/GetTariffProfiles")
    @Headers({"Content-Type:application/json"})
    Object getTariffProfiles_1(@Body GetTariffProfilesXtcRequest getTariffProfilesXtcRequest, Continuation<Object> continuation);

    /**
     * Takes CardTokensRequest and resumes with CardTokensResult, both from eshop.ws.models.
     */
    @POST("MskWebWs/GetTokens")
    @Headers({"Content-Type:application/json"})
    Object getTokens(@Body CardTokensRequest cardTokensRequest, Continuation<? super CardTokensResult> continuation);

    /**
     * The "telmax/" copy of getTokens.
     */
    @POST("telmax/MskWebWs/GetTokens")
    @Headers({"Content-Type:application/json"})
    Object getTokens_0(@Body CardTokensRequest cardTokensRequest, Continuation<? super CardTokensResult> continuation);

    /**
     * "xtc/"-only. getTransactionsEP is a separate call on all three routes.
     */
    @POST("xtc/MskWebWs/GetTransactions")
    @Headers({"Content-Type:application/json"})
    Object getTransactions(@Body GetTransactionsRequest getTransactionsRequest, Continuation<Object> continuation);

    /**
     * Posts GetTransactionsEPRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetTransactionsEP")
    @Headers({"Content-Type:application/json"})
    Object getTransactionsEP(@Body GetTransactionsEPRequest getTransactionsEPRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getTransactionsEP.
     */
    @POST("telmax/MskWebWs/GetTransactionsEP")
    @Headers({"Content-Type:application/json"})
    Object getTransactionsEP_0(@Body GetTransactionsEPRequest getTransactionsEPRequest, Continuation<Object> continuation);

    /**
     * The "xtc/" form takes GetTransactionsEPXtcRequest and keeps an untyped result.
     */
    @POST("xtc/MskWebWs/GetTransactionsEP")
    @Headers({"Content-Type:application/json"})
    Object getTransactionsEP_1(@Body GetTransactionsEPXtcRequest getTransactionsEPXtcRequest, Continuation<Object> continuation);

    /**
     * Posts to the singular "GetULTransactionEPDetail" path with
     * GetOdisTransactionEPDetailXtcRequest as its body, the same type used by
     * getOdisTransactionEPDetail_1. One request object can be built for either "xtc/" detail call.
     */
    @POST("xtc/MskWebWs/GetULTransactionEPDetail")
    @Headers({"Content-Type:application/json"})
    Object getULTransactionEPDetail(@Body GetOdisTransactionEPDetailXtcRequest getOdisTransactionEPDetailXtcRequest, Continuation<Object> continuation);

    /**
     * Posts to the plural "GetULTransactionsEPDetail" path with GetULTransactionsEPDetailRequest,
     * which differs from the "xtc/" call just above in both path and body type.
     */
    @POST("MskWebWs/GetULTransactionsEPDetail")
    @Headers({"Content-Type:application/json"})
    Object getULTransactionsEPDetail(@Body GetULTransactionsEPDetailRequest getULTransactionsEPDetailRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getULTransactionsEPDetail.
     */
    @POST("telmax/MskWebWs/GetULTransactionsEPDetail")
    @Headers({"Content-Type:application/json"})
    Object getULTransactionsEPDetail_0(@Body GetULTransactionsEPDetailRequest getULTransactionsEPDetailRequest, Continuation<Object> continuation);

    /**
     * An "xtc/"-only GET that declares a JSON Content-Type header even though it has no body. It
     * resumes with a String.
     */
    @GET("xtc/MskWebWs/GetVersion")
    @Headers({"Content-Type:application/json"})
    Object getVersion(Continuation<? super String> continuation);

    /**
     * Declared only on the unprefixed route, with no "telmax/" or "xtc/" copy. It takes
     * VisualInspectionKeysRequest and resumes with VisualInspectionKeysResponse.
     */
    @POST("MskWebWs/GetVisualInspectionKeys")
    @Headers({"Content-Type:application/json"})
    Object getVisualInspectionKeys(@Body VisualInspectionKeysRequest visualInspectionKeysRequest, Continuation<? super VisualInspectionKeysResponse> continuation);

    /**
     * Posts GetZonePriceRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/GetZonePrice")
    @Headers({"Content-Type:application/json"})
    Object getZonePrice(@Body GetZonePriceRequest getZonePriceRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of getZonePrice.
     */
    @POST("telmax/MskWebWs/GetZonePrice")
    @Headers({"Content-Type:application/json"})
    Object getZonePrice_0(@Body GetZonePriceRequest getZonePriceRequest, Continuation<Object> continuation);

    /**
     * The "xtc/" form takes GetZonePriceXtcRequest and keeps an untyped result.
     */
    @POST("xtc/MskWebWs/GetZonePrice")
    @Headers({"Content-Type:application/json"})
    Object getZonePrice_1(@Body GetZonePriceXtcRequest getZonePriceXtcRequest, Continuation<Object> continuation);

    /**
     * The unprefixed and "telmax/" forms take CartZonesRequest and resume with the typed
     * ZonesResponse.
     */
    @POST("MskWebWs/GetZones")
    @Headers({"Content-Type:application/json"})
    Object getZones(@Body CartZonesRequest cartZonesRequest, Continuation<? super ZonesResponse> continuation);

    /**
     * The "telmax/" copy of getZones.
     */
    @POST("telmax/MskWebWs/GetZones")
    @Headers({"Content-Type:application/json"})
    Object getZones_0(@Body CartZonesRequest cartZonesRequest, Continuation<? super ZonesResponse> continuation);

    /**
     * The "xtc/" form takes GetZonesXtcRequest and resumes with an untyped Object instead of
     * ZonesResponse.
     */
    @POST("xtc/MskWebWs/GetZones")
    @Headers({"Content-Type:application/json"})
    Object getZones_1(@Body GetZonesXtcRequest getZonesXtcRequest, Continuation<Object> continuation);

    /**
     * Posts HasCouponWithZoneRequest and resumes with an untyped Object, so the caller works out
     * the yes-or-no outcome from that value itself.
     */
    @POST("MskWebWs/HasCouponWithZone")
    @Headers({"Content-Type:application/json"})
    Object hasCouponWithZone(@Body HasCouponWithZoneRequest hasCouponWithZoneRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of hasCouponWithZone.
     */
    @POST("telmax/MskWebWs/HasCouponWithZone")
    @Headers({"Content-Type:application/json"})
    Object hasCouponWithZone_0(@Body HasCouponWithZoneRequest hasCouponWithZoneRequest, Continuation<Object> continuation);

    /**
     * The "xtc/" form takes HasCouponWithZoneXtcRequest and keeps an untyped result.
     */
    @POST("xtc/MskWebWs/HasCouponWithZone")
    @Headers({"Content-Type:application/json"})
    Object hasCouponWithZone_1(@Body HasCouponWithZoneXtcRequest hasCouponWithZoneXtcRequest, Continuation<Object> continuation);

    /**
     * Its name pairs with processAutoPaymentCardChange, and both return untyped Objects. The
     * interface imposes no order between them, so any sequencing is up to the caller.
     */
    @POST("MskWebWs/InitAutoPaymentCardChange")
    @Headers({"Content-Type:application/json"})
    Object initAutoPaymentCardChange(@Body InitAutoPaymentCardChangeRequest initAutoPaymentCardChangeRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of initAutoPaymentCardChange.
     */
    @POST("telmax/MskWebWs/InitAutoPaymentCardChange")
    @Headers({"Content-Type:application/json"})
    Object initAutoPaymentCardChange_0(@Body InitAutoPaymentCardChangeRequest initAutoPaymentCardChangeRequest, Continuation<Object> continuation);

    /**
     * Takes AutoPaymentInitRequest and resumes with AutoPaymentInitResponse. Its name pairs with
     * processAutoPaymentReg, which resumes with AutoPaymentRegResponse; nothing here enforces
     * calling one before the other.
     */
    @POST("MskWebWs/InitAutoPaymentReg")
    @Headers({"Content-Type:application/json"})
    Object initAutoPaymentReg(@Body AutoPaymentInitRequest autoPaymentInitRequest, Continuation<? super AutoPaymentInitResponse> continuation);

    /**
     * The "telmax/" copy of initAutoPaymentReg.
     */
    @POST("telmax/MskWebWs/InitAutoPaymentReg")
    @Headers({"Content-Type:application/json"})
    Object initAutoPaymentReg_0(@Body AutoPaymentInitRequest autoPaymentInitRequest, Continuation<? super AutoPaymentInitResponse> continuation);

    /**
     * The body InitiateOrderPayment and the result InitiateOrderPaymentResponse come from
     * eshop.ws.models. processPaymentGatewayResult is the related call with its own typed request
     * and response.
     */
    @POST("MskWebWs/InitiateOrderPayment")
    @Headers({"Content-Type:application/json"})
    Object initiateOrderPayment(@Body InitiateOrderPayment initiateOrderPayment, Continuation<? super InitiateOrderPaymentResponse> continuation);

    /**
     * The "telmax/" copy of initiateOrderPayment.
     */
    @POST("telmax/MskWebWs/InitiateOrderPayment")
    @Headers({"Content-Type:application/json"})
    Object initiateOrderPayment_0(@Body InitiateOrderPayment initiateOrderPayment, Continuation<? super InitiateOrderPaymentResponse> continuation);

    /**
     * Posts InitiateTokenRegistrationRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/InitiateTokenRegistration")
    @Headers({"Content-Type:application/json"})
    Object initiateTokenRegistration(@Body InitiateTokenRegistrationRequest initiateTokenRegistrationRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of initiateTokenRegistration.
     */
    @POST("telmax/MskWebWs/InitiateTokenRegistration")
    @Headers({"Content-Type:application/json"})
    Object initiateTokenRegistration_0(@Body InitiateTokenRegistrationRequest initiateTokenRegistrationRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only and untyped. removeCardFromDenyList is its counterpart on the same route family.
     */
    @POST("xtc/MskWebWs/IsCardOnDenyList")
    @Headers({"Content-Type:application/json"})
    Object isCardOnDenyList(@Body IsCardOnDenyListRequest isCardOnDenyListRequest, Continuation<Object> continuation);

    /**
     * Resumes with the typed UsersIsSessionAliveResponse; the session to check is carried in
     * IsSessionAliveRequest.
     */
    @POST("MskWebWs/IsSessionAlive")
    @Headers({"Content-Type:application/json"})
    Object isSessionAlive(@Body IsSessionAliveRequest isSessionAliveRequest, Continuation<? super UsersIsSessionAliveResponse> continuation);

    /**
     * The "telmax/" copy of isSessionAlive.
     */
    @POST("telmax/MskWebWs/IsSessionAlive")
    @Headers({"Content-Type:application/json"})
    Object isSessionAlive_0(@Body IsSessionAliveRequest isSessionAliveRequest, Continuation<? super UsersIsSessionAliveResponse> continuation);

    /**
     * Posts LogoutRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/Logout")
    @Headers({"Content-Type:application/json"})
    Object logout(@Body LogoutRequest logoutRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of logout.
     */
    @POST("telmax/MskWebWs/Logout")
    @Headers({"Content-Type:application/json"})
    Object logout_0(@Body LogoutRequest logoutRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts MoveCouponFromTokenRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/MoveCouponFromToken")
    @Headers({"Content-Type:application/json"})
    Object moveCouponFromToken(@Body MoveCouponFromTokenRequest moveCouponFromTokenRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of moveCouponFromToken.
     */
    @POST("telmax/MskWebWs/MoveCouponFromToken")
    @Headers({"Content-Type:application/json"})
    Object moveCouponFromToken_0(@Body MoveCouponFromTokenRequest moveCouponFromTokenRequest, Continuation<Object> continuation);

    /**
     * A parameterless GET to "MSKPing" that resumes with a String. It is separate from ping, which
     * targets the bare "MskWebWs" path.
     */
    @GET("MskWebWs/MSKPing")
    Object mskPing(Continuation<? super String> continuation);

    /**
     * The "telmax/" copy of mskPing.
     */
    @GET("telmax/MskWebWs/MSKPing")
    Object mskPing_0(Continuation<? super String> continuation);

    /**
     * The Notification* calls each post their own request type. Most resume with BaseResponse2,
     * but NotificationCancelOrderMissingPayment, NotificationCouponTransferBetweenToken and
     * NotificationCouponBought use other result types.
     */
    @POST("MskWebWs/NotificationAccountExtraction")
    @Headers({"Content-Type:application/json"})
    Object notificationAccountExtraction(@Body NotificationAccountExtractionRequest notificationAccountExtractionRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of notificationAccountExtraction.
     */
    @POST("telmax/MskWebWs/NotificationAccountExtraction")
    @Headers({"Content-Type:application/json"})
    Object notificationAccountExtraction_0(@Body NotificationAccountExtractionRequest notificationAccountExtractionRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts NotificationAccountRegistrationRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/NotificationAccountRegistration")
    @Headers({"Content-Type:application/json"})
    Object notificationAccountRegistration(@Body NotificationAccountRegistrationRequest notificationAccountRegistrationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of notificationAccountRegistration.
     */
    @POST("telmax/MskWebWs/NotificationAccountRegistration")
    @Headers({"Content-Type:application/json"})
    Object notificationAccountRegistration_0(@Body NotificationAccountRegistrationRequest notificationAccountRegistrationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Unlike most notification calls, this one resumes with an untyped Object rather than
     * BaseResponse2.
     */
    @POST("MskWebWs/NotificationCancelOrderMissingPayment")
    @Headers({"Content-Type:application/json"})
    Object notificationCancelOrderMissingPayment(@Body NotificationCancelOrderMissingPaymentRequest notificationCancelOrderMissingPaymentRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of notificationCancelOrderMissingPayment.
     */
    @POST("telmax/MskWebWs/NotificationCancelOrderMissingPayment")
    @Headers({"Content-Type:application/json"})
    Object notificationCancelOrderMissingPayment_0(@Body NotificationCancelOrderMissingPaymentRequest notificationCancelOrderMissingPaymentRequest, Continuation<Object> continuation);

    /**
     * The only notification call with its own typed result, CartNotificationCouponBoughtResponse.
     * Its body is the NotificationCouponBought model from eshop.ws.models.
     */
    @POST("MskWebWs/NotificationCouponBought")
    @Headers({"Content-Type:application/json"})
    Object notificationCouponBought(@Body NotificationCouponBought notificationCouponBought, Continuation<? super CartNotificationCouponBoughtResponse> continuation);

    /**
     * The "telmax/" copy of notificationCouponBought.
     */
    @POST("telmax/MskWebWs/NotificationCouponBought")
    @Headers({"Content-Type:application/json"})
    Object notificationCouponBought_0(@Body NotificationCouponBought notificationCouponBought, Continuation<? super CartNotificationCouponBoughtResponse> continuation);

    /**
     * Untyped result. A separate "xtc/" exactCouponTransferBetweenToken, declared earlier, posts
     * without any body.
     */
    @POST("MskWebWs/NotificationCouponTransferBetweenToken")
    @Headers({"Content-Type:application/json"})
    Object notificationCouponTransferBetweenToken(@Body NotificationCouponTransferBetweenTokenRequest notificationCouponTransferBetweenTokenRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of notificationCouponTransferBetweenToken.
     */
    @POST("telmax/MskWebWs/NotificationCouponTransferBetweenToken")
    @Headers({"Content-Type:application/json"})
    Object notificationCouponTransferBetweenToken_0(@Body NotificationCouponTransferBetweenTokenRequest notificationCouponTransferBetweenTokenRequest, Continuation<Object> continuation);

    /**
     * Posts NotificationParentEmailRegistrationRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/NotificationParentEmailRegistration")
    @Headers({"Content-Type:application/json"})
    Object notificationParentEmailRegistration(@Body NotificationParentEmailRegistrationRequest notificationParentEmailRegistrationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of notificationParentEmailRegistration.
     */
    @POST("telmax/MskWebWs/NotificationParentEmailRegistration")
    @Headers({"Content-Type:application/json"})
    Object notificationParentEmailRegistration_0(@Body NotificationParentEmailRegistrationRequest notificationParentEmailRegistrationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts NotificationPasswordChangeConfirmationRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/NotificationPasswordChangeConfirmation")
    @Headers({"Content-Type:application/json"})
    Object notificationPasswordChangeConfirmation(@Body NotificationPasswordChangeConfirmationRequest notificationPasswordChangeConfirmationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of notificationPasswordChangeConfirmation.
     */
    @POST("telmax/MskWebWs/NotificationPasswordChangeConfirmation")
    @Headers({"Content-Type:application/json"})
    Object notificationPasswordChangeConfirmation_0(@Body NotificationPasswordChangeConfirmationRequest notificationPasswordChangeConfirmationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts NotificationRegistrationFinishedRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/NotificationRegistrationFinished")
    @Headers({"Content-Type:application/json"})
    Object notificationRegistrationFinished(@Body NotificationRegistrationFinishedRequest notificationRegistrationFinishedRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of notificationRegistrationFinished.
     */
    @POST("telmax/MskWebWs/NotificationRegistrationFinished")
    @Headers({"Content-Type:application/json"})
    Object notificationRegistrationFinished_0(@Body NotificationRegistrationFinishedRequest notificationRegistrationFinishedRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * ByIssuer and ByUser are separate endpoints with separate request types, both resuming with
     * BaseResponse2.
     */
    @POST("MskWebWs/NotificationTokenBlockedByIssuer")
    @Headers({"Content-Type:application/json"})
    Object notificationTokenBlockedByIssuer(@Body NotificationTokenBlockedByIssuerRequest notificationTokenBlockedByIssuerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of notificationTokenBlockedByIssuer.
     */
    @POST("telmax/MskWebWs/NotificationTokenBlockedByIssuer")
    @Headers({"Content-Type:application/json"})
    Object notificationTokenBlockedByIssuer_0(@Body NotificationTokenBlockedByIssuerRequest notificationTokenBlockedByIssuerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts NotificationTokenBlockedByUserRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/NotificationTokenBlockedByUser")
    @Headers({"Content-Type:application/json"})
    Object notificationTokenBlockedByUser(@Body NotificationTokenBlockedByUserRequest notificationTokenBlockedByUserRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of notificationTokenBlockedByUser.
     */
    @POST("telmax/MskWebWs/NotificationTokenBlockedByUser")
    @Headers({"Content-Type:application/json"})
    Object notificationTokenBlockedByUser_0(@Body NotificationTokenBlockedByUserRequest notificationTokenBlockedByUserRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts OdisCardChangeEmailRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/OdisCardChangeEmail")
    @Headers({"Content-Type:application/json"})
    Object odisCardChangeEmail(@Body OdisCardChangeEmailRequest odisCardChangeEmailRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of odisCardChangeEmail.
     */
    @POST("telmax/MskWebWs/OdisCardChangeEmail")
    @Headers({"Content-Type:application/json"})
    Object odisCardChangeEmail_0(@Body OdisCardChangeEmailRequest odisCardChangeEmailRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts OdisCardChangeIsicCardRequest and resumes with BaseResponse2; customerAddIsic is the
     * separate call with its own typed response.
     */
    @POST("MskWebWs/OdisCardChangeIsicCard")
    @Headers({"Content-Type:application/json"})
    Object odisCardChangeIsicCard(@Body OdisCardChangeIsicCardRequest odisCardChangeIsicCardRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of odisCardChangeIsicCard.
     */
    @POST("telmax/MskWebWs/OdisCardChangeIsicCard")
    @Headers({"Content-Type:application/json"})
    Object odisCardChangeIsicCard_0(@Body OdisCardChangeIsicCardRequest odisCardChangeIsicCardRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Untyped result, unlike the password-changing calls here, which resume with BaseResponse2.
     */
    @POST("MskWebWs/PasswordSettings")
    @Headers({"Content-Type:application/json"})
    Object passwordSettings(@Body PasswordSettingsRequest passwordSettingsRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of passwordSettings.
     */
    @POST("telmax/MskWebWs/PasswordSettings")
    @Headers({"Content-Type:application/json"})
    Object passwordSettings_0(@Body PasswordSettingsRequest passwordSettingsRequest, Continuation<Object> continuation);

    /**
     * The named and Anonymous forms post different request types and both resume with an untyped
     * Object. tariffSurcharge and tariffSurchargeAnonymous are separate calls.
     */
    @POST("MskWebWs/PayTariffSurcharge")
    @Headers({"Content-Type:application/json"})
    Object payTariffSurcharge(@Body PayTariffSurchargeRequest payTariffSurchargeRequest, Continuation<Object> continuation);

    /**
     * Takes PayTariffSurchargeAnonymousRequest. Apart from that body, it declares no header or
     * parameter to tell it from the named form.
     */
    @POST("MskWebWs/PayTariffSurchargeAnonymous")
    @Headers({"Content-Type:application/json"})
    Object payTariffSurchargeAnonymous(@Body PayTariffSurchargeAnonymousRequest payTariffSurchargeAnonymousRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of payTariffSurchargeAnonymous.
     */
    @POST("telmax/MskWebWs/PayTariffSurchargeAnonymous")
    @Headers({"Content-Type:application/json"})
    Object payTariffSurchargeAnonymous_0(@Body PayTariffSurchargeAnonymousRequest payTariffSurchargeAnonymousRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of payTariffSurcharge, declared after the anonymous copies.
     */
    @POST("telmax/MskWebWs/PayTariffSurcharge")
    @Headers({"Content-Type:application/json"})
    Object payTariffSurcharge_0(@Body PayTariffSurchargeRequest payTariffSurchargeRequest, Continuation<Object> continuation);

    /**
     * A GET to the bare "MskWebWs" path, so the request goes to the base URL followed by that
     * single segment. ping_0 and ping_1 do the same under "telmax/" and "xtc/", and all three
     * resume with a String.
     */
    @GET("MskWebWs")
    Object ping(Continuation<? super String> continuation);

    /**
     * An "xtc/"-only GET to "Ping2" that resumes with BaseResponse2 rather than the String the
     * other ping calls return.
     */
    @GET("xtc/MskWebWs/Ping2")
    Object ping2(Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of ping, a GET to "telmax/MskWebWs".
     */
    @GET("telmax/MskWebWs")
    Object ping_0(Continuation<? super String> continuation);

    /**
     * The "xtc/" copy of ping, a GET to "xtc/MskWebWs"; it resumes with a String, unlike ping2.
     */
    @GET("xtc/MskWebWs")
    Object ping_1(Continuation<? super String> continuation);

    /**
     * "xtc/"-only; it posts PrintOdisTransactionRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/PrintOdisTransaction")
    @Headers({"Content-Type:application/json"})
    Object printOdisTransaction(@Body PrintOdisTransactionRequest printOdisTransactionRequest, Continuation<Object> continuation);

    /**
     * Posts PrintTransactionRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/PrintTransaction")
    @Headers({"Content-Type:application/json"})
    Object printTransaction(@Body PrintTransactionRequest printTransactionRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of printTransaction.
     */
    @POST("telmax/MskWebWs/PrintTransaction")
    @Headers({"Content-Type:application/json"})
    Object printTransaction_0(@Body PrintTransactionRequest printTransactionRequest, Continuation<Object> continuation);

    /**
     * The "xtc/" form takes PrintTransactionXtcRequest and keeps an untyped result.
     */
    @POST("xtc/MskWebWs/PrintTransaction")
    @Headers({"Content-Type:application/json"})
    Object printTransaction_1(@Body PrintTransactionXtcRequest printTransactionXtcRequest, Continuation<Object> continuation);

    /**
     * The unprefixed and "telmax/" forms resume with an untyped Object.
     */
    @POST("MskWebWs/PrintULTransaction")
    @Headers({"Content-Type:application/json"})
    Object printULTransaction(@Body PrintULTransactionRequest printULTransactionRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of printULTransaction.
     */
    @POST("telmax/MskWebWs/PrintULTransaction")
    @Headers({"Content-Type:application/json"})
    Object printULTransaction_0(@Body PrintULTransactionRequest printULTransactionRequest, Continuation<Object> continuation);

    /**
     * The only method here whose declared result is a List, here List<Object>. Callers of this
     * "xtc/" route receive a list of untyped elements, while the other printULTransaction forms
     * return a single Object.
     */
    @POST("xtc/MskWebWs/PrintULTransaction")
    @Headers({"Content-Type:application/json"})
    Object printULTransaction_1(@Body PrintULTransactionXtcRequest printULTransactionXtcRequest, Continuation<? super List<Object>> continuation);

    /**
     * Pairs by name with initAutoPaymentCardChange; it takes ProcessAutoPaymentCardChangeRequest
     * and resumes with an untyped Object.
     */
    @POST("MskWebWs/ProcessAutoPaymentCardChange")
    @Headers({"Content-Type:application/json"})
    Object processAutoPaymentCardChange(@Body ProcessAutoPaymentCardChangeRequest processAutoPaymentCardChangeRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of processAutoPaymentCardChange.
     */
    @POST("telmax/MskWebWs/ProcessAutoPaymentCardChange")
    @Headers({"Content-Type:application/json"})
    Object processAutoPaymentCardChange_0(@Body ProcessAutoPaymentCardChangeRequest processAutoPaymentCardChangeRequest, Continuation<Object> continuation);

    /**
     * The body AutoPaymentProcessRequest and the result AutoPaymentRegResponse come from
     * eshop.ws.models; the names differ ("Process" and "Reg") even though both belong to this one
     * call.
     */
    @POST("MskWebWs/ProcessAutoPaymentReg")
    @Headers({"Content-Type:application/json"})
    Object processAutoPaymentReg(@Body AutoPaymentProcessRequest autoPaymentProcessRequest, Continuation<? super AutoPaymentRegResponse> continuation);

    /**
     * The "telmax/" copy of processAutoPaymentReg.
     */
    @POST("telmax/MskWebWs/ProcessAutoPaymentReg")
    @Headers({"Content-Type:application/json"})
    Object processAutoPaymentReg_0(@Body AutoPaymentProcessRequest autoPaymentProcessRequest, Continuation<? super AutoPaymentRegResponse> continuation);

    /**
     * Takes CartProcessPaymentGatewayResult and resumes with
     * CartProcessPaymentGatewayResultResponse, both from eshop.ws.models.
     */
    @POST("MskWebWs/ProcessPaymentGatewayResult")
    @Headers({"Content-Type:application/json"})
    Object processPaymentGatewayResult(@Body CartProcessPaymentGatewayResult cartProcessPaymentGatewayResult, Continuation<? super CartProcessPaymentGatewayResultResponse> continuation);

    /**
     * The "telmax/" copy of processPaymentGatewayResult.
     */
    @POST("telmax/MskWebWs/ProcessPaymentGatewayResult")
    @Headers({"Content-Type:application/json"})
    Object processPaymentGatewayResult_0(@Body CartProcessPaymentGatewayResult cartProcessPaymentGatewayResult, Continuation<? super CartProcessPaymentGatewayResultResponse> continuation);

    /**
     * Posts RechargeCouponRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/RechargeCoupon")
    @Headers({"Content-Type:application/json"})
    Object rechargeCoupon(@Body RechargeCouponRequest rechargeCouponRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of rechargeCoupon.
     */
    @POST("telmax/MskWebWs/RechargeCoupon")
    @Headers({"Content-Type:application/json"})
    Object rechargeCoupon_0(@Body RechargeCouponRequest rechargeCouponRequest, Continuation<Object> continuation);

    /**
     * Posts ReclamationCouponRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/ReclamationCoupon")
    @Headers({"Content-Type:application/json"})
    Object reclamationCoupon(@Body ReclamationCouponRequest reclamationCouponRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of reclamationCoupon.
     */
    @POST("telmax/MskWebWs/ReclamationCoupon")
    @Headers({"Content-Type:application/json"})
    Object reclamationCoupon_0(@Body ReclamationCouponRequest reclamationCouponRequest, Continuation<Object> continuation);

    /**
     * Untyped result. Its "telmax/" copy register_0 is declared well below, after the "xtc/"
     * RegisterPurchased calls.
     */
    @POST("MskWebWs/Register")
    @Headers({"Content-Type:application/json"})
    Object register(@Body RegisterRequest registerRequest, Continuation<Object> continuation);

    /**
     * Resumes with BaseResponse2, unlike register, which returns an untyped Object.
     */
    @POST("MskWebWs/RegisterFromDpo")
    @Headers({"Content-Type:application/json"})
    Object registerFromDpo(@Body RegisterFromDpoRequest registerFromDpoRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of registerFromDpo.
     */
    @POST("telmax/MskWebWs/RegisterFromDpo")
    @Headers({"Content-Type:application/json"})
    Object registerFromDpo_0(@Body RegisterFromDpoRequest registerFromDpoRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * One of six "xtc/"-only RegisterPurchased calls for credit and tickets. Each takes its own
     * request type and all resume with an untyped Object.
     */
    @POST("xtc/MskWebWs/RegisterPurchasedCreditOdis")
    @Headers({"Content-Type:application/json"})
    Object registerPurchasedCreditOdis(@Body RegisterPurchasedCreditOdisRequest registerPurchasedCreditOdisRequest, Continuation<Object> continuation);

    /**
     * Posts RegisterPurchasedCreditUltralightRequest on the "xtc/" route with an untyped result.
     */
    @POST("xtc/MskWebWs/RegisterPurchasedCreditUltralight")
    @Headers({"Content-Type:application/json"})
    Object registerPurchasedCreditUltralight(@Body RegisterPurchasedCreditUltralightRequest registerPurchasedCreditUltralightRequest, Continuation<Object> continuation);

    /**
     * Posts RegisterPurchasedTicketEmvRequest on the "xtc/" route with an untyped result.
     */
    @POST("xtc/MskWebWs/RegisterPurchasedTicketEmv")
    @Headers({"Content-Type:application/json"})
    Object registerPurchasedTicketEmv(@Body RegisterPurchasedTicketEmvRequest registerPurchasedTicketEmvRequest, Continuation<Object> continuation);

    /**
     * Posts RegisterPurchasedTicketOdisRequest; stornoTicketOdis is the related "xtc/" call with
     * its own request type.
     */
    @POST("xtc/MskWebWs/RegisterPurchasedTicketOdis")
    @Headers({"Content-Type:application/json"})
    Object registerPurchasedTicketOdis(@Body RegisterPurchasedTicketOdisRequest registerPurchasedTicketOdisRequest, Continuation<Object> continuation);

    /**
     * Posts RegisterPurchasedTicketUltralightRequest on the "xtc/" route with an untyped result.
     */
    @POST("xtc/MskWebWs/RegisterPurchasedTicketUltralight")
    @Headers({"Content-Type:application/json"})
    Object registerPurchasedTicketUltralight(@Body RegisterPurchasedTicketUltralightRequest registerPurchasedTicketUltralightRequest, Continuation<Object> continuation);

    /**
     * Posts RegisterPurchasedTicketVirtualRequest on the "xtc/" route with an untyped result.
     */
    @POST("xtc/MskWebWs/RegisterPurchasedTicketVirtual")
    @Headers({"Content-Type:application/json"})
    Object registerPurchasedTicketVirtual(@Body RegisterPurchasedTicketVirtualRequest registerPurchasedTicketVirtualRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of register, placed here rather than next to it.
     */
    @POST("telmax/MskWebWs/Register")
    @Headers({"Content-Type:application/json"})
    Object register_0(@Body RegisterRequest registerRequest, Continuation<Object> continuation);

    /**
     * Posts RegistrateCardRetPostRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/RegistrateCardRetPost")
    @Headers({"Content-Type:application/json"})
    Object registrateCardRetPost(@Body RegistrateCardRetPostRequest registrateCardRetPostRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of registrateCardRetPost.
     */
    @POST("telmax/MskWebWs/RegistrateCardRetPost")
    @Headers({"Content-Type:application/json"})
    Object registrateCardRetPost_0(@Body RegistrateCardRetPostRequest registrateCardRetPostRequest, Continuation<Object> continuation);

    /**
     * Resumes with BaseResponse2, while bankCardRegistrate returns an untyped Object.
     */
    @POST("MskWebWs/RemoveBankCard")
    @Headers({"Content-Type:application/json"})
    Object removeBankCard(@Body RemoveBankCardRequest removeBankCardRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of removeBankCard.
     */
    @POST("telmax/MskWebWs/RemoveBankCard")
    @Headers({"Content-Type:application/json"})
    Object removeBankCard_0(@Body RemoveBankCardRequest removeBankCardRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * "xtc/"-only and untyped, the counterpart of isCardOnDenyList.
     */
    @POST("xtc/MskWebWs/RemoveCardFromDenyList")
    @Headers({"Content-Type:application/json"})
    Object removeCardFromDenyList(@Body RemoveCardFromDenyListRequest removeCardFromDenyListRequest, Continuation<Object> continuation);

    /**
     * Takes RemoveCustomerAddressRequest rather than the CustomerAddressRequest used to create or
     * change an address.
     */
    @POST("MskWebWs/RemoveCustomerAddress")
    @Headers({"Content-Type:application/json"})
    Object removeCustomerAddress(@Body RemoveCustomerAddressRequest removeCustomerAddressRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of removeCustomerAddress.
     */
    @POST("telmax/MskWebWs/RemoveCustomerAddress")
    @Headers({"Content-Type:application/json"})
    Object removeCustomerAddress_0(@Body RemoveCustomerAddressRequest removeCustomerAddressRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Shares RemoveCustomerManagerRequest with removeThisLoginFromCustomerManagers. The same
     * object can drive either path, and only the path decides which removal the server performs.
     */
    @POST("MskWebWs/RemoveCustomerManager")
    @Headers({"Content-Type:application/json"})
    Object removeCustomerManager(@Body RemoveCustomerManagerRequest removeCustomerManagerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of removeCustomerManager.
     */
    @POST("telmax/MskWebWs/RemoveCustomerManager")
    @Headers({"Content-Type:application/json"})
    Object removeCustomerManager_0(@Body RemoveCustomerManagerRequest removeCustomerManagerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts the same RemoveCustomerManagerRequest type as removeCustomerManager but to a different
     * path, and also resumes with BaseResponse2.
     */
    @POST("MskWebWs/RemoveThisLoginFromCustomerManagers")
    @Headers({"Content-Type:application/json"})
    Object removeThisLoginFromCustomerManagers(@Body RemoveCustomerManagerRequest removeCustomerManagerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of removeThisLoginFromCustomerManagers.
     */
    @POST("telmax/MskWebWs/RemoveThisLoginFromCustomerManagers")
    @Headers({"Content-Type:application/json"})
    Object removeThisLoginFromCustomerManagers_0(@Body RemoveCustomerManagerRequest removeCustomerManagerRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Untyped result, while changeActiveToken resumes with BaseResponse2.
     */
    @POST("MskWebWs/RemoveToken")
    @Headers({"Content-Type:application/json"})
    Object removeToken(@Body RemoveTokenRequest removeTokenRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of removeToken.
     */
    @POST("telmax/MskWebWs/RemoveToken")
    @Headers({"Content-Type:application/json"})
    Object removeToken_0(@Body RemoveTokenRequest removeTokenRequest, Continuation<Object> continuation);

    /**
     * Posts ResetPasswordRequest and resumes with BaseResponse2; the forgottenPassword and
     * changePassword calls take their own request types.
     */
    @POST("MskWebWs/ResetPassword")
    @Headers({"Content-Type:application/json"})
    Object resetPassword(@Body ResetPasswordRequest resetPasswordRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of resetPassword.
     */
    @POST("telmax/MskWebWs/ResetPassword")
    @Headers({"Content-Type:application/json"})
    Object resetPassword_0(@Body ResetPasswordRequest resetPasswordRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * returnCoupon and returnRequest take different request types and both resume with an untyped
     * Object.
     */
    @POST("MskWebWs/ReturnCoupon")
    @Headers({"Content-Type:application/json"})
    Object returnCoupon(@Body ReturnCouponRequest returnCouponRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of returnCoupon.
     */
    @POST("telmax/MskWebWs/ReturnCoupon")
    @Headers({"Content-Type:application/json"})
    Object returnCoupon_0(@Body ReturnCouponRequest returnCouponRequest, Continuation<Object> continuation);

    /**
     * Posts ReturnRequestRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/ReturnRequest")
    @Headers({"Content-Type:application/json"})
    Object returnRequest(@Body ReturnRequestRequest returnRequestRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of returnRequest.
     */
    @POST("telmax/MskWebWs/ReturnRequest")
    @Headers({"Content-Type:application/json"})
    Object returnRequest_0(@Body ReturnRequestRequest returnRequestRequest, Continuation<Object> continuation);

    /**
     * Posts SendEmailRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/SendEmail")
    @Headers({"Content-Type:application/json"})
    Object sendEmail(@Body SendEmailRequest sendEmailRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of sendEmail.
     */
    @POST("telmax/MskWebWs/SendEmail")
    @Headers({"Content-Type:application/json"})
    Object sendEmail_0(@Body SendEmailRequest sendEmailRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts SetAsMasterRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/SetAsMaster")
    @Headers({"Content-Type:application/json"})
    Object setAsMaster(@Body SetAsMasterRequest setAsMasterRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of setAsMaster.
     */
    @POST("telmax/MskWebWs/SetAsMaster")
    @Headers({"Content-Type:application/json"})
    Object setAsMaster_0(@Body SetAsMasterRequest setAsMasterRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * "xtc/"-only and untyped, the writing counterpart of getCardUserInfo.
     */
    @POST("xtc/MskWebWs/SetCardUserInfo")
    @Headers({"Content-Type:application/json"})
    Object setCardUserInfo(@Body SetCardUserInfoRequest setCardUserInfoRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only; it resumes with BaseResponse2 even though getClearingEmvSend returns an untyped
     * Object.
     */
    @POST("xtc/MskWebWs/SetClearingEmvSend")
    @Headers({"Content-Type:application/json"})
    Object setClearingEmvSend(@Body SetClearingEmvSendRequest setClearingEmvSendRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The writing counterpart of getMarketingInfo, resuming with BaseResponse2.
     */
    @POST("MskWebWs/SetMarketingInfo")
    @Headers({"Content-Type:application/json"})
    Object setMarketingInfo(@Body SetMarketingInfoRequest setMarketingInfoRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of setMarketingInfo.
     */
    @POST("telmax/MskWebWs/SetMarketingInfo")
    @Headers({"Content-Type:application/json"})
    Object setMarketingInfo_0(@Body SetMarketingInfoRequest setMarketingInfoRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The writing counterpart of getNotification, resuming with BaseResponse2.
     */
    @POST("MskWebWs/SetNotification")
    @Headers({"Content-Type:application/json"})
    Object setNotification(@Body SetNotificationRequest setNotificationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of setNotification.
     */
    @POST("telmax/MskWebWs/SetNotification")
    @Headers({"Content-Type:application/json"})
    Object setNotification_0(@Body SetNotificationRequest setNotificationRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The path uses "ODIS" in upper case while the reading path uses "Odis"; both strings are sent
     * exactly as written. It takes SetOdisCardInfoRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/SetODISCardInfo")
    @Headers({"Content-Type:application/json"})
    Object setODISCardInfo(@Body SetOdisCardInfoRequest setOdisCardInfoRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of setODISCardInfo, also using the upper-case path.
     */
    @POST("telmax/MskWebWs/SetODISCardInfo")
    @Headers({"Content-Type:application/json"})
    Object setODISCardInfo_0(@Body SetOdisCardInfoRequest setOdisCardInfoRequest, Continuation<Object> continuation);

    /**
     * Posts SetPrivacyPolicyRequest and resumes with BaseResponse2.
     */
    @POST("MskWebWs/SetPrivacyPolicy")
    @Headers({"Content-Type:application/json"})
    Object setPrivacyPolicy(@Body SetPrivacyPolicyRequest setPrivacyPolicyRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of setPrivacyPolicy.
     */
    @POST("telmax/MskWebWs/SetPrivacyPolicy")
    @Headers({"Content-Type:application/json"})
    Object setPrivacyPolicy_0(@Body SetPrivacyPolicyRequest setPrivacyPolicyRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * "xtc/"-only; it posts StornoTicketOdisRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/StornoTicketOdis")
    @Headers({"Content-Type:application/json"})
    Object stornoTicketOdis(@Body StornoTicketOdisRequest stornoTicketOdisRequest, Continuation<Object> continuation);

    /**
     * Takes TariffSurchargeRequest, a type separate from PayTariffSurchargeRequest, and resumes
     * with an untyped Object.
     */
    @POST("MskWebWs/TariffSurcharge")
    @Headers({"Content-Type:application/json"})
    Object tariffSurcharge(@Body TariffSurchargeRequest tariffSurchargeRequest, Continuation<Object> continuation);

    /**
     * Posts TariffSurchargeAnonymousRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/TariffSurchargeAnonymous")
    @Headers({"Content-Type:application/json"})
    Object tariffSurchargeAnonymous(@Body TariffSurchargeAnonymousRequest tariffSurchargeAnonymousRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of tariffSurchargeAnonymous.
     */
    @POST("telmax/MskWebWs/TariffSurchargeAnonymous")
    @Headers({"Content-Type:application/json"})
    Object tariffSurchargeAnonymous_0(@Body TariffSurchargeAnonymousRequest tariffSurchargeAnonymousRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of tariffSurcharge.
     */
    @POST("telmax/MskWebWs/TariffSurcharge")
    @Headers({"Content-Type:application/json"})
    Object tariffSurcharge_0(@Body TariffSurchargeRequest tariffSurchargeRequest, Continuation<Object> continuation);

    /**
     * Posts TerminateCouponRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/TerminateCoupon")
    @Headers({"Content-Type:application/json"})
    Object terminateCoupon(@Body TerminateCouponRequest terminateCouponRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of terminateCoupon.
     */
    @POST("telmax/MskWebWs/TerminateCoupon")
    @Headers({"Content-Type:application/json"})
    Object terminateCoupon_0(@Body TerminateCouponRequest terminateCouponRequest, Continuation<Object> continuation);

    /**
     * The "xtc/" form takes TerminateCouponXtcRequest and keeps an untyped result.
     */
    @POST("xtc/MskWebWs/TerminateCoupon")
    @Headers({"Content-Type:application/json"})
    Object terminateCoupon_1(@Body TerminateCouponXtcRequest terminateCouponXtcRequest, Continuation<Object> continuation);

    /**
     * Posts TestRequest to the "Test" path and resumes with BaseResponse2.
     */
    @POST("MskWebWs/Test")
    @Headers({"Content-Type:application/json"})
    Object test(@Body TestRequest testRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of test.
     */
    @POST("telmax/MskWebWs/Test")
    @Headers({"Content-Type:application/json"})
    Object test_0(@Body TestRequest testRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * "xtc/"-only; it posts TransactionDetailRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/TransactionDetail")
    @Headers({"Content-Type:application/json"})
    Object transactionDetail(@Body TransactionDetailRequest transactionDetailRequest, Continuation<Object> continuation);

    /**
     * The method name starts with a lower-case "uL" because the path segment is "ULChangeProfile".
     * This "xtc/"-only call resumes with BaseResponse2, while changeUltralightProfile returns an
     * untyped Object.
     */
    @POST("xtc/MskWebWs/ULChangeProfile")
    @Headers({"Content-Type:application/json"})
    Object uLChangeProfile(@Body ULChangeProfileRequest uLChangeProfileRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts ULRegisterCreditMoveRequest and resumes with BaseResponse2; the "xtc/" creditMove is a
     * separate call with its own request type.
     */
    @POST("MskWebWs/ULRegisterCreditMove")
    @Headers({"Content-Type:application/json"})
    Object uLRegisterCreditMove(@Body ULRegisterCreditMoveRequest uLRegisterCreditMoveRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of uLRegisterCreditMove.
     */
    @POST("telmax/MskWebWs/ULRegisterCreditMove")
    @Headers({"Content-Type:application/json"})
    Object uLRegisterCreditMove_0(@Body ULRegisterCreditMoveRequest uLRegisterCreditMoveRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * "xtc/"-only with a BaseResponse2 result, matching blockCard.
     */
    @POST("xtc/MskWebWs/UnblockCard")
    @Headers({"Content-Type:application/json"})
    Object unblockCard(@Body UnblockCardRequest unblockCardRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The counterpart of cancelOrder; it takes UncancelOrderRequest and resumes with an untyped
     * Object.
     */
    @POST("MskWebWs/UncancelOrder")
    @Headers({"Content-Type:application/json"})
    Object uncancelOrder(@Body UncancelOrderRequest uncancelOrderRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of uncancelOrder.
     */
    @POST("telmax/MskWebWs/UncancelOrder")
    @Headers({"Content-Type:application/json"})
    Object uncancelOrder_0(@Body UncancelOrderRequest uncancelOrderRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only and untyped, the writing counterpart of getCardProfileChanges.
     */
    @POST("xtc/MskWebWs/UpdateCardProfileChanges")
    @Headers({"Content-Type:application/json"})
    Object updateCardProfileChanges(@Body UpdateCardProfileChangesRequest updateCardProfileChangesRequest, Continuation<Object> continuation);

    /**
     * The body CustomersUpdateImage comes from eshop.ws.models, and the result is BaseResponse2;
     * getImage reads the image back as CustomerImageResponse.
     */
    @POST("MskWebWs/UpdateImage")
    @Headers({"Content-Type:application/json"})
    Object updateImage(@Body CustomersUpdateImage customersUpdateImage, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of updateImage.
     */
    @POST("telmax/MskWebWs/UpdateImage")
    @Headers({"Content-Type:application/json"})
    Object updateImage_0(@Body CustomersUpdateImage customersUpdateImage, Continuation<? super BaseResponse2> continuation);

    /**
     * Posts UpdatePhotoRequest and resumes with BaseResponse2, separate from updateImage.
     */
    @POST("MskWebWs/UpdatePhoto")
    @Headers({"Content-Type:application/json"})
    Object updatePhoto(@Body UpdatePhotoRequest updatePhotoRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of updatePhoto.
     */
    @POST("telmax/MskWebWs/UpdatePhoto")
    @Headers({"Content-Type:application/json"})
    Object updatePhoto_0(@Body UpdatePhotoRequest updatePhotoRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The writing counterpart of getRequestForDiscount, resuming with BaseResponse2.
     */
    @POST("MskWebWs/UpdateRequestForDiscount")
    @Headers({"Content-Type:application/json"})
    Object updateRequestForDiscount(@Body UpdateRequestForDiscountRequest updateRequestForDiscountRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of updateRequestForDiscount.
     */
    @POST("telmax/MskWebWs/UpdateRequestForDiscount")
    @Headers({"Content-Type:application/json"})
    Object updateRequestForDiscount_0(@Body UpdateRequestForDiscountRequest updateRequestForDiscountRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * A parameterless GET that resumes with a String, like customers and contactPoint.
     */
    @GET("MskWebWs/Users")
    Object users(Continuation<? super String> continuation);

    /**
     * The "telmax/" copy of users.
     */
    @GET("telmax/MskWebWs/Users")
    Object users_0(Continuation<? super String> continuation);

    /**
     * Posts VerifyCardRequest and resumes with an untyped Object.
     */
    @POST("MskWebWs/VerifyCard")
    @Headers({"Content-Type:application/json"})
    Object verifyCard(@Body VerifyCardRequest verifyCardRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of verifyCard.
     */
    @POST("telmax/MskWebWs/VerifyCard")
    @Headers({"Content-Type:application/json"})
    Object verifyCard_0(@Body VerifyCardRequest verifyCardRequest, Continuation<Object> continuation);

    /**
     * The unprefixed and "telmax/" forms take CardVirtualOdisCardCreate and resume with the typed
     * CardCreateResponse.
     */
    @POST("MskWebWs/VirtualOdisCardCreate")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardCreate(@Body CardVirtualOdisCardCreate cardVirtualOdisCardCreate, Continuation<? super CardCreateResponse> continuation);

    /**
     * The "telmax/" copy of virtualOdisCardCreate.
     */
    @POST("telmax/MskWebWs/VirtualOdisCardCreate")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardCreate_0(@Body CardVirtualOdisCardCreate cardVirtualOdisCardCreate, Continuation<? super CardCreateResponse> continuation);

    /**
     * The "xtc/" form takes VirtualOdisCardCreateXtcRequest and resumes with an untyped Object
     * instead of CardCreateResponse.
     */
    @POST("xtc/MskWebWs/VirtualOdisCardCreate")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardCreate_1(@Body VirtualOdisCardCreateXtcRequest virtualOdisCardCreateXtcRequest, Continuation<Object> continuation);

    /**
     * "xtc/"-only; it posts VirtualOdisCardDetailRequest and resumes with an untyped Object.
     */
    @POST("xtc/MskWebWs/VirtualOdisCardDetail")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardDetail(@Body VirtualOdisCardDetailRequest virtualOdisCardDetailRequest, Continuation<Object> continuation);

    /**
     * The unprefixed and "telmax/" forms share VirtualOdisCardMoveRequest, and all three forms
     * return an untyped Object.
     */
    @POST("MskWebWs/VirtualOdisCardMove")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardMove(@Body VirtualOdisCardMoveRequest virtualOdisCardMoveRequest, Continuation<Object> continuation);

    /**
     * The "telmax/" copy of virtualOdisCardMove.
     */
    @POST("telmax/MskWebWs/VirtualOdisCardMove")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardMove_0(@Body VirtualOdisCardMoveRequest virtualOdisCardMoveRequest, Continuation<Object> continuation);

    /**
     * The "xtc/" form takes VirtualOdisCardMoveXtcRequest.
     */
    @POST("xtc/MskWebWs/VirtualOdisCardMove")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardMove_1(@Body VirtualOdisCardMoveXtcRequest virtualOdisCardMoveXtcRequest, Continuation<Object> continuation);

    /**
     * All three forms resume with BaseResponse2, including the "xtc/" one, so state-change results
     * are read the same way on every route. Only the request type differs on "xtc/".
     */
    @POST("MskWebWs/VirtualOdisCardSetState")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardSetState(@Body CardVirtualOdisCardSetStateRequest cardVirtualOdisCardSetStateRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of virtualOdisCardSetState.
     */
    @POST("telmax/MskWebWs/VirtualOdisCardSetState")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardSetState_0(@Body CardVirtualOdisCardSetStateRequest cardVirtualOdisCardSetStateRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "xtc/" form takes VirtualOdisCardSetStateXtcRequest but keeps BaseResponse2 as its
     * result.
     */
    @POST("xtc/MskWebWs/VirtualOdisCardSetState")
    @Headers({"Content-Type:application/json"})
    Object virtualOdisCardSetState_1(@Body VirtualOdisCardSetStateXtcRequest virtualOdisCardSetStateXtcRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The body CustomersWriteUsRequest comes from eshop.ws.models, and the call resumes with
     * BaseResponse2.
     */
    @POST("MskWebWs/WriteUs")
    @Headers({"Content-Type:application/json"})
    Object writeUs(@Body CustomersWriteUsRequest customersWriteUsRequest, Continuation<? super BaseResponse2> continuation);

    /**
     * The "telmax/" copy of writeUs, the last declaration in the interface.
     */
    @POST("telmax/MskWebWs/WriteUs")
    @Headers({"Content-Type:application/json"})
    Object writeUs_0(@Body CustomersWriteUsRequest customersWriteUsRequest, Continuation<? super BaseResponse2> continuation);
}
