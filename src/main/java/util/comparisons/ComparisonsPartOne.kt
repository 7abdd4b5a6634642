/*
 * Subclasses ComparisonsCore without adding or overriding any member.
 */
package util.comparisons

internal open class ComparisonsPartOne : ComparisonsCore()
