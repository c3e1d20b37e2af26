package exam;

/**
 * Receives the outcome of a bundle purchase from the payment flow: requestPay with the order,
 * product and receipt once paid, submitPayment with the receipt alone. DialogBuilderHolder
 * implements it for PayBundleActivity, which passes it to AppConfig.requestPayment.
 */
public interface ExamPageHolder {
	void requestPay(String orderId, String productId, String receiptData, boolean flag);

	void submitPayment(String receiptData);
}
