/*
 * Bundles an inventory id, a driver id and an accept time into one request. All three are given at
 * construction and can be replaced through setters.
 */
package com.lorvinor.sharedriver.vos.request;

public class BookingAcceptRequest {

    private String inventory_id;

    private String driver_id;

    private int accept_time;

    public BookingAcceptRequest(String inventory_id, String driver_id,
                                int accept_time) {
        super();
        this.inventory_id = inventory_id;
        this.driver_id = driver_id;
        this.accept_time = accept_time;
    }

    public int getAccept_time() {
        return accept_time;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getInventory_id() {
        return inventory_id;
    }

    public void setAccept_time(int accept_time) {
        this.accept_time = accept_time;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public void setInventory_id(String inventory_id) {
        this.inventory_id = inventory_id;
    }

    /**
     * Prints every field in declaration order, for example BookingAcceptRequest [inventory_id=7,
     * driver_id=d1, accept_time=30]. A null id prints as the text null.
     */
    @Override
    public String toString() {
        return "BookingAcceptRequest [inventory_id=" + inventory_id
                + ", driver_id="
                + driver_id + ", accept_time=" + accept_time + "]";
    }

}
