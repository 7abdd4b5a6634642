package com.lorvinor.sharedriver.vos.request;

import java.util.ArrayList;

/**
 * 
 * The request model for ack the booking that has been consumed.
 * 
 */
public class LongPollerAckRequest extends ArrayList<PayloadAck> {

	/**
	 * Gson writes it as a bare JSON array of PayloadAck entries, with no wrapping object.
	 */
	private static final long serialVersionUID = -5242441654718596178L;

}
