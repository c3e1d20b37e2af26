package adapter;

/**
 * A screen that can send the user to buy VIP; reason says which feature asked.
 */
public interface VipPurchaseCallback {
    void purchaseVIP(String reason);
}
