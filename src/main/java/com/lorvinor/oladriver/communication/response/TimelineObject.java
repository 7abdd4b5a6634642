/*
 * Display model for one timeline entry: a title, a customer name and three int values for title
 * colour, icon and background colour.
 */
package com.lorvinor.oladriver.communication.response;

public class TimelineObject{

    private String title;
    private String customerName;
    /**
     * The int fields are stored exactly as given, with no range check, and read 0 when left unset.
     */
    private int titleColor;
    private int titleIcon;
    private int titleBackgroundColor;

    /**
     * Leaves the strings null and the ints 0, for callers that fill the object through setters.
     */
    public TimelineObject(){}
    /**
     * Sets all five fields in the order title, customerName, titleColor, titleIcon,
     * titleBackgroundColor. Swapping two of the int arguments still compiles, but it mixes up the
     * colour and icon values.
     */
    public TimelineObject(String title, String customerName, int titleColor, int titleIcon, int titleBackgroundColor) {
        this.title = title;
        this.customerName = customerName;
        this.titleColor = titleColor;
        this.titleIcon = titleIcon;
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }
}
