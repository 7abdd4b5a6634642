package app.feed.state

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a data model for feeds.
 *
 * @property id The ID of the feed.
 * @property templateId The template ID of the feed.
 * @property family The family of the feed.
 * @property priority The priority of the feed.
 * @property template The template of the feed.
 * @property ttl The TTL of the feed.
 * @property impressionToExpire The impression to expire of the feed.
 * @property actionToExpire The action to expire of the feed.
 * @property cardType The card type of the feed.
 * @property dataSource The data source of the feed.
 */
public class FeedsModel {
  @SerializedName("id")
  @Expose
  public var id: String = ""

  @SerializedName("templateId")
  @Expose
  public var templateId: String = ""

  @SerializedName("family")
  @Expose
  public var family: String = ""

  @SerializedName("priority")
  @Expose
  public var priority: Int = 0

  @SerializedName("template")
  @Expose
  public var template: HashMap<String, Any?> = hashMapOf()

  @SerializedName("ttl")
  @Expose
  public var ttl: Long = 0L

  @SerializedName("impressionToExpire")
  @Expose
  public var impressionToExpire: Int = 0

  @SerializedName("actionToExpire")
  @Expose
  public var actionToExpire: Int = 0

  @SerializedName("cardType")
  @Expose
  public var cardType: String = ""

  @SerializedName("dataSource")
  @Expose
  public var dataSource: DataSourceModel = DataSourceModel()

  /**
   * Equality is by content over all ten fields, and the template map is compared entry by entry.
   * Any field added here must also go into hashCode so that equal cards still hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is FeedsModel) return false

    if (id != other.id) return false
    if (templateId != other.templateId) return false
    if (family != other.family) return false
    if (priority != other.priority) return false
    if (template != other.template) return false
    if (ttl != other.ttl) return false
    if (impressionToExpire != other.impressionToExpire) return false
    if (actionToExpire != other.actionToExpire) return false
    if (cardType != other.cardType) return false
    // DataSourceModel is a data class, so this compares type, poll and events by value.
    if (dataSource != other.dataSource) return false

    return true
  }

  /**
   * This uses the same fields, in the same order, as equals, each folded in with the usual
   * multiplier of 31. Int fields are added as they are. Overflow simply wraps around.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + templateId.hashCode()
    result = 31 * result + family.hashCode()
    result = 31 * result + priority
    result = 31 * result + template.hashCode()
    result = 31 * result + ttl.hashCode()
    result = 31 * result + impressionToExpire
    result = 31 * result + actionToExpire
    result = 31 * result + cardType.hashCode()
    result = 31 * result + dataSource.hashCode()
    return result
  }

  override fun toString(): String {
    return "FeedsModel(id=$id, templateId=$templateId, family=$family, priority=$priority, template=$template, ttl=$ttl, impressionToExpire=$impressionToExpire, actionToExpire=$actionToExpire, cardType=$cardType, dataSource=$dataSource)"
  }
}
