/*
 * Copies a fixed set of values from an MTOBundle into immutable public fields, giving a
 * Serializable snapshot that no longer depends on the source object.
 */
package app.data.property;

import com.quasavo.mtestm.common.MTOBundle;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public final class BundleInfo implements Serializable {
	public final String id;
	public final boolean editing;
	public final String title;
	public final String author;
	public final String logoUrl;
	public final int priceTierId;
	public final String priceTitle;
	public final boolean vipFree;
	public final boolean purchased;
	public final Date created;
	public final int downloaded;
	public final int favorited;



	/**
	 * Each field is assigned once from the matching accessor on x. Primitive and String fields
	 * keep the values read here, while created holds whatever Date object x.created() returned.
	 */
	public BundleInfo(MTOBundle x) {
		this.id = x.Id();
		this.editing = x.isEditing();
		x.isPrivate();
		this.author = x.author();
		x.authorId();
		x.status();
		this.title = x.title();
		x.desc();
		this.logoUrl = x.logoUrl();
		this.priceTierId = x.priceTierId();
		this.priceTitle = x.priceTitle();
		this.vipFree = x.isVipFree();
		this.purchased = x.purchased();
		this.downloaded = x.downloaded();
		this.favorited = x.favorited();
		this.created = x.created();
		x.modified();
	}
}
