/*
 * Pairs a default billing limit with category-level billing limits. The accessors use different
 * names from the fields: the DefaultBillLimit pair works on billingLimits, and the
 * CategoryBillLimit pair on categoryLevelBillingLimits. Both fields stay null until set, and
 * toString prints null for an unset one.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

public class FareCapping implements Serializable {

    private DefaultBillingLimit billingLimits;
    private CategoryLevelBillingLimits categoryLevelBillingLimits;

    public FareCapping() {

    }

    public CategoryLevelBillingLimits getCategoryBillLimit() {
        return categoryLevelBillingLimits;
    }

    public DefaultBillingLimit getDefaultBillLimit() {
        return billingLimits;
    }

    public void setCategoryBillLimit(CategoryLevelBillingLimits categoryLevelBillingLimits) {
        this.categoryLevelBillingLimits = categoryLevelBillingLimits;
    }

    public void setDefaultBillLimit(DefaultBillingLimit billingLimits) {
        this.billingLimits = billingLimits;
    }

    @Override
    public String toString() {
        return "{" +
                "defaultBillingLimit=" + billingLimits +
                ", categoryLevelBillingLimits=" + categoryLevelBillingLimits +
                '}';
    }
}
