/*
 * Subclasses ComparisonsPartOne without adding or overriding any member.
 */
package util.comparisons

internal open class ComparisonsPartTwo : ComparisonsPartOne()
