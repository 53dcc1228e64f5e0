// Part of the local stand-in for the app maker's backend (test class path only): one request as
// the server received it, for tests to read.
package backend;

import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.Map;

public final class RecordedRequest {
    /** HTTP method, e.g. "POST". */
    public final String method;
    /** The request path, e.g. "/api/v1/config/get" (no query). */
    public final String path;
    /** The body as text: the JSON body, the url-encoded form, or for multipart only its "request" field. */
    public final String body;
    /** Form fields (url-encoded or multipart text parts), e.g. "request" -> the JSON text. */
    public final Map<String, String> fields;
    /** Uploaded files: part name -> file name as sent, e.g. "crop.jpeg" -> "9f0c....jpeg". */
    public final Map<String, String> files;
    /** The request JSON (the body, or the "request" field); null when there is none. */
    public final JsonObject json;
    /** The device id the request named (device.uuid, or the analytics uuid); "" when none. */
    public final String deviceId;

    RecordedRequest(String method, String path, String body, Map<String, String> fields,
                    Map<String, String> files, JsonObject json, String deviceId) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.fields = Collections.unmodifiableMap(fields);
        this.files = Collections.unmodifiableMap(files);
        this.json = json;
        this.deviceId = deviceId;
    }

    /** A top-level string of the request JSON, e.g. "module" or "api"; null when absent. */
    public String jsonString(String key) {
        if (json == null || !json.has(key) || !json.get(key).isJsonPrimitive()) return null;
        return json.get(key).getAsString();
    }

    @Override
    public String toString() {
        return method + " " + path + (files.isEmpty() ? "" : " files=" + files) + " " + body;
    }
}
