/*
 * Serializable mutable line item: nullable id and name plus quantity, zero by default.
 */
package com.lorvinor.oladriver.communication.response

import java.io.Serializable

//Line Item
class Items : Serializable {
    var itemId: String? = null

    var itemName: String? = null

    var qty = 0

    /**
     * A null id or name prints as the text null.
     */
    override fun toString(): String {
        return "Items{" +
                "item_id='" + itemId + '\'' +
                ", item_name='" + itemName + '\'' +
                ", quantity=" + qty +
                '}'
    }
}
