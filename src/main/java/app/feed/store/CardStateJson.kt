/*
 * Converts feed card state to and from JSON with Gson, in JvmStatic companion functions that Java
 * can call statically. No function lets an exception escape; each falls back to an empty
 * DataSourceModel, an empty map or an empty string.
 */
package app.feed.store

import app.feed.state.DataSourceModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CardStateJson {
    companion object {
        @JvmStatic
        fun parseCardState(value: String): DataSourceModel {
            return try {
                // An empty string skips Gson and gives a default DataSourceModel. Malformed JSON
                // reaches the catch and gives the same default, so the result alone can't tell the
                // two cases apart.
                if (value.isEmpty()) DataSourceModel() else Gson().fromJson(
                    value,
                    DataSourceModel::class.java
                )
            } catch (e: Exception) {
                DataSourceModel()
            }
        }

        @JvmStatic
        fun serializeCardState(value: DataSourceModel): String {
            return try {
                Gson().toJson(value)
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun parseStateMap(value: String): Map<String, Any> {
            return try {
                // The anonymous TypeToken subclass keeps Map<String, Any> at runtime. With Any
                // values, Gson reads JSON numbers as Double, so {"n": 3} yields 3.0.
                Gson().fromJson(value, object : TypeToken<Map<String, Any>>() {}.type)
            } catch (e: Exception) {
                mutableMapOf()
            }
        }

        @JvmStatic
        fun serializeStateMap(value: Map<String, Any>?): String {
            return try {
                // A null map gives the JSON text "null".
                Gson().toJson(value)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
