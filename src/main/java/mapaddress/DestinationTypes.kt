/*
 * Exposes the two destination type strings through one shared instance, reached as
 * DestinationTypes.types; the private constructor allows no other instance.
 */
package mapaddress

interface DestinationTypes {

  class DestinationType private constructor() {

    fun delivery(): String {
      return "delivery"
    }

    fun pickUp(): String {
      return "pick_up"
    }

    companion object {
      val instance: DestinationType = DestinationType()
    }
  }

  companion object {

    val types = DestinationType.instance
  }
}
