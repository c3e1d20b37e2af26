package dex;

/**
 * The app-wide payment and picture-crop helper that ViewUtilsBase.appConfig holds. Only the type
 * exists so far: its members (of/options/prepare/start for cropping, startPayment, requestPayment,
 * closePayment, isAvailable, showUnavailable, hasRestorablePurchase, showPaymentResult,
 * showPaymentCancelled, pendingPayment) are not written yet.
 */
public class AppConfig {
}
