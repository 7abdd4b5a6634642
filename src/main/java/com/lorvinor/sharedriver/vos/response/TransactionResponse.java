/*
 * A plain list of Transaction objects, usable anywhere an ArrayList is.
 */
package com.lorvinor.sharedriver.vos.response;

import java.util.ArrayList;

public class TransactionResponse extends ArrayList<Transaction> {

	/**
	 * Fixed serialVersionUID for this ArrayList subclass, which is Serializable.
	 */
	private static final long serialVersionUID = 1L;
}
