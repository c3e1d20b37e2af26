package adapter;

/**
 * Receives the outcome of a payment. A receiver that does not override a call ignores it.
 */
public interface PayResultListener extends PayVIPHost {
    default void onPayResult(String productId, String price, String iconTitle, boolean success) {
    }

    default void onPayFailed(String purchaseId) {
    }
}
