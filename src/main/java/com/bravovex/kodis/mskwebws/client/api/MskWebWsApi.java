/*
 * Declares, for Retrofit, the HTTP endpoints of one web service reachable under three path
 * prefixes: the bare MskWebWs path, telmax/MskWebWs and xtc/MskWebWs. Each method only describes a
 * request; the implementation comes from Retrofit's create, and calling a method yields an unsent
 * Call that the caller runs with execute or enqueue. Most requests send a JSON body built from a
 * request model through the converter configured on the Retrofit instance, and replies come back
 * as typed models, plain Object, a list or a String. Unsuffixed names usually target the bare
 * path, _0 marks the telmax copy and _1 the xtc copy, while routes that exist only under xtc/
 * carry no suffix.
 */
package com.bravovex.kodis.mskwebws.client.api;

import java.util.List;

import retrofit2.Call;

import models.AddCustomerManagerRequest;
import models.AssignCouponToTokenRequest;
import models.AuthenticateLoginRequest;
import models.AuthenticateLoginResponse;
import eshop.ws.models.AutoPaymentConfigRequest;
import eshop.ws.models.AutoPaymentConfigResponse;
import models.BankCardRegistrateRequest;
import models.BaseResponse;
import models.BlockCardRequest;
import models.CancelAutoPaymentRequest;
import models.CancelOrderRequest;
import models.CardHolderTypeRequest;
import models.CardRegistrateExisting2Request;
import models.CardRegistrateExistingRequest;
import models.CardRegistrateRequest;
import models.CardStateRequest;
import models.CardTicketOverviewAnonymousRequest;
import models.CardTransactionDetailRequest;
import models.CardTransactionRequest;
import eshop.ws.models.CartAddItemToOrderRequest;
import models.CartAddItemToOrderResponse;
import models.ChangeActiveTokenRequest;
import models.ChangeBankCardProfileRequest;
import models.ChangeCardPersonalDataRequest;
import models.ChangeChildCustomerToSelfRequest;
import models.ChangeCustomerProfileByCardNoRequest;
import models.ChangeCustomerProfileByCustomerRequest;
import models.ChangeCustomerProfileRequest;
import models.ChangeLoginRequest;
import models.ChangeNotificationTokenRequest;
import models.ChangeOrderPaymentTypeRequest;
import models.ChangePasswordRequest;
import models.ChangeTokenNameRequest;
import models.ChangeUltralightProfileRequest;
import models.CheckCouponZonesRequest;
import eshop.ws.models.CheckCouponZonesResponse;
import models.CheckCouponZonesXtcRequest;
import models.CheckUserNameRequest;
import models.ConfirmCustomerManagerRequest;
import models.ConfirmEmailRequest;
import models.ConfirmParentEmailRequest;
import models.CouponPrintRequest;
import models.CreateAutoPaymentCouponRequest;
import models.CreateAutoPaymentCouponResponse;
import models.CreateBankTicketReclamationRequest;
import models.CreateEmvReclamationRequest;
import models.CreateMobileAppReclamationRequest;
import models.CreditMoveRequest;
import models.CustomerAddIsicRequest;
import eshop.ws.models.CustomerAddIsicResponse;
import models.CustomerAddressRequest;
import eshop.ws.models.CustomersCustomerInput;
import eshop.ws.models.CustomersCustomerInputResponse;
import models.CustomersResponse;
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
import models.GetCouponValidityResponse;
import models.GetCouponsRequest;
import eshop.ws.models.GetCouponsResponse;
import models.GetCouponsXtcRequest;
import models.GetCustomerInfoByCardIdRequest;
import models.GetCustomerInfoRequest;
import models.GetCustomerProfileRequest;
import models.GetCustomerProfilesForTokenRequest;
import models.GetCustomerProfilesRequest;
import models.GetCustomerProfilesResponse;
import models.GetCustomersByCustomersIdRequest;
import models.GetCustomersEmvRequest;
import models.GetCustomersForCpRequest;
import models.GetCustomersRequest;
import models.GetCustomersWhoCanManageMeRequest;
import models.GetDurationTypesRequest;
import models.GetDurationTypesXtcRequest;
import models.GetEmvReclamationRequest;
import models.GetImageRequest;
import models.GetImageResponse;
import models.GetLastConfirmedPhotoRequest;
import models.GetMarketingInfoRequest;
import models.GetMobileAppFareRequest;
import models.GetNotificationRequest;
import models.GetNotificationsInfoDataRequest;
import models.GetOdisCardInfoRequest;
import models.GetOdisTransactionEPDetailRequest;
import models.GetOldCardsRequest;
import models.GetOrderDetailsRequest;
import models.GetOrderItemsRequest;
import models.GetOrdersRequest;
import models.GetPaidTariffSurchargesRequest;
import models.GetPaymentMethodTypesRequest;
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
import models.GetTariffProfilesRequest;
import models.GetTariffProfilesResponse;
import models.GetTariffProfilesXtcRequest;
import models.GetTokensRequest;
import models.GetTokensResponse;
import models.GetTransactionsEPRequest;
import models.GetTransactionsEPXtcRequest;
import models.GetTransactionsRequest;
import models.GetULTransactionsEPDetailRequest;
import models.GetVisualInspectionKeysRequest;
import models.GetVisualInspectionKeysResponse;
import models.GetZonePriceRequest;
import models.GetZonePriceXtcRequest;
import models.GetZonesRequest;
import models.GetZonesResponse;
import models.GetZonesXtcRequest;
import models.HasCouponWithZoneRequest;
import models.HasCouponWithZoneXtcRequest;
import models.InitAutoPaymentCardChangeRequest;
import models.InitAutoPaymentRegRequest;
import models.InitAutoPaymentRegResponse;
import models.InitiateOrderPaymentRequest;
import eshop.ws.models.InitiateOrderPaymentResponse;
import models.InitiateTokenRegistrationRequest;
import models.IsCardOnDenyListRequest;
import models.IsSessionAliveRequest;
import models.IsSessionAliveResponse;
import models.LogoutRequest;
import models.MoveCouponFromTokenRequest;
import models.NotificationAccountExtractionRequest;
import models.NotificationAccountRegistrationRequest;
import models.NotificationCancelOrderMissingPaymentRequest;
import models.NotificationCouponBoughtRequest;
import models.NotificationCouponBoughtResponse;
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
import models.PhotoResponse;
import models.PrintOdisTransactionRequest;
import models.PrintTransactionRequest;
import models.PrintTransactionXtcRequest;
import models.PrintULTransactionRequest;
import models.PrintULTransactionXtcRequest;
import models.ProcessAutoPaymentCardChangeRequest;
import models.ProcessAutoPaymentRegRequest;
import models.ProcessAutoPaymentRegResponse;
import models.ProcessPaymentGatewayResultRequest;
import models.ProcessPaymentGatewayResultResponse;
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
import models.TariffSurchargeAnonymousRequest;
import models.TariffSurchargeRequest;
import models.TerminateCouponRequest;
import models.TerminateCouponXtcRequest;
import models.TestRequest;
import models.TransactionDetailRequest;
import models.TransactionEPDetailXtcRequest;
import models.ULChangeProfileRequest;
import models.ULRegisterCreditMoveRequest;
import models.UnblockCardRequest;
import models.UncancelOrderRequest;
import models.UpdateCardProfileChangesRequest;
import models.UpdateImageRequest;
import models.UpdatePhotoRequest;
import models.UpdateRequestForDiscountRequest;
import models.VerifiedCustomerPersonalDataRequest;
import models.VerifyCardRequest;
import models.VirtualOdisCardCreateRequest;
import models.VirtualOdisCardCreateResponse;
import models.VirtualOdisCardCreateXtcRequest;
import models.VirtualOdisCardDetailRequest;
import models.VirtualOdisCardMoveRequest;
import models.VirtualOdisCardMoveXtcRequest;
import models.VirtualOdisCardSetStateRequest;
import models.VirtualOdisCardSetStateXtcRequest;
import models.WriteUsRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the MskWebWs endpoints; suffixed methods target the
 * telmax/ and xtc/ path variants of the same service.
 */
public interface MskWebWsApi {
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/AddCustomerManager")
	Call<BaseResponse> addCustomerManager(@Body AddCustomerManagerRequest body);

	/**
	 * Same request model and reply type as addCustomerManager, only the telmax/ prefix differs, so
	 * a caller can switch variants without rebuilding its request object.
	 */
	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/AddCustomerManager")
	Call<BaseResponse> addCustomerManager_0(@Body AddCustomerManagerRequest body);

	/**
	 * The request model comes from eshop.ws.models while the reply model comes from models; both
	 * must be handled by the single converter configured on the Retrofit instance, or the first
	 * call fails when Retrofit looks up a converter.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/AddItemToOrder")
	Call<CartAddItemToOrderResponse> addItemToOrder(@Body CartAddItemToOrderRequest body);

	/**
	 * The static Content-Type header replaces whatever media type the converter attaches to the
	 * serialized body, so the server always sees application/json here even if the converter would
	 * label the body differently.
	 */
	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/AddItemToOrder")
	Call<CartAddItemToOrderResponse> addItemToOrder_0(@Body CartAddItemToOrderRequest body);

