/*
 * Gson model tying together both broker blocks, Metadata read from the "metatdata" key,
 * MqttParams, and two integer timings in milliseconds and seconds.
 */
package app.mqtt5

import com.google.gson.annotations.SerializedName

/**
 * Absent nested blocks keep their empty default instances, so callers see null fields rather than
 * a null block.
 */
data class MqttChannelConfig(
        @SerializedName("primary_broker")
        val primaryBroker: PrimaryBroker? = PrimaryBroker(),
        @SerializedName("secondary_broker")
        val secondaryBroker: SecondaryBroker? = SecondaryBroker(),
        @SerializedName("stream_frequency_in_ms")
        val streamFrequencyInMs: Int? = null,
        @SerializedName("buffer_max_duration_in_sec")
        val bufferMaxDurationInSec: Int? = null,
        @SerializedName("metatdata")
        val metatdata: Metadata? = Metadata(),
        @SerializedName("mqtt_params")
        val mqttParams: MqttParams? = MqttParams()
)
