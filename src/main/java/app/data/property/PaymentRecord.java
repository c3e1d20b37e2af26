/*
 * Immutable snapshot of an MTOPayDetail's payment method, amounts and summary. amount is the raw
 * int and localizedAmount the display String; both are copied unchanged.
 */
package app.data.property;

import com.quasavo.mtestm.common.MTOPayDetail;

import java.io.Serializable;
import java.util.Date;

public final class PaymentRecord implements Serializable {
	public final int payMethod;
	public final String localizedAmount;
	public final int amount;
	public final Date created;
	public final String summary;


	public PaymentRecord(MTOPayDetail x) {
		x.Id();
		x.tradeType();
		x.osType();
		this.payMethod = x.payMethod();
		this.localizedAmount = x.localizedAmount();
		this.amount = x.amount();
		this.created = x.created();
		this.summary = x.summary();
	}
}
