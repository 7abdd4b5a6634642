package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 * A car the driver may log in with. itemType and label belong to the car list only: 0 for a
 * section header (showing label), 1 for an available car, 2 for a locked one.
 */
public class CarItem implements Serializable {
    private int id;
    private String licenseNumber;
    private String carModel;

    public transient int itemType;
    public transient String label;

    public CarItem(String licenseNumber, String carModel) {
        this.licenseNumber = licenseNumber;
        this.carModel = carModel;
    }

    public int getId() {
        return id;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getCarModel() {
        return carModel;
    }
}
