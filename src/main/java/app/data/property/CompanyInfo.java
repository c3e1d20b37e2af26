/*
 * Holds a company's id and name, filled either from an MTOUserCompany or from a bare name. It
 * prints as the name.
 */
package app.data.property;

import com.quasavo.mtestm.common.MTOUserCompany;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class CompanyInfo implements Serializable {
	public final String id;
	public final String name;

	public CompanyInfo(MTOUserCompany x) {
		this.id = x.Id();
		this.name = x.name();
		x.logo();
		x.isAdmin();
		x.expiration();
	}

	/**
	 * Instances built from a name alone get an empty id.
	 */
	public CompanyInfo(String name) {
		this.id = "";
		this.name = name;
	}

	@Override
	public final String toString() {
		return this.name;
	}
}
