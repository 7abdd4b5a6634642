/*
 * Stores a single string identifier in a field named $oid, which is a legal Java identifier. Both
 * constructors and the setter write it.
 */
package com.lorvinor.sharedriver.vos.response;

public class Inventory {
	private String $oid;

	
	public String get$oid() {
		return $oid;
	}

	public void set$oid(String oid) {
		$oid = oid;
	}

	public Inventory() {
		super();
	}

	@Override
	public String toString() {
		return "Inventory [$oid=" + $oid + "]";
	}

	public Inventory(String oid) {
		super();
		$oid = oid;
	}
	

}
