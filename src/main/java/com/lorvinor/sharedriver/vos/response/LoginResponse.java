/*
 * Holds a driver's login profile: identity, licence and vehicle details, four Photo references and
 * a prepaid account. Every field has a plain getter except city, which substitutes a fixed
 * default. Every field except prepaid_account also has a setter and a constructor parameter.
 * Values are stored as given, with no validation.
 */
package com.lorvinor.sharedriver.vos.response;

import android.text.TextUtils;

public class LoginResponse {

    private String driving_license;
    private int id;
    private String license_plate;
    private String name;
    /**
     * Stored as a number, so a leading zero or a plus sign cannot be kept, and 0 means unset.
     */
    private long phone;
    private String preferred_language;
    private String status;
    private String badge_number;
    private String taxi_type;

    public String getCity() {
        // TextUtils.isEmpty is true for null or an empty string, so both return Mumbai. The field
        // itself stays unset, and toString still prints the raw value, for example city=null.
        if(TextUtils.isEmpty(city)){
            return "Mumbai";
        }else {
            return city;
        }
    }

    private String city;
    private String referral_code;

    private Photo photo;
    private Photo license_photo;
    private Photo vehicle_document_photo;
    private Photo badge_photo;

    public String getReferral_code() {
        return referral_code;
    }

    /**
     * Has a getter only: no setter, no constructor parameter and no toString entry. Only code that
     * writes the private field directly, for instance by reflection, can set it.
     */
    private PrepaidAccount prepaid_account;

    public String getBadge_number() {
        return badge_number;
    }

    public Photo getBadge_photo() {
        return badge_photo;
    }

    public String getDriving_license() {
        return driving_license;
    }

    public int getId() {
        return id;
    }

    public Photo getLicense_photo() {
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

    public Photo getPhoto() {
        return photo;
    }

    /**
     * Returned raw with no default, whereas ConfigResponse.getPreferred_language maps an empty
     * value to English.
     */
    public String getPreferred_language() {
        return preferred_language;
    }

    public PrepaidAccount getPrepaid_account() {
        return prepaid_account;
    }

    public String getStatus() {
        return status;
    }

    public String getTaxi_type() {
        return taxi_type;
    }

    public Photo getVehicle_document_photo() {
        return vehicle_document_photo;
    }

    public void setBadge_number(String badge_number) {
        this.badge_number = badge_number;
    }

    public void setBadge_photo(Photo badge_photo) {
        this.badge_photo = badge_photo;
    }

    public void setDriving_license(String driving_license) {
        this.driving_license = driving_license;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLicense_photo(Photo license_photo) {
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

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public void setPreferred_language(String preferred_language) {
        this.preferred_language = preferred_language;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxi_type(String taxi_type) {
        this.taxi_type = taxi_type;
    }

    public void setVehicle_document_photo(Photo vehicle_document_photo) {
        this.vehicle_document_photo = vehicle_document_photo;
    }

    @Override
    public String toString() {
        return "LoginResponse [driving_license=" + driving_license + ", id="
                + id + ", license_plate=" + license_plate + ", name=" + name
                + ", phone=" + phone + ", preferred_language="
                + preferred_language + ", status=" + status + ", badge_number="
                + badge_number + ", taxi_type=" + taxi_type + ", city="+city+", referral_code="+referral_code+", photo=" + photo
                + ", license_photo=" + license_photo
                + ", vehicle_document_photo=" + vehicle_document_photo
                + ", badge_photo=" + badge_photo + "]";
    }

    /**
     * Leaves the strings and photos null and the numbers 0, but getCity still returns Mumbai.
     */
    public LoginResponse() {
    }

    /**
     * The parameter order differs from the field order, with city and referral_code last. Several
     * parameters of the same type sit side by side, such as the four Photo values, so swapped
     * arguments compile without error.
     */
    public LoginResponse(String driving_license, int id,
                         String license_plate, String name, long phone,
                         String preferred_language, String status, String badge_number,
                         String taxi_type, Photo photo, Photo license_photo,
                         Photo vehicle_document_photo, Photo badge_photo, String city, String referral_code) {
        this.driving_license = driving_license;
        this.id = id;
        this.license_plate = license_plate;
        this.name = name;
        this.phone = phone;
        this.preferred_language = preferred_language;
        this.status = status;
        this.badge_number = badge_number;
        this.taxi_type = taxi_type;
        this.photo = photo;
        this.license_photo = license_photo;
        this.vehicle_document_photo = vehicle_document_photo;
        this.badge_photo = badge_photo;
        this.city = city;
        this.referral_code = referral_code;
    }
}
