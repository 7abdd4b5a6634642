package com.lorvinor.sharedriver.vos.response;

/** One row of a CreditDebitResonse transaction list. */
public class CreditDebitList {
    public String type;
    public String amount;
    public String date;
    public String description;
}
