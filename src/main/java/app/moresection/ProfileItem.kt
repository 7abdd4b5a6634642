package app.moresection

/**
 * The profile row at the top of the more section: the driver's name, picture and a line of text.
 */
class ProfileItem(
    val title: String?,
    val image: String?,
    val body: String?
) : MoreItem() {
    override fun viewType(): Int {
        return 2
    }
}
