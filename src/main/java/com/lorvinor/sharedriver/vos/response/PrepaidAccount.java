/*
 * Holds prepaid card details as three strings: bank name, pack reference number and card number.
 * Each has a plain getter and setter that store the value unchanged, with no format or null
 * checks.
 */
package com.lorvinor.sharedriver.vos.response;

public class PrepaidAccount {

    private String bank_name;
    private String pack_ref_number;
    private String prepaid_card_number;

    public String getBank_name() {
        return bank_name;
    }

    public String getPack_ref_number() {
        return pack_ref_number;
    }

    public String getPrepaid_card_number() {
        return prepaid_card_number;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setPack_ref_number(String pack_ref_number) {
        this.pack_ref_number = pack_ref_number;
    }

    public void setPrepaid_card_number(String prepaid_card_number) {
        this.prepaid_card_number = prepaid_card_number;
    }
}
