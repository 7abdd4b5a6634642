/*
 * Supplies fixed in-memory suggestion data: a one-item suggestion list and a suggestions template
 * that Gson parses from a JSON literal held in the code. The two methods share no state and can be
 * called in any order. Each call builds new objects, so results from separate calls are
 * independent. The template JSON follows the SuggestionsTemplateResponse fields: customer and
 * driver mappings, a mapping keyed by clientLocated and onTheWay, and a messages table.
 */
package com.ixtatix.chat.mock

import com.google.gson.Gson
import com.ixtatix.chat.suggestions.model.Suggestion
import com.ixtatix.chat.suggestions.model.SuggestionsTemplateResponse

/**
 * Has no fields, so an instance can be created wherever mock data is needed without any setup.
 */
class MockData {

    /**
     * Returns a new ArrayList on every call, so a caller can add or remove items without changing
     * what later calls return.
     */
    fun createList() : ArrayList<Suggestion>{
        val suggestions = ArrayList<Suggestion>()
        // The single entry carries only its message text; its id and type fields are left empty.
        suggestions.add(
            Suggestion(
                message = "OK",
                messageId = "",
                messageType = ""
            )
        )

        return suggestions
    }

    /**
     * Parses the template again on each call rather than caching it, so every caller gets its own
     * mutable response object.
     */
    fun createSuggestionsTemplate() : SuggestionsTemplateResponse{
        // Every id string listed under customerMapping, driverMapping and mapping also appears as
        // a key of messages, and each message's id field equals its key. The noTemplate lists are
        // empty in both user mappings.
        val json = "{\n" +
                "  \"customerMapping\": {\n" +
                "    \"launch\": {\n" +
                "      \"onTheWay\": [\n" +
                "        \"4\"\n" +
                "      ],\n" +
                "      \"clientLocated\": [\n" +
                "        \"4\"\n" +
                "      ]\n" +
                "    },\n" +
                "    \"noTemplate\": {\n" +
                "      \"onTheWay\": [\n" +
                "        \n" +
                "      ],\n" +
                "      \"clientLocated\": [\n" +
                "        \n" +
                "      ]\n" +
                "    }\n" +
                "  },\n" +
                "  \"driverMapping\": {\n" +
                "    \"launch\": {\n" +
                "      \"onTheWay\": [\n" +
                "        \"1\"\n" +
                "      ],\n" +
                "      \"clientLocated\": [\n" +
                "        \"1\"\n" +
                "      ]\n" +
                "    },\n" +
                "    \"noTemplate\": {\n" +
                "      \"onTheWay\": [\n" +
                "        \n" +
                "      ],\n" +
                "      \"clientLocated\": [\n" +
                "        \n" +
                "      ]\n" +
                "    }\n" +
                "  },\n" +
                "  \"mapping\": {\n" +
                "    \"clientLocated\": {\n" +
                "      \"1\": [\n" +
                "        \"5\",\n" +
                "        \"6\"\n" +
                "      ],\n" +
                "      \"2\": [\n" +
                "        \"6\"\n" +
                "      ],\n" +
                "      \"4\": [\n" +
                "        \"2\",\n" +
                "        \"3\"\n" +
                "      ],\n" +
                "      \"5\": [\n" +
                "        \"3\"\n" +
                "      ]\n" +
                "    },\n" +
                "    \"onTheWay\": {\n" +
                "      \"1\": [\n" +
                "        \"5\",\n" +
                "        \"6\"\n" +
                "      ],\n" +
                "      \"2\": [\n" +
                "        \"6\"\n" +
                "      ],\n" +
                "      \"4\": [\n" +
                "        \"2\",\n" +
                "        \"3\"\n" +
                "      ],\n" +
                "      \"5\": [\n" +
                "        \"3\"\n" +
                "      ]\n" +
                "    }\n" +
                "  },\n" +
                "  \"messages\": {\n" +
                "    \"1\": {\n" +
                "      \"id\": \"1\",\n" +
                "      \"tenant\": \"driver\",\n" +
                "      \"text\": \"I have arrived\"\n" +
                "    },\n" +
                "    \"2\": {\n" +
                "      \"id\": \"2\",\n" +
                "      \"tenant\": \"driver\",\n" +
                "      \"text\": \"Arriving shortly\"\n" +
                "    },\n" +
                "    \"3\": {\n" +
                "      \"id\": \"3\",\n" +
                "      \"tenant\": \"driver\",\n" +
                "      \"text\": \"Okay\"\n" +
                "    },\n" +
                "    \"4\": {\n" +
                "      \"id\": \"4\",\n" +
                "      \"tenant\": \"customer\",\n" +
                "      \"text\": \"Waiting at the pickup\"\n" +
                "    },\n" +
                "    \"5\": {\n" +
                "      \"id\": \"5\",\n" +
                "      \"tenant\": \"customer\",\n" +
                "      \"text\": \"Be right there\"\n" +
                "    },\n" +
                "    \"6\": {\n" +
                "      \"id\": \"6\",\n" +
                "      \"tenant\": \"customer\",\n" +
                "      \"text\": \"Okay\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"version\": 1,\n" +
                "  \"http_code\": 200,\n" +
                "  \"listenerHashCode\": -1,\n" +
                "  \"message\": \"\",\n" +
                "  \"notModified\": false\n" +
                "}"
        // Gson matches keys by the SerializedName annotations. The top-level http_code,
        // listenerHashCode, message and notModified entries have no matching field in
        // SuggestionsTemplateResponse, so Gson skips them.
        val response = Gson().fromJson(json, SuggestionsTemplateResponse::class.java)
        return response
    }
}
