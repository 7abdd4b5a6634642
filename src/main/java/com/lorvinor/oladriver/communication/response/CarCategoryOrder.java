/*
 * Holds a car category with its id and priority, exposed through getters only, as no setters
 * exist.
 */
package com.lorvinor.oladriver.communication.response;

public class CarCategoryOrder {
    private String category;
    private String id;
    /**
     * Priority is a String, so comparing it as text puts "10" before "2".
     */
    private String priority;

    public String getCategory() {
        return this.category;
    }

    public String getId() {
        return this.id;
    }

    public String getPriority() {
        return this.priority;
    }

    public String toString() {
        return "CarCategoryOrder [category=" + this.category + ", priority=" + this.priority + ", id=" + this.id + "]";
    }
}
