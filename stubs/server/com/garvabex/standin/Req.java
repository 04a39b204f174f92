/*
 * Wraps a recorded mock-server request: an absolute target is parsed as is, else the authority or
 * Host header prefixes the path, and the body is read once. Lookups try the query, then a
 * URL-encoded form body, then a top-level JSON field, both parsed on first use.
 */
package com.garvabex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** One request as the handlers read it: host (":authority" under HTTP/2), path, query, form or JSON body, headers. */
final class Req {
    final RecordedRequest raw;
    final String method;
    final String host;
    /** Path without the leading "/" and without the query. */
    final String path;
    final HttpUrl url;
    final byte[] body;
    private HttpUrl form;
    private JsonElement json;

    Req(RecordedRequest r) {
        raw = r;
        method = r.getMethod();
        String target = r.getPath();
        String authority = r.getHeader(":authority") != null ? r.getHeader(":authority") : r.getHeader("Host");
        if (target.startsWith("http://") || target.startsWith("https://")) {
            url = HttpUrl.parse(target);
        } else {
            url = HttpUrl.parse("https://" + authority + target);
        }
        host = url.host();
        path = url.encodedPath().substring(1);
        body = r.getBody().readByteArray();
    }

    boolean is(String m, String p) {
        return method.equals(m) && path.equals(p);
    }

    String header(String name) {
        return raw.getHeader(name);
    }

    /** A parameter from the query, then the form body, then the top level of a JSON body. */
    String p(String k) {
        String v = url.queryParameter(k);
        if (v == null && form() != null) v = form.queryParameter(k);
        if (v == null && json() instanceof JsonObject) {
            JsonElement e = ((JsonObject) json).get(k);
            if (e != null && !e.isJsonNull()) v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return v;
    }

    long l(String k, long def) {
        String v = p(k);
        try {
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String text() {
        return new String(body, java.nio.charset.StandardCharsets.UTF_8);
    }

    JsonElement json() {
        if (json == null && body.length > 0) {
            String ct = header("Content-Type");
            if (ct == null || ct.contains("json")) {
                try {
                    json = JsonParser.parseString(text());
                } catch (RuntimeException ignored) {
                }
            }
        }
        return json;
    }

    JsonObject obj() {
        return json() instanceof JsonObject ? (JsonObject) json : new JsonObject();
    }

    private HttpUrl form() {
        String ct = header("Content-Type");
        if (form == null && ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            form = HttpUrl.parse("https://form/?" + text());
        }
        return form;
    }

    /** The session token the app sends (RetrofitClient: token and Authorization; Cocos client: Authorization). */
    String token() {
        String t = header("Authorization");
        return t == null || t.isEmpty() ? header("token") : t;
    }
}
