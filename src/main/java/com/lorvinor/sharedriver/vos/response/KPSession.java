/*
 * Links an Inventory to a SessionId. @SerializedName maps the JSON key _id onto sessionId, while
 * inventory_id keeps its field name as its key.
 */
package com.lorvinor.sharedriver.vos.response;

import com.google.gson.annotations.SerializedName;

public class KPSession {
	private Inventory inventory_id;

	public Inventory getInventory_id() {
		return inventory_id;
	}

	public void setInventory_id(Inventory inventory_id) {
		this.inventory_id = inventory_id;
	}

	public SessionId getSessionId() {
		return sessionId;
	}

	public void setSessionId(SessionId sessionId) {
		this.sessionId = sessionId;
	}

	@SerializedName("_id")
	private SessionId sessionId;
	
	public KPSession() {
		super();
	}

	/**
	 * Relies on the nested objects' own toString; either field prints null when the no-arg
	 * constructor was used.
	 */
	@Override
	public String toString() {
		return "KPSession [inventory_id=" + inventory_id + ", sessionId="
				+ sessionId + "]";
	}

	

	public KPSession(Inventory inventoryId, SessionId sessionId) {
		super();
		inventory_id = inventoryId;
		this.sessionId = sessionId;
	}
	
	
		

}
