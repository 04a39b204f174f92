/*
 * Answers object-store and CDN requests from memory: a PUT stores the body under bucket/key, and a
 * GET returns it with an uppercase MD5 ETag. CDN paths map to configured version strings, to packs
 * zipped on each request, or to bundled resource files. Zip entries get a fixed timestamp, so the
 * same data always yields the same bytes and the same MD5.
 */
package com.garvabex.standin;

import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The OSS object store (&lt;bucket&gt;.oss-cn-beijing.aliyuncs.com: PUT as the OSS SDK signs it, GET of the stored
 * object) and the CDN (cdn.example, assets.example, static.example): files of standin/files, and resource packs
 * built from the data (unit zips, Cocos packs) with their versions.
 */
final class Store {
    private Store() {
    }

    static MockResponse oss(Req q, State s) {
        String bucket = q.host.substring(0, Math.max(0, q.host.length() - ".oss-cn-beijing.aliyuncs.com".length()));
        String key = String.join("/", q.url.pathSegments());
        if (bucket.isEmpty()) {
            bucket = q.url.pathSegments().get(0);
            key = key.substring(bucket.length() + 1);
        }
        String name = bucket + "/" + key;
        if (q.method.equals("PUT")) {
            String auth = q.header("Authorization");
            // Only the key id before the last colon is checked, against the configured accounts or
            // an issued STS credential; the signature after the colon is never verified, unlike
            // OSS, which answers a wrong signature with 403 SignatureDoesNotMatch.
            String id = auth != null && auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : "";
            JsonObject sts = s.sts.get(id);
            boolean known = s.data.getAsJsonObject("oss").getAsJsonObject("accounts").has(id)
                    || (sts != null && sts.get("securityToken").getAsString().equals(q.header("x-oss-security-token")));
            if (!known) return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", q);
            if (sts != null && sts.get("expiration").getAsLong() < State.now()) return ossError(403, "SecurityTokenExpired", "The security token has expired.", q);
            s.objects.put(name, q.body);
            return new MockResponse().setHeader("ETag", "\"" + md5(q.body).toUpperCase() + "\"").setHeader("x-oss-request-id", State.rnd(24))
                    .setHeader("Content-Length", "0");
        }
        byte[] b = s.objects.get(name);
        if (b == null) return ossError(404, "NoSuchKey", "The specified key does not exist.", q);
        return new MockResponse().setHeader("ETag", "\"" + md5(b).toUpperCase() + "\"").setBody(new Buffer().write(b));
    }

    private static MockResponse ossError(int status, String code, String msg, Req q) {
        String id = State.rnd(24);
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/xml").setHeader("x-oss-request-id", id)
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + msg + "</Message><RequestId>" + id
                        + "</RequestId><HostId>" + q.host + "</HostId></Error>");
    }

    static MockResponse file(Req q, State s) {
        JsonObject packs = s.data.getAsJsonObject("packs");
        String p = q.path;
        if (!q.method.equals("GET")) return null;
        if (p.equals("cocos-spring/release/version")) return text("\"" + packs.get("cocosSpring").getAsString() + "\"");
        if (p.equals("cocos-common/version")) return text("\"" + packs.get("cocosCommon").getAsString() + "\"");
        byte[] b = null;
        if (p.startsWith("units/") && p.endsWith(".zip")) {
            b = unitZip(s, Long.parseLong(p.substring(6, p.length() - 4)));
        } else if (p.endsWith(".zip")) {
            String dir = p.substring(0, p.lastIndexOf('/')), v = p.substring(dir.length() + 1, p.length() - 4);
            String want = dir.equals("math-cocos-spring/release") ? "cocosSpring" : dir.equals("ide") ? "ide" : dir.equals("material") ? "dynamicResource" : null;
            if (want != null && packs.get(want).getAsString().equals(v)) b = pack(dir, v);
        } else if (p.startsWith("apk/") || p.startsWith("video/")) {
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream("standin/files/" + p.substring(p.startsWith("apk/") ? 4 : 0))) {
                if (in != null) b = in.readAllBytes();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (b == null) return new MockResponse().setResponseCode(404).setBody("not found: " + p);
        return new MockResponse().setHeader("Content-Type", p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream").setBody(new Buffer().write(b));
    }

    private static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(body);
    }

    /** A unit's resource pack: its data as unit.json. Same bytes every time, so the md5 in getUnitInfo holds. */
    static byte[] unitZip(State s, long unitId) {
        JsonObject[] cu = s.unit(unitId);
        return cu == null ? null : zip("unit.json", cu[2].toString());
    }

    /** A resource pack of a name and version (Cocos spring, IDE, material). */
    static byte[] pack(String name, String version) {
        return zip("version", State.obj("name", name, "version", version).toString());
    }

    /** A pack of one file and the manifest the app checks it against (courseManiFest.json: md5List of path, md5). */
    private static byte[] zip(String entry, String content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = content.getBytes(StandardCharsets.UTF_8);
        String manifest = State.obj("md5List", new Object[] {State.obj("path", entry, "md5", md5(b))}).toString();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (String[] f : new String[][] {{entry, content}, {"courseManiFest.json", manifest}}) {
                ZipEntry e = new ZipEntry(f[0]);
                e.setTime(315576000000L);
                z.putNextEntry(e);
                z.write(f[1].getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String md5(byte[] b) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) h.append(String.format("%02x", x));
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
