/*
 * Response extending BaseResponse that carries a message type, a timestamp and an MQTT channel
 * configuration for customer live location, all mutable and nullable.
 */
package com.lorvinor.oladriver.communication.response

import com.google.gson.annotations.SerializedName
import app.mqtt5.MqttChannelConfig
import ui.BaseResponse

data class CustomerLiveLocMqttConfigRes(
    @SerializedName("messageType") var messageType: String? = null,
    @SerializedName("timestamp") var timestamp: Long? = null,
    @SerializedName("respone") var mqttChannelConfig: MqttChannelConfig? = MqttChannelConfig(),
    ) : BaseResponse()
