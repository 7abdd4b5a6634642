/*
 * Chat payload mapped by Gson; because every property has a default, Kotlin adds a no-argument
 * constructor, so missing JSON keys keep those defaults.
 */
package com.lorvinor.oladriver.chat

import com.google.gson.annotations.SerializedName

import chat.ChatData2
import ui.BaseResponse

data class ChatDataResponse(

	@SerializedName("messageType")
	val messageType: String = "",

	@SerializedName("timestamp")
	val timestamp: Long = 0,

	@SerializedName("chat_message")
	val chatData: ChatData2 = ChatData2()

) : BaseResponse()
