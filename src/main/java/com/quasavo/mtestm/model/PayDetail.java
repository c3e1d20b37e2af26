/*
 * Read-only, serializable record of one payment entry copied from an MTOPayDetail: id, summary,
 * trade type, pay method, OS type, amount and creation date. Fields are private and have no
 * setters, so none is reassigned once the constructor has run.
 */
package com.quasavo.mtestm.model;

import com.quasavo.mtestm.common.MTOPayDetail;

import java.io.Serializable;
import java.util.Date;

public class PayDetail implements Serializable
{
	private String Id;
	private String summary;
	private int    tradeType;
	private int    payMethod;
	private int    osType;
	private int    amount;
	private Date   created;

	public String Id()
	{
		return Id;
	}

	public String summary()
	{
		return summary;
	}

	public int tradeType()
	{
		return tradeType;
	}

	public int payMethod()
	{
		return payMethod;
	}

	public int osType()
	{
		return osType;
	}

	public int amount()
	{
		return amount;
	}

	public Date created()
	{
		return created;
	}

	public PayDetail(MTOPayDetail mtoPayDetail)
	{
		Id = mtoPayDetail.Id();
		summary = mtoPayDetail.summary();
		tradeType = mtoPayDetail.tradeType();
		payMethod = mtoPayDetail.payMethod();
		osType = mtoPayDetail.osType();
		amount = mtoPayDetail.amount();
		created = mtoPayDetail.created();
	}
}
