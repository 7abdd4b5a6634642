/*
 * Bean for a user profile sent by the server: identity, documents and photos, device, vehicle,
 * city and a prepaid account. The full constructor sets fifteen fields but not prepaid_account,
 * which is set only through setPrepaid_account; the no-argument constructor leaves all fields at
 * defaults. toString prints fourteen of the sixteen fields, leaving out city and prepaid_account.
 */
package com.lorvinor.sharedriver.vos.response;

/**
 * Class to hold user information received from the server.
 */
public class UserInfo {

	/**
	 * Leaves every string null, phone at 0 and prepaid_account null until setters run.
	 */
	public UserInfo() {

	}

	private String name;
	private String license_plate;
	private String driving_license;
	/**
	 * Stored as a number, so leading zeros and a leading plus sign cannot be kept: "0987" is
	 * stored as 987.
	 */
	private long phone;
	private String photo;
	private String license_photo;
	private String vehicle_document_photo;
	private String preferred_language;
	private String status;
	private String badge_number;
	private String imei;
	private String sim_number;
	private String badge_photo;
	private String taxi_type;
	private String city;
	/**
	 * Not set by either constructor.
	 */
	private PrepaidAccount prepaid_account;

	public String getBadge_number() {
		return badge_number;
	}

	public String getBadge_photo() {
		return badge_photo;
	}

	public String getCity() {
		return city;
	}

	public String getDriving_license() {
		return driving_license;
	}

	public String getImei() {
		return imei;
	}

	public String getLicense_photo() {
		return license_photo;
	}

	public String getLicense_plate() {
		return license_plate;
	}

	public String getName() {
		return name;
	}

	public long getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPreferred_language() {
		return preferred_language;
	}

	public PrepaidAccount getPrepaid_account() {
		return prepaid_account;
	}

	public String getSim_number() {
		return sim_number;
	}

	public String getStatus() {
		return status;
	}

	public String getTaxi_type() {
		return taxi_type;
	}

	public String getVehicle_document_photo() {
		return vehicle_document_photo;
	}

	public void setBadge_number(String badge_number) {
		this.badge_number = badge_number;
	}

	public void setBadge_photo(String badge_photo) {
		this.badge_photo = badge_photo;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDriving_license(String driving_license) {
		this.driving_license = driving_license;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setLicense_photo(String license_photo) {
		this.license_photo = license_photo;
	}

	public void setLicense_plate(String license_plate) {
		this.license_plate = license_plate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(long phone) {
		this.phone = phone;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPreferred_language(String preferred_language) {
		this.preferred_language = preferred_language;
	}

	public void setPrepaid_account(PrepaidAccount prepaid_account) {
		this.prepaid_account = prepaid_account;
	}

	public void setSim_number(String sim_number) {
		this.sim_number = sim_number;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaxi_type(String taxi_type) {
		this.taxi_type = taxi_type;
	}

	public void setVehicle_document_photo(String vehicle_document_photo) {
		this.vehicle_document_photo = vehicle_document_photo;
	}

	@Override
	public String toString() {
		// Lists every field except city and prepaid_account, so those two do not appear in logged
		// output.
		return "UserInfo [name=" + name + ", license_plate=" + license_plate + ", driving_license=" + driving_license
		       + ", phone=" + phone + ", photo=" + photo + ", license_photo=" + license_photo
		       + ", vehicle_document_photo=" + vehicle_document_photo + ", preferred_language=" + preferred_language
		       + ", status=" + status + ", badge_number=" + badge_number + ", imei=" + imei + ", sim_number="
		       + sim_number + ", badge_photo=" + badge_photo + ", taxi_type=" + taxi_type + "]";
	}

	/**
	 * Fifteen parameters, thirteen of them Strings in a row, so passing two in the wrong order
	 * still compiles; prepaid_account stays null after this constructor.
	 */
	public UserInfo(String name, String license_plate, String driving_license, long phone, String photo,
	                String license_photo, String vehicle_document_photo, String preferred_language, String status,
	                String badge_number, String imei, String sim_number, String badge_photo, String taxi_type, String city) {
		this.name = name;
		this.license_plate = license_plate;
		this.driving_license = driving_license;
		this.phone = phone;
		this.photo = photo;
		this.license_photo = license_photo;
		this.vehicle_document_photo = vehicle_document_photo;
		this.preferred_language = preferred_language;
		this.status = status;
		this.badge_number = badge_number;
		this.imei = imei;
		this.sim_number = sim_number;
		this.badge_photo = badge_photo;
		this.taxi_type = taxi_type;
		this.city = city;

	}

}