	/**
	 * Only an xtc/ route exists for AssignCouponToToken, so this method carries no suffix even
	 * though it does not hit the bare path.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/AssignCouponToToken")
	Call<BaseResponse> assignCouponToToken(@Body AssignCouponToTokenRequest body);

	/**
	 * Invoking this returns a Call that does nothing until execute or enqueue runs it; a Call can
	 * run only once, so retrying a failed login needs clone() to get a fresh Call with the same
	 * request.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/AuthenticateLogin")
	Call<AuthenticateLoginResponse> authenticateLogin(@Body AuthenticateLoginRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/AuthenticateLogin")
	Call<AuthenticateLoginResponse> authenticateLogin_0(@Body AuthenticateLoginRequest body);

	/**
	 * The reply is declared as Object, so the runtime shape of the parsed JSON is whatever the
	 * converter produces for Object, and callers must inspect or cast it instead of reading typed
	 * fields.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/BankCardRegistrate")
	Call<Object> bankCardRegistrate(@Body BankCardRegistrateRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/BankCardRegistrate")
	Call<Object> bankCardRegistrate_0(@Body BankCardRegistrateRequest body);

	/**
	 * BlockCard exists only under xtc/ and replies with BaseResponse, the same shape as its
	 * counterpart unblockCard further down.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/BlockCard")
	Call<BaseResponse> blockCard(@Body BlockCardRequest body);

	/**
	 * Nothing in this interface ties the auto-payment routes together; any order the server
	 * expects among registration, card change and cancellation has to be kept by the calling code.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CancelAutoPayment")
	Call<Object> cancelAutoPayment(@Body CancelAutoPaymentRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CancelAutoPayment")
	Call<Object> cancelAutoPayment_0(@Body CancelAutoPaymentRequest body);

	/**
	 * CancelOrder and its reverse UncancelOrder both reply with untyped Object, so their results
	 * are read the same loose way.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CancelOrder")
	Call<Object> cancelOrder(@Body CancelOrderRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CancelOrder")
	Call<Object> cancelOrder_0(@Body CancelOrderRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CardHolderType")
	Call<Object> cardHolderType(@Body CardHolderTypeRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CardHolderType")
	Call<Object> cardHolderType_0(@Body CardHolderTypeRequest body);

	/**
	 * Declarations are sorted by Java name in character order, and the underscore sorts after
	 * letters and digits, so cardRegistrate_0 sits after both Existing routes; look routes up by
	 * path string, not by position.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CardRegistrate")
	Call<Object> cardRegistrate(@Body CardRegistrateRequest body);

	/**
	 * CardRegistrateExisting has its own request model, distinct from the plain CardRegistrate and
	 * from the Existing2 route below.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CardRegistrateExisting")
	Call<Object> cardRegistrateExisting(@Body CardRegistrateExistingRequest body);

	/**
	 * CardRegistrateExisting2Request is a separate model from CardRegistrateExistingRequest, so
	 * one request object cannot be sent to both routes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CardRegistrateExisting2")
	Call<Object> cardRegistrateExisting2(@Body CardRegistrateExisting2Request body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CardRegistrateExisting2")
	Call<Object> cardRegistrateExisting2_0(@Body CardRegistrateExisting2Request body);

	/**
	 * The telmax copy of CardRegistrateExisting, placed after Existing2_0 by the name ordering
	 * described above.
	 */
	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CardRegistrateExisting")
	Call<Object> cardRegistrateExisting_0(@Body CardRegistrateExistingRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CardRegistrate")
	Call<Object> cardRegistrate_0(@Body CardRegistrateRequest body);

	/**
	 * CardState is available only under xtc/ and answers with untyped Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/CardState")
	Call<Object> cardState(@Body CardStateRequest body);

	/**
	 * The anonymous ticket overview has bare and telmax routes with the same model and an untyped
	 * reply.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CardTicketOverviewAnonymous")
	Call<Object> cardTicketOverviewAnonymous(@Body CardTicketOverviewAnonymousRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CardTicketOverviewAnonymous")
	Call<Object> cardTicketOverviewAnonymous_0(@Body CardTicketOverviewAnonymousRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CardTransaction")
	Call<Object> cardTransaction(@Body CardTransactionRequest body);

	/**
	 * CardTransactionDetail is listed before cardTransaction_0 because the letter D sorts before
	 * the underscore.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CardTransactionDetail")
	Call<Object> cardTransactionDetail(@Body CardTransactionDetailRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CardTransactionDetail")
	Call<Object> cardTransactionDetail_0(@Body CardTransactionDetailRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CardTransaction")
	Call<Object> cardTransaction_0(@Body CardTransactionRequest body);

	/**
	 * ChangeActiveToken replies with BaseResponse on both prefixes, so success handling can be
	 * shared between the two variants.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeActiveToken")
	Call<BaseResponse> changeActiveToken(@Body ChangeActiveTokenRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeActiveToken")
	Call<BaseResponse> changeActiveToken_0(@Body ChangeActiveTokenRequest body);

	/**
	 * ChangeBankCardProfile is an xtc-only route with an untyped reply.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/ChangeBankCardProfile")
	Call<Object> changeBankCardProfile(@Body ChangeBankCardProfileRequest body);

	/**
	 * ChangeCardPersonalData exists only under xtc/ and returns Object, unlike the typed
	 * customer-profile changes that follow.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/ChangeCardPersonalData")
	Call<Object> changeCardPersonalData(@Body ChangeCardPersonalDataRequest body);

	/**
	 * ChangeChildCustomerToSelf sits beside the child-customer routes CreateChildCustomer and
	 * DeleteChildCustomer, all of which are bare/telmax only.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeChildCustomerToSelf")
	Call<BaseResponse> changeChildCustomerToSelf(@Body ChangeChildCustomerToSelfRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeChildCustomerToSelf")
	Call<BaseResponse> changeChildCustomerToSelf_0(@Body ChangeChildCustomerToSelfRequest body);

	/**
	 * ChangeCustomer and CreateChildCustomer send the same CustomersCustomerInput body and expect
	 * the same CustomersCustomerInputResponse, so only the path decides which operation the server
	 * performs.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeCustomer")
	Call<CustomersCustomerInputResponse> changeCustomer(@Body CustomersCustomerInput body);

	/**
	 * CustomerAddressRequest also serves CreateCustomerAddress; the body is identical and the
	 * route alone tells the server to change rather than create.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeCustomerAddress")
	Call<BaseResponse> changeCustomerAddress(@Body CustomerAddressRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeCustomerAddress")
	Call<BaseResponse> changeCustomerAddress_0(@Body CustomerAddressRequest body);

	/**
	 * ChangeCustomerProfile, ChangeCustomerProfileByCardNo and ChangeCustomerProfileByCustomer are
	 * three separate routes with three separate request models, all answering with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeCustomerProfile")
	Call<BaseResponse> changeCustomerProfile(@Body ChangeCustomerProfileRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeCustomerProfileByCardNo")
	Call<BaseResponse> changeCustomerProfileByCardNo(@Body ChangeCustomerProfileByCardNoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeCustomerProfileByCardNo")
	Call<BaseResponse> changeCustomerProfileByCardNo_0(@Body ChangeCustomerProfileByCardNoRequest body);

	/**
	 * Changing the profile by customer uses its own request model, which cannot be swapped for the
	 * by-card-number one.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeCustomerProfileByCustomer")
	Call<BaseResponse> changeCustomerProfileByCustomer(@Body ChangeCustomerProfileByCustomerRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeCustomerProfileByCustomer")
	Call<BaseResponse> changeCustomerProfileByCustomer_0(@Body ChangeCustomerProfileByCustomerRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeCustomerProfile")
	Call<BaseResponse> changeCustomerProfile_0(@Body ChangeCustomerProfileRequest body);

	/**
	 * Telmax copy of ChangeCustomer; sorted after the profile routes because of the underscore.
	 */
	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeCustomer")
	Call<CustomersCustomerInputResponse> changeCustomer_0(@Body CustomersCustomerInput body);

	/**
	 * ChangeLogin and ChangePassword each reply with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeLogin")
	Call<BaseResponse> changeLogin(@Body ChangeLoginRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeLogin")
	Call<BaseResponse> changeLogin_0(@Body ChangeLoginRequest body);

	/**
	 * Updates the notification token; the same BaseResponse reply type is used on the telmax copy.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeNotificationToken")
	Call<BaseResponse> changeNotificationToken(@Body ChangeNotificationTokenRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeNotificationToken")
	Call<BaseResponse> changeNotificationToken_0(@Body ChangeNotificationTokenRequest body);

	/**
	 * ChangeOrderPaymentType replies untyped, like the other order-editing routes such as
	 * DeleteItemFromOrder.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeOrderPaymentType")
	Call<Object> changeOrderPaymentType(@Body ChangeOrderPaymentTypeRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeOrderPaymentType")
	Call<Object> changeOrderPaymentType_0(@Body ChangeOrderPaymentTypeRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangePassword")
	Call<BaseResponse> changePassword(@Body ChangePasswordRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangePassword")
	Call<BaseResponse> changePassword_0(@Body ChangePasswordRequest body);

	/**
	 * ChangeTokenName returns Object, whereas ChangeActiveToken for the same kind of token returns
	 * BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ChangeTokenName")
	Call<Object> changeTokenName(@Body ChangeTokenNameRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ChangeTokenName")
	Call<Object> changeTokenName_0(@Body ChangeTokenNameRequest body);

	/**
	 * ChangeUltralightProfile exists only under xtc/; a separate xtc route ULChangeProfile further
	 * down replies with BaseResponse instead.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/ChangeUltralightProfile")
	Call<Object> changeUltralightProfile(@Body ChangeUltralightProfileRequest body);

	/**
	 * The bare and telmax copies parse into CheckCouponZonesResponse, while the xtc copy below
	 * takes a different request model and returns Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CheckCouponZones")
	Call<CheckCouponZonesResponse> checkCouponZones(@Body CheckCouponZonesRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CheckCouponZones")
	Call<CheckCouponZonesResponse> checkCouponZones_0(@Body CheckCouponZonesRequest body);

	/**
	 * The _1 suffix marks the xtc copy; its CheckCouponZonesXtcRequest body differs from the other
	 * two variants, so a request built for checkCouponZones will not compile here.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/CheckCouponZones")
	Call<Object> checkCouponZones_1(@Body CheckCouponZonesXtcRequest body);

	/**
	 * CheckUserName answers with untyped Object on both prefixes, so any availability flag must be
	 * read from the converter's generic structure.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CheckUserName")
	Call<Object> checkUserName(@Body CheckUserNameRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CheckUserName")
	Call<Object> checkUserName_0(@Body CheckUserNameRequest body);

	/**
	 * ConfirmCustomerManager follows AddCustomerManager; both reply with BaseResponse, and any
	 * order between them is kept by the server, not here.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ConfirmCustomerManager")
	Call<BaseResponse> confirmCustomerManager(@Body ConfirmCustomerManagerRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ConfirmCustomerManager")
	Call<BaseResponse> confirmCustomerManager_0(@Body ConfirmCustomerManagerRequest body);

	/**
	 * The Java name says confirm while the route is VerifiedCustomerPersonalData; match
	 * server-side logs against the path string, not the method name.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/VerifiedCustomerPersonalData")
	Call<BaseResponse> confirmCustomerPersonalData(@Body VerifiedCustomerPersonalDataRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/VerifiedCustomerPersonalData")
	Call<BaseResponse> confirmCustomerPersonalData_0(@Body VerifiedCustomerPersonalDataRequest body);

	/**
	 * ConfirmEmail and ConfirmParentEmail are separate routes with separate models, both answering
	 * BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ConfirmEmail")
	Call<BaseResponse> confirmEmail(@Body ConfirmEmailRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ConfirmEmail")
	Call<BaseResponse> confirmEmail_0(@Body ConfirmEmailRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ConfirmParentEmail")
	Call<BaseResponse> confirmParentEmail(@Body ConfirmParentEmailRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ConfirmParentEmail")
	Call<BaseResponse> confirmParentEmail_0(@Body ConfirmParentEmailRequest body);

	/**
	 * A GET with no header and no body whose reply is read as String; the Retrofit instance needs
	 * a converter able to produce String, and because Retrofit checks converters when a method is
	 * first called, a missing one surfaces as an exception on that first call.
	 */
	@GET("MskWebWs/ContactPoint")
	Call<String> contactPoint();

	/**
	 * Telmax copy of the ContactPoint GET, with the same String reply requirement.
	 */
	@GET("telmax/MskWebWs/ContactPoint")
	Call<String> contactPoint_0();

	/**
	 * CouponPrint exists only under xtc/ and returns Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/CouponPrint")
	Call<Object> couponPrint(@Body CouponPrintRequest body);

	/**
	 * CreateAutoPaymentCoupon has a typed reply on both prefixes, while EditAutoPaymentCoupon for
	 * the same data replies with Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CreateAutoPaymentCoupon")
	Call<CreateAutoPaymentCouponResponse> createAutoPaymentCoupon(@Body CreateAutoPaymentCouponRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CreateAutoPaymentCoupon")
	Call<CreateAutoPaymentCouponResponse> createAutoPaymentCoupon_0(@Body CreateAutoPaymentCouponRequest body);

	/**
	 * CreateBankTicketReclamation is xtc-only and untyped, whereas the EMV and mobile-app
	 * reclamation creations below reply with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/CreateBankTicketReclamation")
	Call<Object> createBankTicketReclamation(@Body CreateBankTicketReclamationRequest body);

	/**
	 * Same body and reply type as changeCustomer; a caller reusing one CustomersCustomerInput for
	 * both must make sure the route matches the intent.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CreateChildCustomer")
	Call<CustomersCustomerInputResponse> createChildCustomer(@Body CustomersCustomerInput body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CreateChildCustomer")
	Call<CustomersCustomerInputResponse> createChildCustomer_0(@Body CustomersCustomerInput body);

	/**
	 * Creating an address uses the same CustomerAddressRequest as changing one, so the request
	 * object does not by itself say which operation runs.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CreateCustomerAddress")
	Call<BaseResponse> createCustomerAddress(@Body CustomerAddressRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CreateCustomerAddress")
	Call<BaseResponse> createCustomerAddress_0(@Body CustomerAddressRequest body);

	/**
	 * CreateEmvReclamation returns BaseResponse, while reading EMV reclamations back through
	 * GetEmvReclamation returns Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/CreateEmvReclamation")
	Call<BaseResponse> createEmvReclamation(@Body CreateEmvReclamationRequest body);

	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/CreateMobileAppReclamation")
	Call<BaseResponse> createMobileAppReclamation(@Body CreateMobileAppReclamationRequest body);

	/**
	 * CreditMove is xtc-only; the separate ULRegisterCreditMove route below exists on bare and
	 * telmax prefixes with its own model.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/CreditMove")
	Call<BaseResponse> creditMove(@Body CreditMoveRequest body);

	/**
	 * Both request and reply models for CustomerAddIsic come from the same web-service model set
	 * as other eshop types, and the telmax copy is identical apart from the prefix.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/CustomerAddIsic")
	Call<CustomerAddIsicResponse> customerAddIsic(@Body CustomerAddIsicRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/CustomerAddIsic")
	Call<CustomerAddIsicResponse> customerAddIsic_0(@Body CustomerAddIsicRequest body);

	/**
	 * Customers is a body-less GET returning String, distinct from the POST route GetCustomers,
	 * which returns a typed CustomersResponse.
	 */
	@GET("MskWebWs/Customers")
	Call<String> customers();

	@GET("telmax/MskWebWs/Customers")
	Call<String> customers_0();

	/**
	 * DeleteChildCustomer replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/DeleteChildCustomer")
	Call<BaseResponse> deleteChildCustomer(@Body DeleteChildCustomerRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/DeleteChildCustomer")
	Call<BaseResponse> deleteChildCustomer_0(@Body DeleteChildCustomerRequest body);

	/**
	 * DeleteImage pairs with GetImage and UpdateImage further down; all three exist on bare and
	 * telmax prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/DeleteImage")
	Call<BaseResponse> deleteImage(@Body DeleteImageRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/DeleteImage")
	Call<BaseResponse> deleteImage_0(@Body DeleteImageRequest body);

	/**
	 * DeleteItemFromOrder replies untyped, while its counterpart AddItemToOrder returns a typed
	 * CartAddItemToOrderResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/DeleteItemFromOrder")
	Call<Object> deleteItemFromOrder(@Body DeleteItemFromOrderRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/DeleteItemFromOrder")
	Call<Object> deleteItemFromOrder_0(@Body DeleteItemFromOrderRequest body);

	/**
	 * DeleteUser returns BaseResponse; the reply type gives no further fields beyond what
	 * BaseResponse carries.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/DeleteUser")
	Call<BaseResponse> deleteUser(@Body DeleteUserRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/DeleteUser")
	Call<BaseResponse> deleteUser_0(@Body DeleteUserRequest body);

	/**
	 * EditAutoPaymentCoupon takes its own request model, separate from the one used to create the
	 * coupon.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/EditAutoPaymentCoupon")
	Call<Object> editAutoPaymentCoupon(@Body EditAutoPaymentCouponRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/EditAutoPaymentCoupon")
	Call<Object> editAutoPaymentCoupon_0(@Body EditAutoPaymentCouponRequest body);

	/**
	 * EmvRegistration and EmvUnregistration are xtc-only routes with separate models, both
	 * replying BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/EmvRegistration")
	Call<BaseResponse> emvRegistration(@Body EmvRegistrationRequest body);

	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/EmvUnregistration")
	Call<BaseResponse> emvUnregistration(@Body EmvUnregistrationRequest body);

	@POST("xtc/MskWebWs/ExactCouponTransferBetweenToken")
	Call<BaseResponse> exactCouponTransferBetweenToken();

	/**
	 * ExtendIsicProfile replies with Object on both prefixes, unlike CustomerAddIsic, which has a
	 * typed reply.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ExtendIsicProfile")
	Call<Object> extendIsicProfile(@Body ExtendIsicProfileRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ExtendIsicProfile")
	Call<Object> extendIsicProfile_0(@Body ExtendIsicProfileRequest body);

	/**
	 * ForgottenPassword and ResetPassword are separate routes with separate models; both reply
	 * with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ForgottenPassword")
	Call<BaseResponse> forgottenPassword(@Body ForgottenPasswordRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ForgottenPassword")
	Call<BaseResponse> forgottenPassword_0(@Body ForgottenPasswordRequest body);

	/**
	 * GetAddressInfo replies untyped on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetAddressInfo")
	Call<Object> getAddressInfo(@Body GetAddressInfoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetAddressInfo")
	Call<Object> getAddressInfo_0(@Body GetAddressInfoRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetAgreementText")
	Call<BaseResponse> getAgreementText();

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetAgreementText")
	Call<BaseResponse> getAgreementText_0();

	/**
	 * All coupon-list variants, including the xtc copy below, parse into the same
	 * GetCouponsResponse, so result handling can be shared even though the request models differ.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetAllCoupons")
	Call<GetCouponsResponse> getAllCoupons(@Body GetAllCouponsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetAllCoupons")
	Call<GetCouponsResponse> getAllCoupons_0(@Body GetAllCouponsRequest body);

	/**
	 * The xtc copy takes GetAllCouponsXtcRequest, a different model from the bare and telmax
	 * GetAllCouponsRequest.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetAllCoupons")
	Call<GetCouponsResponse> getAllCoupons_1(@Body GetAllCouponsXtcRequest body);

	/**
	 * Both request and reply models here come from eshop.ws.models, unlike most routes, which use
	 * the models package.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetAutoPaymentConfig")
	Call<AutoPaymentConfigResponse> getAutoPaymentConfig(@Body AutoPaymentConfigRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetAutoPaymentConfig")
	Call<AutoPaymentConfigResponse> getAutoPaymentConfig_0(@Body AutoPaymentConfigRequest body);

	/**
	 * GetAutoPaymentHistory and GetAutoPayments both return Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetAutoPaymentHistory")
	Call<Object> getAutoPaymentHistory(@Body GetAutoPaymentHistoryRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetAutoPaymentHistory")
	Call<Object> getAutoPaymentHistory_0(@Body GetAutoPaymentHistoryRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetAutoPayments")
	Call<Object> getAutoPayments(@Body GetAutoPaymentsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetAutoPayments")
	Call<Object> getAutoPayments_0(@Body GetAutoPaymentsRequest body);

	/**
	 * GetBankCardReclamation and its Extended variant are xtc-only, each with its own request
	 * model and an untyped reply.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetBankCardReclamation")
	Call<Object> getBankCardReclamation(@Body GetBankCardReclamationRequest body);

	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetBankCardReclamationExtended")
	Call<Object> getBankCardReclamationExtended(@Body GetBankCardReclamationExtendedRequest body);

	/**
	 * GetBankTicketReclamation reads what CreateBankTicketReclamation submits; both are xtc-only
	 * and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetBankTicketReclamation")
	Call<Object> getBankTicketReclamation(@Body GetBankTicketReclamationRequest body);

	/**
	 * GetCardInfo returns Object; GetOdisCardInfo further down is a separate route with its own
	 * model.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCardInfo")
	Call<Object> getCardInfo(@Body GetCardInfoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCardInfo")
	Call<Object> getCardInfo_0(@Body GetCardInfoRequest body);

	/**
	 * GetCardProfileChanges is xtc-only; UpdateCardProfileChanges further down is its writing
	 * counterpart on the same prefix.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetCardProfileChanges")
	Call<Object> getCardProfileChanges(@Body GetCardProfileChangesRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCardRequests")
	Call<Object> getCardRequests(@Body GetCardRequestsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCardRequests")
	Call<Object> getCardRequests_0(@Body GetCardRequestsRequest body);

	/**
	 * GetCardType replies untyped on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCardType")
	Call<Object> getCardType(@Body GetCardTypeRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCardType")
	Call<Object> getCardType_0(@Body GetCardTypeRequest body);

	/**
	 * GetCardUserInfo is xtc-only, paired with SetCardUserInfo on the same prefix.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetCardUserInfo")
	Call<Object> getCardUserInfo(@Body GetCardUserInfoRequest body);

	/**
	 * GetClearingEmvSend is xtc-only and untyped, while SetClearingEmvSend on the same prefix
	 * replies with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetClearingEmvSend")
	Call<Object> getClearingEmvSend(@Body GetClearingEmvSendRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCompanies")
	Call<Object> getCompanies(@Body GetCompaniesRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCompanies")
	Call<Object> getCompanies_0(@Body GetCompaniesRequest body);

	/**
	 * GetContactPoints is a POST with a body, distinct from the body-less ContactPoint GET that
	 * returns String.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetContactPoints")
	Call<Object> getContactPoints(@Body GetContactPointsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetContactPoints")
	Call<Object> getContactPoints_0(@Body GetContactPointsRequest body);

	/**
	 * GetCouponTransaction exists only under xtc/.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetCouponTransaction")
	Call<Object> getCouponTransaction(@Body GetCouponTransactionRequest body);

	/**
	 * GetCouponValidity has a typed reply on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCouponValidity")
	Call<GetCouponValidityResponse> getCouponValidity(@Body GetCouponValidityRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCouponValidity")
	Call<GetCouponValidityResponse> getCouponValidity_0(@Body GetCouponValidityRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCoupons")
	Call<GetCouponsResponse> getCoupons(@Body GetCouponsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCoupons")
	Call<GetCouponsResponse> getCoupons_0(@Body GetCouponsRequest body);

	/**
	 * The xtc copy of GetCoupons takes GetCouponsXtcRequest but still parses into
	 * GetCouponsResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetCoupons")
	Call<GetCouponsResponse> getCoupons_1(@Body GetCouponsXtcRequest body);

	/**
	 * GetCustomerInfo returns Object; lookup by card id is a separate route with its own model.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCustomerInfo")
	Call<Object> getCustomerInfo(@Body GetCustomerInfoRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCustomerInfoByCardId")
	Call<Object> getCustomerInfoByCardId(@Body GetCustomerInfoByCardIdRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCustomerInfoByCardId")
	Call<Object> getCustomerInfoByCardId_0(@Body GetCustomerInfoByCardIdRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCustomerInfo")
	Call<Object> getCustomerInfo_0(@Body GetCustomerInfoRequest body);

	/**
	 * GetCustomerProfile is an xtc-only route returning Object, separate from the typed
	 * GetCustomerProfiles on bare and telmax.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetCustomerProfile")
	Call<Object> getCustomerProfile(@Body GetCustomerProfileRequest body);

	/**
	 * GetCustomerProfiles parses into GetCustomerProfilesResponse, while the ForToken variant
	 * below returns Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCustomerProfiles")
	Call<GetCustomerProfilesResponse> getCustomerProfiles(@Body GetCustomerProfilesRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCustomerProfilesForToken")
	Call<Object> getCustomerProfilesForToken(@Body GetCustomerProfilesForTokenRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCustomerProfilesForToken")
	Call<Object> getCustomerProfilesForToken_0(@Body GetCustomerProfilesForTokenRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCustomerProfiles")
	Call<GetCustomerProfilesResponse> getCustomerProfiles_0(@Body GetCustomerProfilesRequest body);

	/**
	 * GetCustomers, GetCustomersByCustomersId and GetCustomersForCp all parse into
	 * CustomersResponse, each with its own request model.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCustomers")
	Call<CustomersResponse> getCustomers(@Body GetCustomersRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCustomersByCustomersId")
	Call<CustomersResponse> getCustomersByCustomersId(@Body GetCustomersByCustomersIdRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCustomersByCustomersId")
	Call<CustomersResponse> getCustomersByCustomersId_0(@Body GetCustomersByCustomersIdRequest body);

	/**
	 * GetCustomersEmv returns Object even though the other customer lists are typed.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCustomersEmv")
	Call<Object> getCustomersEmv(@Body GetCustomersEmvRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCustomersEmv")
	Call<Object> getCustomersEmv_0(@Body GetCustomersEmvRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCustomersForCp")
	Call<CustomersResponse> getCustomersForCp(@Body GetCustomersForCpRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCustomersForCp")
	Call<CustomersResponse> getCustomersForCp_0(@Body GetCustomersForCpRequest body);

	/**
	 * GetCustomersWhoCanManageMe returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetCustomersWhoCanManageMe")
	Call<Object> getCustomersWhoCanManageMe(@Body GetCustomersWhoCanManageMeRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCustomersWhoCanManageMe")
	Call<Object> getCustomersWhoCanManageMe_0(@Body GetCustomersWhoCanManageMeRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetCustomers")
	Call<CustomersResponse> getCustomers_0(@Body GetCustomersRequest body);

	/**
	 * The Java name says document payment types while the route is GetPaymentMethodTypes; match
	 * logs against the path string.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetPaymentMethodTypes")
	Call<Object> getDocumentPaymentTypes(@Body GetPaymentMethodTypesRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetPaymentMethodTypes")
	Call<Object> getDocumentPaymentTypes_0(@Body GetPaymentMethodTypesRequest body);

	/**
	 * GetDurationTypes returns Object on all three prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetDurationTypes")
	Call<Object> getDurationTypes(@Body GetDurationTypesRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetDurationTypes")
	Call<Object> getDurationTypes_0(@Body GetDurationTypesRequest body);

	/**
	 * The xtc copy of GetDurationTypes takes GetDurationTypesXtcRequest rather than
	 * GetDurationTypesRequest.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetDurationTypes")
	Call<Object> getDurationTypes_1(@Body GetDurationTypesXtcRequest body);

	/**
	 * GetEmvReclamation is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetEmvReclamation")
	Call<Object> getEmvReclamation(@Body GetEmvReclamationRequest body);

	/**
	 * GetImage parses into GetImageResponse, separate from the photo routes below, which share
	 * PhotoResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetImage")
	Call<GetImageResponse> getImage(@Body GetImageRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetImage")
	Call<GetImageResponse> getImage_0(@Body GetImageRequest body);

	/**
	 * GetLastConfirmedPhoto and GetPhoto both parse into PhotoResponse, so one handler can read
	 * either reply.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetLastConfirmedPhoto")
	Call<PhotoResponse> getLastConfirmedPhoto(@Body GetLastConfirmedPhotoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetLastConfirmedPhoto")
	Call<PhotoResponse> getLastConfirmedPhoto_0(@Body GetLastConfirmedPhotoRequest body);

	/**
	 * GetMarketingInfo returns Object, while SetMarketingInfo replies with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetMarketingInfo")
	Call<Object> getMarketingInfo(@Body GetMarketingInfoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetMarketingInfo")
	Call<Object> getMarketingInfo_0(@Body GetMarketingInfoRequest body);

	/**
	 * GetMobileAppFare is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetMobileAppFare")
	Call<Object> getMobileAppFare(@Body GetMobileAppFareRequest body);

	/**
	 * GetNotification returns Object; SetNotification further down replies with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetNotification")
	Call<Object> getNotification(@Body GetNotificationRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetNotification")
	Call<Object> getNotification_0(@Body GetNotificationRequest body);

	/**
	 * GetNotificationsInfoData is xtc-only.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetNotificationsInfoData")
	Call<Object> getNotificationsInfoData(@Body GetNotificationsInfoDataRequest body);

	/**
	 * GetOdisCardInfo returns Object on both prefixes; the write route is SetODISCardInfo further
	 * down.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetOdisCardInfo")
	Call<Object> getOdisCardInfo(@Body GetOdisCardInfoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetOdisCardInfo")
	Call<Object> getOdisCardInfo_0(@Body GetOdisCardInfoRequest body);

	/**
	 * GetOdisTransactionEPDetail has bare, telmax and xtc routes, the last with a different model.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetOdisTransactionEPDetail")
	Call<Object> getOdisTransactionEPDetail(@Body GetOdisTransactionEPDetailRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetOdisTransactionEPDetail")
	Call<Object> getOdisTransactionEPDetail_0(@Body GetOdisTransactionEPDetailRequest body);

	/**
	 * The xtc copy takes TransactionEPDetailXtcRequest, the same model that
	 * getULTransactionEPDetail sends, so one built request fits either xtc route.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetOdisTransactionEPDetail")
	Call<Object> getOdisTransactionEPDetail_1(@Body TransactionEPDetailXtcRequest body);

	/**
	 * GetOldCards returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetOldCards")
	Call<Object> getOldCards(@Body GetOldCardsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetOldCards")
	Call<Object> getOldCards_0(@Body GetOldCardsRequest body);

	/**
	 * GetOrderDetails and GetOrderItems are separate routes with separate models, both untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetOrderDetails")
	Call<Object> getOrderDetails(@Body GetOrderDetailsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetOrderDetails")
	Call<Object> getOrderDetails_0(@Body GetOrderDetailsRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetOrderItems")
	Call<Object> getOrderItems(@Body GetOrderItemsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetOrderItems")
	Call<Object> getOrderItems_0(@Body GetOrderItemsRequest body);

	/**
	 * GetOrders returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetOrders")
	Call<Object> getOrders(@Body GetOrdersRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetOrders")
	Call<Object> getOrders_0(@Body GetOrdersRequest body);

	/**
	 * GetPaidTariffSurcharges returns Object; it reads what the PayTariffSurcharge routes record.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetPaidTariffSurcharges")
	Call<Object> getPaidTariffSurcharges(@Body GetPaidTariffSurchargesRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetPaidTariffSurcharges")
	Call<Object> getPaidTariffSurcharges_0(@Body GetPaidTariffSurchargesRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetPhoto")
	Call<PhotoResponse> getPhoto(@Body GetPhotoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetPhoto")
	Call<PhotoResponse> getPhoto_0(@Body GetPhotoRequest body);

	/**
	 * GetProfileCombination and GetProfilesForCombo are separate routes with separate models, both
	 * untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetProfileCombination")
	Call<Object> getProfileCombination(@Body GetProfileCombinationRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetProfileCombination")
	Call<Object> getProfileCombination_0(@Body GetProfileCombinationRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetProfilesForCombo")
	Call<Object> getProfilesForCombo(@Body GetProfilesForComboRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetProfilesForCombo")
	Call<Object> getProfilesForCombo_0(@Body GetProfilesForComboRequest body);

	/**
	 * The reply type is Object, so the response passes through the configured converter; Retrofit
	 * hands over raw, unconverted bytes only when the declared type is ResponseBody.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetReceiptPdf")
	Call<Object> getReceiptPdf(@Body GetReceiptPdfRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetReceiptPdf")
	Call<Object> getReceiptPdf_0(@Body GetReceiptPdfRequest body);

	/**
	 * GetReceiptTransactionsPdf has the same untyped reply as GetReceiptPdf, so the same converter
	 * path applies.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetReceiptTransactionsPdf")
	Call<Object> getReceiptTransactionsPdf(@Body GetReceiptTransactionsPdfRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetReceiptTransactionsPdf")
	Call<Object> getReceiptTransactionsPdf_0(@Body GetReceiptTransactionsPdfRequest body);

	/**
	 * GetReclamations returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetReclamations")
	Call<Object> getReclamations(@Body GetReclamationsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetReclamations")
	Call<Object> getReclamations_0(@Body GetReclamationsRequest body);

	/**
	 * GetRequestForDiscount returns Object, while UpdateRequestForDiscount replies with
	 * BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetRequestForDiscount")
	Call<Object> getRequestForDiscount(@Body GetRequestForDiscountRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetRequestForDiscount")
	Call<Object> getRequestForDiscount_0(@Body GetRequestForDiscountRequest body);

	/**
	 * GetRideList exists only under xtc/.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetRideList")
	Call<Object> getRideList(@Body GetRideListRequest body);

	/**
	 * A POST with no body that still parses into GetServerTimeResponse; Retrofit sends an empty
	 * body labelled application/json.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetServerTime")
	Call<GetServerTimeResponse> getServerTime();

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetServerTime")
	Call<GetServerTimeResponse> getServerTime_0();

	/**
	 * GetSettings returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetSettings")
	Call<Object> getSettings(@Body GetSettingsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetSettings")
	Call<Object> getSettings_0(@Body GetSettingsRequest body);

	/**
	 * GetTariffProfiles parses into GetTariffProfilesResponse on bare and telmax, while the xtc
	 * copy below returns Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetTariffProfiles")
	Call<GetTariffProfilesResponse> getTariffProfiles(@Body GetTariffProfilesRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetTariffProfiles")
	Call<GetTariffProfilesResponse> getTariffProfiles_0(@Body GetTariffProfilesRequest body);

	/**
	 * The xtc copy takes GetTariffProfilesXtcRequest and replies untyped, so it cannot share a
	 * result handler with the typed variants.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetTariffProfiles")
	Call<Object> getTariffProfiles_1(@Body GetTariffProfilesXtcRequest body);

	/**
	 * GetTokens parses into GetTokensResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetTokens")
	Call<GetTokensResponse> getTokens(@Body GetTokensRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetTokens")
	Call<GetTokensResponse> getTokens_0(@Body GetTokensRequest body);

	/**
	 * GetTransactions exists only under xtc/, while GetTransactionsEP has all three prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetTransactions")
	Call<Object> getTransactions(@Body GetTransactionsRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetTransactionsEP")
	Call<Object> getTransactionsEP(@Body GetTransactionsEPRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetTransactionsEP")
	Call<Object> getTransactionsEP_0(@Body GetTransactionsEPRequest body);

	/**
	 * The xtc copy of GetTransactionsEP takes its own GetTransactionsEPXtcRequest.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetTransactionsEP")
	Call<Object> getTransactionsEP_1(@Body GetTransactionsEPXtcRequest body);

	/**
	 * The route here is GetULTransactionEPDetail, singular, which differs from the plural
	 * GetULTransactionsEPDetail below; the two are separate routes with separate request models.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetULTransactionEPDetail")
	Call<Object> getULTransactionEPDetail(@Body TransactionEPDetailXtcRequest body);

	/**
	 * GetULTransactionsEPDetail, plural, exists on bare and telmax only.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetULTransactionsEPDetail")
	Call<Object> getULTransactionsEPDetail(@Body GetULTransactionsEPDetailRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetULTransactionsEPDetail")
	Call<Object> getULTransactionsEPDetail_0(@Body GetULTransactionsEPDetailRequest body);

	/**
	 * A GET carrying a Content-Type header but no body; Retrofit adds the header to the request
	 * anyway, and the order of the two annotations has no effect. The String reply requires a
	 * String-capable converter.
	 */
	@GET("xtc/MskWebWs/GetVersion")
	@Headers("Content-Type:application/json")
	Call<String> getVersion();

	/**
	 * GetVisualInspectionKeys has only a bare route here, with a typed reply.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetVisualInspectionKeys")
	Call<GetVisualInspectionKeysResponse> getVisualInspectionKeys(@Body GetVisualInspectionKeysRequest body);

	/**
	 * GetZonePrice returns Object on all three prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetZonePrice")
	Call<Object> getZonePrice(@Body GetZonePriceRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetZonePrice")
	Call<Object> getZonePrice_0(@Body GetZonePriceRequest body);

	/**
	 * The xtc copy of GetZonePrice takes GetZonePriceXtcRequest.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetZonePrice")
	Call<Object> getZonePrice_1(@Body GetZonePriceXtcRequest body);

	/**
	 * GetZones parses into GetZonesResponse on bare and telmax, while the xtc copy below returns
	 * Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/GetZones")
	Call<GetZonesResponse> getZones(@Body GetZonesRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/GetZones")
	Call<GetZonesResponse> getZones_0(@Body GetZonesRequest body);

	/**
	 * The xtc copy takes GetZonesXtcRequest and is untyped, so its result cannot go through the
	 * GetZonesResponse handling.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/GetZones")
	Call<Object> getZones_1(@Body GetZonesXtcRequest body);

	/**
	 * HasCouponWithZone returns Object on all three prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/HasCouponWithZone")
	Call<Object> hasCouponWithZone(@Body HasCouponWithZoneRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/HasCouponWithZone")
	Call<Object> hasCouponWithZone_0(@Body HasCouponWithZoneRequest body);

	/**
	 * The xtc copy takes HasCouponWithZoneXtcRequest.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/HasCouponWithZone")
	Call<Object> hasCouponWithZone_1(@Body HasCouponWithZoneXtcRequest body);

	/**
	 * InitAutoPaymentCardChange and ProcessAutoPaymentCardChange are untyped, while the
	 * registration pair InitAutoPaymentReg and ProcessAutoPaymentReg parse into typed responses.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/InitAutoPaymentCardChange")
	Call<Object> initAutoPaymentCardChange(@Body InitAutoPaymentCardChangeRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/InitAutoPaymentCardChange")
	Call<Object> initAutoPaymentCardChange_0(@Body InitAutoPaymentCardChangeRequest body);

	/**
	 * InitAutoPaymentReg parses into InitAutoPaymentRegResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/InitAutoPaymentReg")
	Call<InitAutoPaymentRegResponse> initAutoPaymentReg(@Body InitAutoPaymentRegRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/InitAutoPaymentReg")
	Call<InitAutoPaymentRegResponse> initAutoPaymentReg_0(@Body InitAutoPaymentRegRequest body);

	/**
	 * The reply model InitiateOrderPaymentResponse comes from eshop.ws.models while the request
	 * model comes from models.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/InitiateOrderPayment")
	Call<InitiateOrderPaymentResponse> initiateOrderPayment(@Body InitiateOrderPaymentRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/InitiateOrderPayment")
	Call<InitiateOrderPaymentResponse> initiateOrderPayment_0(@Body InitiateOrderPaymentRequest body);

	/**
	 * InitiateTokenRegistration returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/InitiateTokenRegistration")
	Call<Object> initiateTokenRegistration(@Body InitiateTokenRegistrationRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/InitiateTokenRegistration")
	Call<Object> initiateTokenRegistration_0(@Body InitiateTokenRegistrationRequest body);

	/**
	 * IsCardOnDenyList is xtc-only and untyped, paired with RemoveCardFromDenyList on the same
	 * prefix.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/IsCardOnDenyList")
	Call<Object> isCardOnDenyList(@Body IsCardOnDenyListRequest body);

	/**
	 * IsSessionAlive parses into IsSessionAliveResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/IsSessionAlive")
	Call<IsSessionAliveResponse> isSessionAlive(@Body IsSessionAliveRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/IsSessionAlive")
	Call<IsSessionAliveResponse> isSessionAlive_0(@Body IsSessionAliveRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/Logout")
	Call<BaseResponse> logout(@Body LogoutRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/Logout")
	Call<BaseResponse> logout_0(@Body LogoutRequest body);

	/**
	 * MoveCouponFromToken returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/MoveCouponFromToken")
	Call<Object> moveCouponFromToken(@Body MoveCouponFromTokenRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/MoveCouponFromToken")
	Call<Object> moveCouponFromToken_0(@Body MoveCouponFromTokenRequest body);

	/**
	 * Retrofit sends the path exactly as written, so the uppercase MSKPing segment reaches the
	 * server unchanged; the reply is read as String.
	 */
	@GET("MskWebWs/MSKPing")
	Call<String> mskPing();

	@GET("telmax/MskWebWs/MSKPing")
	Call<String> mskPing_0();

	/**
	 * Most Notification routes reply with BaseResponse; CancelOrderMissingPayment and
	 * CouponTransferBetweenToken reply with Object, and CouponBought has its own response model.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationAccountExtraction")
	Call<BaseResponse> notificationAccountExtraction(@Body NotificationAccountExtractionRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationAccountExtraction")
	Call<BaseResponse> notificationAccountExtraction_0(@Body NotificationAccountExtractionRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationAccountRegistration")
	Call<BaseResponse> notificationAccountRegistration(@Body NotificationAccountRegistrationRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationAccountRegistration")
	Call<BaseResponse> notificationAccountRegistration_0(@Body NotificationAccountRegistrationRequest body);

	/**
	 * NotificationCancelOrderMissingPayment returns Object rather than BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationCancelOrderMissingPayment")
	Call<Object> notificationCancelOrderMissingPayment(@Body NotificationCancelOrderMissingPaymentRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationCancelOrderMissingPayment")
	Call<Object> notificationCancelOrderMissingPayment_0(@Body NotificationCancelOrderMissingPaymentRequest body);

	/**
	 * NotificationCouponBought parses into NotificationCouponBoughtResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationCouponBought")
	Call<NotificationCouponBoughtResponse> notificationCouponBought(@Body NotificationCouponBoughtRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationCouponBought")
	Call<NotificationCouponBoughtResponse> notificationCouponBought_0(@Body NotificationCouponBoughtRequest body);

	/**
	 * The notification for a coupon transfer is a bare/telmax route with a body, separate from the
	 * body-less xtc ExactCouponTransferBetweenToken POST.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationCouponTransferBetweenToken")
	Call<Object> notificationCouponTransferBetweenToken(@Body NotificationCouponTransferBetweenTokenRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationCouponTransferBetweenToken")
	Call<Object> notificationCouponTransferBetweenToken_0(@Body NotificationCouponTransferBetweenTokenRequest body);

	/**
	 * NotificationParentEmailRegistration replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationParentEmailRegistration")
	Call<BaseResponse> notificationParentEmailRegistration(@Body NotificationParentEmailRegistrationRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationParentEmailRegistration")
	Call<BaseResponse> notificationParentEmailRegistration_0(@Body NotificationParentEmailRegistrationRequest body);

	/**
	 * NotificationPasswordChangeConfirmation replies with BaseResponse, like ChangePassword.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationPasswordChangeConfirmation")
	Call<BaseResponse> notificationPasswordChangeConfirmation(@Body NotificationPasswordChangeConfirmationRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationPasswordChangeConfirmation")
	Call<BaseResponse> notificationPasswordChangeConfirmation_0(@Body NotificationPasswordChangeConfirmationRequest body);

	/**
	 * NotificationRegistrationFinished replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationRegistrationFinished")
	Call<BaseResponse> notificationRegistrationFinished(@Body NotificationRegistrationFinishedRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationRegistrationFinished")
	Call<BaseResponse> notificationRegistrationFinished_0(@Body NotificationRegistrationFinishedRequest body);

	/**
	 * TokenBlockedByIssuer and TokenBlockedByUser are separate routes with separate models.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationTokenBlockedByIssuer")
	Call<BaseResponse> notificationTokenBlockedByIssuer(@Body NotificationTokenBlockedByIssuerRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationTokenBlockedByIssuer")
	Call<BaseResponse> notificationTokenBlockedByIssuer_0(@Body NotificationTokenBlockedByIssuerRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/NotificationTokenBlockedByUser")
	Call<BaseResponse> notificationTokenBlockedByUser(@Body NotificationTokenBlockedByUserRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/NotificationTokenBlockedByUser")
	Call<BaseResponse> notificationTokenBlockedByUser_0(@Body NotificationTokenBlockedByUserRequest body);

	/**
	 * OdisCardChangeEmail and OdisCardChangeIsicCard both reply with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/OdisCardChangeEmail")
	Call<BaseResponse> odisCardChangeEmail(@Body OdisCardChangeEmailRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/OdisCardChangeEmail")
	Call<BaseResponse> odisCardChangeEmail_0(@Body OdisCardChangeEmailRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/OdisCardChangeIsicCard")
	Call<BaseResponse> odisCardChangeIsicCard(@Body OdisCardChangeIsicCardRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/OdisCardChangeIsicCard")
	Call<BaseResponse> odisCardChangeIsicCard_0(@Body OdisCardChangeIsicCardRequest body);

	/**
	 * PasswordSettings returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/PasswordSettings")
	Call<Object> passwordSettings(@Body PasswordSettingsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/PasswordSettings")
	Call<Object> passwordSettings_0(@Body PasswordSettingsRequest body);

	/**
	 * PayTariffSurcharge and TariffSurcharge are separate routes with separate models, both
	 * untyped; each also has an anonymous variant.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/PayTariffSurcharge")
	Call<Object> payTariffSurcharge(@Body PayTariffSurchargeRequest body);

	/**
	 * The anonymous surcharge payment takes PayTariffSurchargeAnonymousRequest, distinct from the
	 * signed-in model.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/PayTariffSurchargeAnonymous")
	Call<Object> payTariffSurchargeAnonymous(@Body PayTariffSurchargeAnonymousRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/PayTariffSurchargeAnonymous")
	Call<Object> payTariffSurchargeAnonymous_0(@Body PayTariffSurchargeAnonymousRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/PayTariffSurcharge")
	Call<Object> payTariffSurcharge_0(@Body PayTariffSurchargeRequest body);

	/**
	 * A GET on the MskWebWs segment itself with nothing after it, so the request goes to the base
	 * URL plus MskWebWs; the reply is read as String.
	 */
	@GET("MskWebWs")
	Call<String> ping();

	/**
	 * Unlike the other ping routes, Ping2 parses into BaseResponse, so it needs the JSON converter
	 * rather than a String one.
	 */
	@GET("xtc/MskWebWs/Ping2")
	Call<BaseResponse> ping2();

	@GET("telmax/MskWebWs")
	Call<String> ping_0();

	/**
	 * xtc copy of the root ping, with the same String reply.
	 */
	@GET("xtc/MskWebWs")
	Call<String> ping_1();

	/**
	 * PrintOdisTransaction is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/PrintOdisTransaction")
	Call<Object> printOdisTransaction(@Body PrintOdisTransactionRequest body);

	/**
	 * PrintTransaction returns Object on bare and telmax; the xtc copy below takes
	 * PrintTransactionXtcRequest.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/PrintTransaction")
	Call<Object> printTransaction(@Body PrintTransactionRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/PrintTransaction")
	Call<Object> printTransaction_0(@Body PrintTransactionRequest body);

	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/PrintTransaction")
	Call<Object> printTransaction_1(@Body PrintTransactionXtcRequest body);

	/**
	 * PrintULTransaction returns Object on bare and telmax, while the xtc copy below returns a
	 * list.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/PrintULTransaction")
	Call<Object> printULTransaction(@Body PrintULTransactionRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/PrintULTransaction")
	Call<Object> printULTransaction_0(@Body PrintULTransactionRequest body);

	/**
	 * Declared as List<Object>, so the converter expects a JSON array here, whereas the bare and
	 * telmax copies accept any JSON value as Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/PrintULTransaction")
	Call<List<Object>> printULTransaction_1(@Body PrintULTransactionXtcRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ProcessAutoPaymentCardChange")
	Call<Object> processAutoPaymentCardChange(@Body ProcessAutoPaymentCardChangeRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ProcessAutoPaymentCardChange")
	Call<Object> processAutoPaymentCardChange_0(@Body ProcessAutoPaymentCardChangeRequest body);

	/**
	 * ProcessAutoPaymentReg parses into ProcessAutoPaymentRegResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ProcessAutoPaymentReg")
	Call<ProcessAutoPaymentRegResponse> processAutoPaymentReg(@Body ProcessAutoPaymentRegRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ProcessAutoPaymentReg")
	Call<ProcessAutoPaymentRegResponse> processAutoPaymentReg_0(@Body ProcessAutoPaymentRegRequest body);

	/**
	 * ProcessPaymentGatewayResult parses into ProcessPaymentGatewayResultResponse on both
	 * prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ProcessPaymentGatewayResult")
	Call<ProcessPaymentGatewayResultResponse> processPaymentGatewayResult(@Body ProcessPaymentGatewayResultRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ProcessPaymentGatewayResult")
	Call<ProcessPaymentGatewayResultResponse> processPaymentGatewayResult_0(@Body ProcessPaymentGatewayResultRequest body);

	/**
	 * RechargeCoupon returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/RechargeCoupon")
	Call<Object> rechargeCoupon(@Body RechargeCouponRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/RechargeCoupon")
	Call<Object> rechargeCoupon_0(@Body RechargeCouponRequest body);

	/**
	 * ReclamationCoupon returns Object; the typed reclamation creations exist only under xtc/.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ReclamationCoupon")
	Call<Object> reclamationCoupon(@Body ReclamationCouponRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ReclamationCoupon")
	Call<Object> reclamationCoupon_0(@Body ReclamationCouponRequest body);

	/**
	 * Register returns Object, while RegisterFromDpo below replies with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/Register")
	Call<Object> register(@Body RegisterRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/RegisterFromDpo")
	Call<BaseResponse> registerFromDpo(@Body RegisterFromDpoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/RegisterFromDpo")
	Call<BaseResponse> registerFromDpo_0(@Body RegisterFromDpoRequest body);

	/**
	 * Each RegisterPurchased route is xtc-only, takes its own request model and returns Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/RegisterPurchasedCreditOdis")
	Call<Object> registerPurchasedCreditOdis(@Body RegisterPurchasedCreditOdisRequest body);

	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/RegisterPurchasedCreditUltralight")
	Call<Object> registerPurchasedCreditUltralight(@Body RegisterPurchasedCreditUltralightRequest body);

	/**
	 * RegisterPurchasedTicketEmv is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/RegisterPurchasedTicketEmv")
	Call<Object> registerPurchasedTicketEmv(@Body RegisterPurchasedTicketEmvRequest body);

	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/RegisterPurchasedTicketOdis")
	Call<Object> registerPurchasedTicketOdis(@Body RegisterPurchasedTicketOdisRequest body);

	/**
	 * RegisterPurchasedTicketUltralight is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/RegisterPurchasedTicketUltralight")
	Call<Object> registerPurchasedTicketUltralight(@Body RegisterPurchasedTicketUltralightRequest body);

	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/RegisterPurchasedTicketVirtual")
	Call<Object> registerPurchasedTicketVirtual(@Body RegisterPurchasedTicketVirtualRequest body);

	/**
	 * Telmax copy of Register, sorted after the RegisterPurchased routes because of the
	 * underscore.
	 */
	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/Register")
	Call<Object> register_0(@Body RegisterRequest body);

	/**
	 * RegistrateCardRetPost returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/RegistrateCardRetPost")
	Call<Object> registrateCardRetPost(@Body RegistrateCardRetPostRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/RegistrateCardRetPost")
	Call<Object> registrateCardRetPost_0(@Body RegistrateCardRetPostRequest body);

	/**
	 * RemoveBankCard replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/RemoveBankCard")
	Call<BaseResponse> removeBankCard(@Body RemoveBankCardRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/RemoveBankCard")
	Call<BaseResponse> removeBankCard_0(@Body RemoveBankCardRequest body);

	/**
	 * RemoveCardFromDenyList is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/RemoveCardFromDenyList")
	Call<Object> removeCardFromDenyList(@Body RemoveCardFromDenyListRequest body);

	/**
	 * RemoveCustomerAddress takes its own model, unlike create and change, which share
	 * CustomerAddressRequest.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/RemoveCustomerAddress")
	Call<BaseResponse> removeCustomerAddress(@Body RemoveCustomerAddressRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/RemoveCustomerAddress")
	Call<BaseResponse> removeCustomerAddress_0(@Body RemoveCustomerAddressRequest body);

	/**
	 * RemoveCustomerManager replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/RemoveCustomerManager")
	Call<BaseResponse> removeCustomerManager(@Body RemoveCustomerManagerRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/RemoveCustomerManager")
	Call<BaseResponse> removeCustomerManager_0(@Body RemoveCustomerManagerRequest body);

	/**
	 * Sends the same RemoveCustomerManagerRequest body as removeCustomerManager; the path alone
	 * decides which removal the server performs.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/RemoveThisLoginFromCustomerManagers")
	Call<BaseResponse> removeThisLoginFromCustomerManagers(@Body RemoveCustomerManagerRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/RemoveThisLoginFromCustomerManagers")
	Call<BaseResponse> removeThisLoginFromCustomerManagers_0(@Body RemoveCustomerManagerRequest body);

	/**
	 * RemoveToken returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/RemoveToken")
	Call<Object> removeToken(@Body RemoveTokenRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/RemoveToken")
	Call<Object> removeToken_0(@Body RemoveTokenRequest body);

	/**
	 * ResetPassword replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ResetPassword")
	Call<BaseResponse> resetPassword(@Body ResetPasswordRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ResetPassword")
	Call<BaseResponse> resetPassword_0(@Body ResetPasswordRequest body);

	/**
	 * ReturnCoupon and ReturnRequest are separate routes with separate models, both untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ReturnCoupon")
	Call<Object> returnCoupon(@Body ReturnCouponRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ReturnCoupon")
	Call<Object> returnCoupon_0(@Body ReturnCouponRequest body);

	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ReturnRequest")
	Call<Object> returnRequest(@Body ReturnRequestRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ReturnRequest")
	Call<Object> returnRequest_0(@Body ReturnRequestRequest body);

	/**
	 * SendEmail replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/SendEmail")
	Call<BaseResponse> sendEmail(@Body SendEmailRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/SendEmail")
	Call<BaseResponse> sendEmail_0(@Body SendEmailRequest body);

	/**
	 * SetAsMaster replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/SetAsMaster")
	Call<BaseResponse> setAsMaster(@Body SetAsMasterRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/SetAsMaster")
	Call<BaseResponse> setAsMaster_0(@Body SetAsMasterRequest body);

	/**
	 * SetCardUserInfo is xtc-only and returns Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/SetCardUserInfo")
	Call<Object> setCardUserInfo(@Body SetCardUserInfoRequest body);

	/**
	 * SetClearingEmvSend is xtc-only and replies with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/SetClearingEmvSend")
	Call<BaseResponse> setClearingEmvSend(@Body SetClearingEmvSendRequest body);

	/**
	 * SetMarketingInfo replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/SetMarketingInfo")
	Call<BaseResponse> setMarketingInfo(@Body SetMarketingInfoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/SetMarketingInfo")
	Call<BaseResponse> setMarketingInfo_0(@Body SetMarketingInfoRequest body);

	/**
	 * SetNotification replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/SetNotification")
	Call<BaseResponse> setNotification(@Body SetNotificationRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/SetNotification")
	Call<BaseResponse> setNotification_0(@Body SetNotificationRequest body);

	/**
	 * The route spells SetODISCardInfo in capitals while the read route is GetOdisCardInfo; the
	 * path string must keep its exact case, since Retrofit sends it unchanged.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/SetODISCardInfo")
	Call<Object> setODISCardInfo(@Body SetOdisCardInfoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/SetODISCardInfo")
	Call<Object> setODISCardInfo_0(@Body SetOdisCardInfoRequest body);

	/**
	 * SetPrivacyPolicy replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/SetPrivacyPolicy")
	Call<BaseResponse> setPrivacyPolicy(@Body SetPrivacyPolicyRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/SetPrivacyPolicy")
	Call<BaseResponse> setPrivacyPolicy_0(@Body SetPrivacyPolicyRequest body);

	/**
	 * StornoTicketOdis is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/StornoTicketOdis")
	Call<Object> stornoTicketOdis(@Body StornoTicketOdisRequest body);

	/**
	 * TariffSurcharge returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/TariffSurcharge")
	Call<Object> tariffSurcharge(@Body TariffSurchargeRequest body);

	/**
	 * TariffSurchargeAnonymous takes its own model, distinct from the signed-in surcharge request.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/TariffSurchargeAnonymous")
	Call<Object> tariffSurchargeAnonymous(@Body TariffSurchargeAnonymousRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/TariffSurchargeAnonymous")
	Call<Object> tariffSurchargeAnonymous_0(@Body TariffSurchargeAnonymousRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/TariffSurcharge")
	Call<Object> tariffSurcharge_0(@Body TariffSurchargeRequest body);

	/**
	 * TerminateCoupon returns Object on all three prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/TerminateCoupon")
	Call<Object> terminateCoupon(@Body TerminateCouponRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/TerminateCoupon")
	Call<Object> terminateCoupon_0(@Body TerminateCouponRequest body);

	/**
	 * The xtc copy takes TerminateCouponXtcRequest.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/TerminateCoupon")
	Call<Object> terminateCoupon_1(@Body TerminateCouponXtcRequest body);

	/**
	 * Test replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/Test")
	Call<BaseResponse> test(@Body TestRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/Test")
	Call<BaseResponse> test_0(@Body TestRequest body);

	/**
	 * TransactionDetail is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/TransactionDetail")
	Call<Object> transactionDetail(@Body TransactionDetailRequest body);

	/**
	 * ULChangeProfile is xtc-only and replies with BaseResponse, while ChangeUltralightProfile on
	 * the same prefix returns Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/ULChangeProfile")
	Call<BaseResponse> uLChangeProfile(@Body ULChangeProfileRequest body);

	/**
	 * ULRegisterCreditMove replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/ULRegisterCreditMove")
	Call<BaseResponse> uLRegisterCreditMove(@Body ULRegisterCreditMoveRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/ULRegisterCreditMove")
	Call<BaseResponse> uLRegisterCreditMove_0(@Body ULRegisterCreditMoveRequest body);

	/**
	 * UnblockCard is xtc-only and replies with BaseResponse.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/UnblockCard")
	Call<BaseResponse> unblockCard(@Body UnblockCardRequest body);

	/**
	 * UncancelOrder returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/UncancelOrder")
	Call<Object> uncancelOrder(@Body UncancelOrderRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/UncancelOrder")
	Call<Object> uncancelOrder_0(@Body UncancelOrderRequest body);

	/**
	 * UpdateCardProfileChanges is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/UpdateCardProfileChanges")
	Call<Object> updateCardProfileChanges(@Body UpdateCardProfileChangesRequest body);

	/**
	 * UpdateImage replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/UpdateImage")
	Call<BaseResponse> updateImage(@Body UpdateImageRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/UpdateImage")
	Call<BaseResponse> updateImage_0(@Body UpdateImageRequest body);

	/**
	 * UpdatePhoto replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/UpdatePhoto")
	Call<BaseResponse> updatePhoto(@Body UpdatePhotoRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/UpdatePhoto")
	Call<BaseResponse> updatePhoto_0(@Body UpdatePhotoRequest body);

	/**
	 * UpdateRequestForDiscount replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/UpdateRequestForDiscount")
	Call<BaseResponse> updateRequestForDiscount(@Body UpdateRequestForDiscountRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/UpdateRequestForDiscount")
	Call<BaseResponse> updateRequestForDiscount_0(@Body UpdateRequestForDiscountRequest body);

	/**
	 * Users is a body-less GET returning String, so it needs a String-capable converter like the
	 * other String routes.
	 */
	@GET("MskWebWs/Users")
	Call<String> users();

	@GET("telmax/MskWebWs/Users")
	Call<String> users_0();

	/**
	 * VerifyCard returns Object on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/VerifyCard")
	Call<Object> verifyCard(@Body VerifyCardRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/VerifyCard")
	Call<Object> verifyCard_0(@Body VerifyCardRequest body);

	/**
	 * VirtualOdisCardCreate parses into VirtualOdisCardCreateResponse on bare and telmax, while
	 * the xtc copy below returns Object.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/VirtualOdisCardCreate")
	Call<VirtualOdisCardCreateResponse> virtualOdisCardCreate(@Body VirtualOdisCardCreateRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/VirtualOdisCardCreate")
	Call<VirtualOdisCardCreateResponse> virtualOdisCardCreate_0(@Body VirtualOdisCardCreateRequest body);

	/**
	 * The xtc copy takes VirtualOdisCardCreateXtcRequest and is untyped, so its result cannot go
	 * through the typed create response handling.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/VirtualOdisCardCreate")
	Call<Object> virtualOdisCardCreate_1(@Body VirtualOdisCardCreateXtcRequest body);

	/**
	 * VirtualOdisCardDetail is xtc-only and untyped.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/VirtualOdisCardDetail")
	Call<Object> virtualOdisCardDetail(@Body VirtualOdisCardDetailRequest body);

	/**
	 * VirtualOdisCardMove returns Object on all three prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/VirtualOdisCardMove")
	Call<Object> virtualOdisCardMove(@Body VirtualOdisCardMoveRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/VirtualOdisCardMove")
	Call<Object> virtualOdisCardMove_0(@Body VirtualOdisCardMoveRequest body);

	/**
	 * The xtc copy of VirtualOdisCardMove takes VirtualOdisCardMoveXtcRequest.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/VirtualOdisCardMove")
	Call<Object> virtualOdisCardMove_1(@Body VirtualOdisCardMoveXtcRequest body);

	/**
	 * VirtualOdisCardSetState replies with BaseResponse on all three prefixes, including xtc,
	 * unlike VirtualOdisCardCreate.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/VirtualOdisCardSetState")
	Call<BaseResponse> virtualOdisCardSetState(@Body VirtualOdisCardSetStateRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/VirtualOdisCardSetState")
	Call<BaseResponse> virtualOdisCardSetState_0(@Body VirtualOdisCardSetStateRequest body);

	/**
	 * The xtc copy of VirtualOdisCardSetState takes VirtualOdisCardSetStateXtcRequest but keeps
	 * the BaseResponse reply.
	 */
	@Headers("Content-Type:application/json")
	@POST("xtc/MskWebWs/VirtualOdisCardSetState")
	Call<BaseResponse> virtualOdisCardSetState_1(@Body VirtualOdisCardSetStateXtcRequest body);

	/**
	 * WriteUs replies with BaseResponse on both prefixes.
	 */
	@Headers("Content-Type:application/json")
	@POST("MskWebWs/WriteUs")
	Call<BaseResponse> writeUs(@Body WriteUsRequest body);

	@Headers("Content-Type:application/json")
	@POST("telmax/MskWebWs/WriteUs")
	Call<BaseResponse> writeUs_0(@Body WriteUsRequest body);
}
