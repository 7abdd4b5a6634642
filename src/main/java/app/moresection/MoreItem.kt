/*
 * A closed set of More-section row kinds; each subclass reports its own adapter view type.
 */
package app.moresection

sealed class MoreItem {

    abstract fun viewType(): Int;

    companion object
}
