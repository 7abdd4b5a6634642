package com.lorvinor.volley.request.body;

/**
 * Base of the request bodies that the share-driver app sends as JSON (Gson writes the subclass's
 * fields).
 */
public class BaseRequestBody {
}
