/*
 * Turns a request model's top-level fields into a query string, a URL, or a form, XML or multipart
 * body, or serializes the whole model as JSON. Every format except JSON reads the fields through
 * toJsonObject, skips null values and renders each value with valueOf. A null model therefore
 * leaves a URL unchanged and leaves the form, XML and multipart bodies empty inside their
 * wrappers, while the JSON body is "{}".
 */
package app.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import ui.ApiRequest;

/**
 * Writes a request model into a URL or a body. The model's fields are taken as Gson serializes
 * them, so their @SerializedName names are the parameter names; nested objects are written as
 * JSON text.
 */
public class RequestBodyBuilder {
    private final Gson gson = new Gson();

    private JsonObject toJsonObject(ApiRequest requestModel) {
        if (requestModel == null) {
            return new JsonObject();
        }
        JsonElement tree = gson.toJsonTree(requestModel);
        // A model that serializes to a primitive or an array also yields no fields.
        return tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
    }

    private static String valueOf(JsonElement value) {
        // Primitives are written bare, so the string a b stays a b and the number 2 becomes "2";
        // objects and arrays become JSON text such as {"x":1}.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public String buildQueryString(ApiRequest requestModel, String separator) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : toJsonObject(requestModel).entrySet()) {
            if (entry.getValue().isJsonNull()) {
                continue;
            }
            if (query.length() > 0) {
                query.append(separator);
            }
            // Key and value are URL-encoded as UTF-8, so a field city of "New Delhi" and a field
            // page of 2 give city=New+Delhi&page=2 with "&" as the separator.
            query.append(encode(entry.getKey())).append('=').append(encode(valueOf(entry.getValue())));
        }
        return query.toString();
    }

    public String buildGetUrl(String url, ApiRequest requestModel) {
        String query = buildQueryString(requestModel, "&");
        if (query.isEmpty()) {
            return url;
        }
        // Appends with "&" when the URL already has a query, so "/orders?v=2" becomes
        // "/orders?v=2&id=5"; otherwise it uses "?", giving "/orders?id=5".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public String buildPutUrl(String url, ApiRequest requestModel) {
        return buildGetUrl(url, requestModel);
    }

    public String buildJsonBody(ApiRequest requestModel) {
        if (requestModel == null) {
            return "{}";
        }
        return GsonInstrumentation.toJson(gson, requestModel);
    }

    public String buildFormBody(ApiRequest requestModel) {
        return buildQueryString(requestModel, "&");
    }

    public String buildXmlBody(ApiRequest requestModel) {
        StringBuilder xml = new StringBuilder("<request>");
        for (Map.Entry<String, JsonElement> entry : toJsonObject(requestModel).entrySet()) {
            if (entry.getValue().isJsonNull()) {
                continue;
            }
            // Each field becomes an element named by its key; "&" is replaced first so the "&lt;"
            // and "&gt;" added after it are not escaped twice, turning "a<b" into "a&lt;b".
            xml.append('<').append(entry.getKey()).append('>')
                    .append(valueOf(entry.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("</").append(entry.getKey()).append('>');
        }
        return xml.append("</request>").toString();
    }

    public String buildMultipartBody(ApiRequest requestModel) {
        String boundary = "OlaFormBoundary";
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : toJsonObject(requestModel).entrySet()) {
            if (entry.getValue().isJsonNull()) {
                continue;
            }
            body.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
                    .append(valueOf(entry.getValue())).append("\r\n");
        }
        // Each part opens with "--OlaFormBoundary" and the body ends with "--OlaFormBoundary--",
        // so a model with no fields gives only that closing line.
        return body.append("--").append(boundary).append("--\r\n").toString();
    }
}
