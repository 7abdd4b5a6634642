/*
 * Pairs a balance string with a transaction list. The constructor and setters assign the given
 * list reference directly, so the caller and this object share the same list; the getter returns
 * that same list.
 */
package com.lorvinor.sharedriver.vos.response;

import java.util.ArrayList;

public class CreditDebitResonse {
	private String current_ola_money;
	ArrayList<CreditDebitList> transaction_list;
	
	public String getCurrent_ola_money() {
		return current_ola_money;
	}
	public ArrayList<CreditDebitList> getTransaction_list() {
		return transaction_list;
	}
	public void setCurrent_ola_money(String current_ola_money) {
		this.current_ola_money = current_ola_money;
	}
	public void setTransaction_list(ArrayList<CreditDebitList> transaction_list) {
		this.transaction_list = transaction_list;
	}
	public CreditDebitResonse(String current_ola_money,
			ArrayList<CreditDebitList> transaction_list) {
		super();
		this.current_ola_money = current_ola_money;
		this.transaction_list = transaction_list;
	}
	

}
