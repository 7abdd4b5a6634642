/*
 * Converts feed cards between network models, the app's FeedsModel, and stored entities; entities
 * keep templates as JSON strings. Going in, the thumbnail entry is wrapped in a
 * FeedsThumbnailDataModel before the template is serialised. Coming out, the JSON is parsed into a
 * template class chosen by templateId. Info entities carry counters and limits: new ones start
 * their counters at zero, while a merge keeps the stored counters and takes the limits from the
 * incoming FeedsModel. Conversion errors are printed or logged rather than thrown, which leaves a
 * null entity or a null template.
 */
package app.feeds3

import android.util.Log
import app.feed.model.FeedsContentEntity
import app.feed.model.FeedsInfoEntity
import app.feed.state.FeedsModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import com.lorvinor.oladriver.feeds.model.FeedsInfoModel
import com.lorvinor.oladriver.feeds.model.FeedsThumbnailDataModel
import calderex.Template1Model
import calderex.Template2Model

class FeedsRepositoryUtility {
    companion object FeedsConverter {
        /**
         * Returns null when any step throws. One case is a template whose string form is not a
         * JSON object; another is a null template, which becomes the text "null" and makes the map
         * assignment fail its null check.
         */
        fun toContentEntity(contentModel: FeedsContentModel) : FeedsContentEntity?{
            var entity: FeedsContentEntity? = null
            try {
                // String interpolation uses the template's toString, so parsing only succeeds when
                // that text is itself JSON, for example a String template.
                val json = "${contentModel.template}"
                // Re-parse the template as a map so the thumbnail can be wrapped in its model
                val typeToken = object : TypeToken<HashMap<String, Any>>(){}.type
                val fixedTemplate: HashMap<String, Any> = Gson().fromJson(json, typeToken)
                // A missing thumbnail key becomes the text "null", and that text is still wrapped
                // in the thumbnail model.
                val stringThumbnail = "${fixedTemplate["thumbnail"]}"
                val thumbnailModel = FeedsThumbnailDataModel(stringThumbnail)
                // Gson reads every number in an untyped map as a Double, so a value such as 3 is
                // written back as 3.0.
                fixedTemplate["thumbnail"] = thumbnailModel
                entity = FeedsContentEntity(
                    contentModel.id,
                    contentModel.templateId,
                    contentModel.family,
                    contentModel.priority,
                    Gson().toJson(fixedTemplate),
                    contentModel.ttl,
                    contentModel.maxCta,
                    contentModel.templateStructure,
                    contentModel.isShown)
            } catch (exception: Exception) {
                // The error is only printed, so entity stays null for the caller.
                exception.printStackTrace()
            }
            return entity
        }

        fun toContentModels(entityList : List<FeedsContentEntity>) : List<FeedsContentModel> {
            return entityList.map { entity ->
                toContentModel(entity)
            }
        }

        /**
         * The template stays null when the JSON is null or empty, when templateId is not one of
         * t1, t2 or t3, or when parsing throws; the rest of the fields are copied either way.
         */
        fun toContentModel(entityElement: FeedsContentEntity): FeedsContentModel {
            var template: Any? = null
            val json = entityElement.template
            Log.d("FeedsRepositoryUtility", json)
            if (!json.isNullOrEmpty()) {
                // For example, "t3" parses into Template2Model, the same class as "t2".
                try { template = when (entityElement.templateId) {
                    "t1" -> {
                        Gson().fromJson(json, Template1Model::class.java)
                    }
                    "t2", "t3" -> {
                        Gson().fromJson(json, Template2Model::class.java)
                    }
                    else -> {
                        // Unknown template ids keep the null assigned above.
                        template
                    }
                } } catch (exception: Exception) {
                    Log.d("FeedsRepositoryUtility", "Wrong Json")
                }
            }

            return FeedsContentModel(
                entityElement.id,
                entityElement.templateId,
                entityElement.family,
                entityElement.priority,
                template,
                entityElement.ttl,
                entityElement.maxCta,
                entityElement.templateStructure,
                entityElement.isShown)
        }


        fun toInfoModels(entityList : List<FeedsInfoEntity>) : List<FeedsInfoModel> {
            return entityList.map { entity ->
                toInfoModel(entity)
            }
        }
        /**
         * Field-for-field copy; the entity's id maps to the model's id, and toInfoEntity maps it back.
         */
        fun toInfoModel(entityElement: FeedsInfoEntity) : FeedsInfoModel {
            return FeedsInfoModel(
                entityElement.id,
                entityElement.currentCta,
                entityElement.maxCta,
                entityElement.currentImpressions,
                entityElement.maxImpressions,
                entityElement.ttl,
                entityElement.cardType,
                entityElement.dataSource,
                entityElement.extras as MutableMap<String, Any>)
        }
        /**
         * Reverse of toInfoModel, with the arguments in the same order, so a round trip keeps
         * every field including extras.
         */
        fun toInfoEntity(infoModel: FeedsInfoModel) : FeedsInfoEntity {
            return FeedsInfoEntity(
                infoModel.id,
                infoModel.currentCta,
                infoModel.maxCta,
                infoModel.currentImpressions,
                infoModel.maxImpressions,
                infoModel.ttl,
                infoModel.cardType,
                infoModel.dataSource,
                infoModel.extras)
        }

        /**
         * The card type decides where the JSON goes. For "static" it goes into the template slot
         * and templateStructure is empty; for "dynamic" it goes into templateStructure and
         * template is empty; any other type leaves both empty.
         */
        fun feedsModelToContentEntity(feedsModelElement: FeedsModel) : FeedsContentEntity {
            val fixedTemplate = feedsModelElement.template
            if (feedsModelElement.cardType == "static") {
                val stringThumbnail = "${fixedTemplate["thumbnail"]}"
                val thumbnailModel = FeedsThumbnailDataModel(stringThumbnail)
                // This writes the wrapped thumbnail back into the map read from
                // feedsModelElement.template rather than into a separate copy.
                fixedTemplate["thumbnail"] = thumbnailModel
            }
            val template = Gson().toJson(fixedTemplate)
            return  FeedsContentEntity(
                feedsModelElement.id,
                feedsModelElement.templateId,
                feedsModelElement.family,
                feedsModelElement.priority,
                if("static" == feedsModelElement.cardType) template else "",
                feedsModelElement.ttl,
                feedsModelElement.actionToExpire,
                if("dynamic" == feedsModelElement.cardType) template else "",
                false)
        }

        /**
         * Builds the entity for a card that has not been stored yet: current CTA and impression
         * counts start at 0, the limits come from actionToExpire and impressionToExpire, and
         * extras start empty.
         */
        fun feedsModelToInfoEntity(feedsModelElement: FeedsModel) : FeedsInfoEntity {
            return  FeedsInfoEntity(
                feedsModelElement.id,
                0,
                feedsModelElement.actionToExpire,
                0,
                feedsModelElement.impressionToExpire,
                feedsModelElement.ttl,
                feedsModelElement.cardType,
                feedsModelElement.dataSource,
                LinkedHashMap())
        }

        /**
         * Keeps the stored progress (currentCta, currentImpressions, extras) and takes id, limits,
         * ttl, card type and data source from the incoming model. For example, stored currentCta 2
         * with new actionToExpire 5 gives 2 of 5.
         */
        fun mergeInfoEntity(feedsModelElement: FeedsModel,
                            entityElement: FeedsInfoEntity) : FeedsInfoEntity {
            (entityElement.extras as MutableMap<String, Any?>)["retryStateShown"] = false
            return  FeedsInfoEntity(
                feedsModelElement.id,
                entityElement.currentCta,
                feedsModelElement.actionToExpire,
                entityElement.currentImpressions,
                feedsModelElement.impressionToExpire,
                feedsModelElement.ttl,
                feedsModelElement.cardType,
                feedsModelElement.dataSource,
                entityElement.extras)
        }
    }
}
