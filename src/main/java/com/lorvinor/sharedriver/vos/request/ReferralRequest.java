/*
 * Carries a referral: the driver's phone and IMEI, and the referred person's name and phone. Gson
 * serializes these under the snake_case keys given on the fields.
 */
package com.lorvinor.sharedriver.vos.request;

import com.google.gson.annotations.SerializedName;

public class ReferralRequest {

	public ReferralRequest() {
		super();
	}

	public long getDriverPhone() {
		return driverPhone;
	}

	public String getImei() {
		return imei;
	}

	public String getReferralName() {
		return referralName;
	}

	public long getReferralPhone() {
		return referralPhone;
	}

	public void setDriverPhone(long driverPhone) {
		this.driverPhone = driverPhone;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setReferralName(String referralName) {
		this.referralName = referralName;
	}

	public void setReferralPhone(long referralPhone) {
		this.referralPhone = referralPhone;
	}

	@Override
	public String toString() {
		return "referralRequest [driverPhone=" + driverPhone + ", imei=" + imei
				+ ", referralName=" + referralName + ", referralPhone="
				+ referralPhone + "]";
	}

	/**
	 * Sets all four fields in one step. The no-argument constructor instead leaves both phones at
	 * 0 and both strings null until the setters run.
	 */
	public ReferralRequest(long driverPhone, String imei, String referralName,
			long referralPhone) {
		super();
		this.driverPhone = driverPhone;
		this.imei = imei;
		this.referralName = referralName;
		this.referralPhone = referralPhone;
	}

	@SerializedName("driver_phone")
	private long driverPhone;

	@SerializedName("driver_imei")
	private String imei;

	@SerializedName("referral_name")
	private String referralName;

	@SerializedName("referral_phone")
	private long referralPhone;

}
