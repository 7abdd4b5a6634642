/*
 * Holds a template name with card and widget ids; toString renders all three.
 */
package notify.content

internal class TemplateTrackingMeta(
  val templateName: String,
  val cardId: Int,
  val widgetId: Int,
) {
  override fun toString(): String {
    return "TemplateTrackingMeta(templateName='$templateName', cardId=$cardId, widgetId=$widgetId)"
  }
}
