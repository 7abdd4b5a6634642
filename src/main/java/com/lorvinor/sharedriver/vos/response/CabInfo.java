/*
 * Describes a cab, as used for Booking's alloted_cab_info: the device imei, inventory and category
 * ids, license number, car model and color, and the driver's name and mobile number. It can be
 * built empty and filled by setters, or filled at once through the eight-argument constructor.
 */
package com.lorvinor.sharedriver.vos.response;

public class CabInfo {
    private String imei;
    private String inventory_id;
    private String category_id;
    private String license_number;
    private String car_model;
    private String color;
    private String driver_name;
    /**
     * Held as a long, so an unset mobile reads 0 while the unset string fields read null.
     */
    private long driver_mobile;

    public CabInfo() {
        super();
    }


    public String getCar_model() {
        return car_model;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getColor() {
        return color;
    }

    public long getDriver_mobile() {
        return driver_mobile;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getImei() {
        return imei;
    }

    public String getInventory_id() {
        return inventory_id;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDriver_mobile(long driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInventory_id(String inventory_id) {
        this.inventory_id = inventory_id;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, so an empty instance gives CabInfo
        // [imei=null, inventory_id=null, ..., driver_name=null, driver_mobile=0].
        return "CabInfo [imei=" + imei + ", inventory_id=" + inventory_id
                + ", category_id=" + category_id + ", license_number="
                + license_number + ", car_model=" + car_model + ", color="
                + color + ", driver_name=" + driver_name + ", driver_mobile="
                + driver_mobile + "]";
    }

    /**
     * The first six parameters are all Strings in field order, so passing them in a different
     * order still compiles but fills the wrong fields.
     */
    public CabInfo(String imei, String inventory_id, String category_id,
            String license_number, String car_model, String color,
            String driver_name, long driver_mobile) {
        super();
        this.imei = imei;
        this.inventory_id = inventory_id;
        this.category_id = category_id;
        this.license_number = license_number;
        this.car_model = car_model;
        this.color = color;
        this.driver_name = driver_name;
        this.driver_mobile = driver_mobile;
    }

}
