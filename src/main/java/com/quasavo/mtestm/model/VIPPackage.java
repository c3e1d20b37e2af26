/*
 * Read-only, serializable package offer copied from an MTOVIPPackage: id, title, months, original
 * price and price. Fields are private without setters, so they are fixed once the constructor has
 * run.
 */
package com.quasavo.mtestm.model;

import com.quasavo.mtestm.common.MTOVIPPackage;

import java.io.Serializable;

public class VIPPackage implements Serializable
{
	private String Id;
	private String title;
	private int months;
	private int originalPrice;
	private int price;
	
	public String Id()
	{
		return Id;
	}

	public String title()
	{
		return title;
	}

	public int months()
	{
		return months;
	}

	public int originalPrice()
	{
		return originalPrice;
	}

	public int price()
	{
		return price;
	}

	public VIPPackage(MTOVIPPackage mtoVIPPackage)
	{
		Id = mtoVIPPackage.Id();
		title = mtoVIPPackage.title();
		months = mtoVIPPackage.months();
		originalPrice = mtoVIPPackage.originalPrice();
		price = mtoVIPPackage.price();
	}
}
