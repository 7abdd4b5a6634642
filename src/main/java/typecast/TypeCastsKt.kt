/*
 * Casts a value to T only after the target's isInstance check passes, otherwise throwing
 * ClassCastException naming typeName.
 */
package typecast

@Suppress("UNCHECKED_CAST")
fun <T : Any> CastTarget<T>.castTo(value: Any?): T {
    return if (isInstance(value)) {
        value as T
    } else {
        throw ClassCastException("Value cannot be cast to $typeName")
    }
}
