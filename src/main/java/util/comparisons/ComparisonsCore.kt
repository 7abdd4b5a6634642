/*
 * Builds comparators that order values by a sequence of selector results, with null sorting before
 * non-null. Also exposes a shared natural-order comparator.
 */
package util.comparisons

internal open class ComparisonsCore {
    companion object {
        fun <T> comparingBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
            // An empty selector list makes require throw IllegalArgumentException.
            require(selectors.size > 0)
            return Comparator { a, b -> compareBySelectors(a, b, selectors) }
        }

        private fun <T> compareSelected(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
            // For example, with selectors name then age, ("a", 3) against ("a", 5) ties at 0 on
            // name, and age gives a negative result, so the first object sorts first.
            for (selector in selectors) {
                val result = compareNullable(selector(a), selector(b))
                if (result != 0) return result
            }
            return 0
        }

        fun <T> compareBySelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int =
                compareSelected(a, b, selectors)


        fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
            // The identity check also makes two nulls compare as equal.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }

        /**
         * Returns a comparator that compares [Comparable] objects in natural order.
         *
         * See [Comparable] for more information on the natural order.
         */
        fun <T: Comparable<T>> naturalOrder(): Comparator<T> =
                NaturalOrderComparator as Comparator<T>


    }

}
