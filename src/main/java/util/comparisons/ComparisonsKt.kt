package util.comparisons

/**
 * Returns a comparator that compares objects in the order specified by the given [selectors].
 *
 * When comparing two objects with the resulting comparator,
 * the [selectors] are applied to both objects and the corresponding return values are compared in order.
 *
 * Iterating the array, the first non-zero comparison result is returned from the comparator,
 * or else zero is returned if all the selector functions return equal values for the two objects.
 *
 * @param selectors functions to extract values that need to be compared in order from objects of type [T].
 */
public fun <T> comparingBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> =
        ComparisonsCore.comparingBy(*selectors)

/**
 * Compares two nullable values.
 *
 * @return zero if the two values are equal to one another,
 *   or a negative value if a is less than b,
 *   or a positive value if a is greater than b.
 */
public fun <T : Comparable<T>> compareValues(a: T?, b: T?): Int =
        ComparisonsCore.compareNullable(a, b)

/**
 * Returns a comparator that compares [Comparable] objects in natural order.
 *
 * See [Comparable] for more information on the natural order.
 */
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
        ComparisonsCore.naturalOrder()
