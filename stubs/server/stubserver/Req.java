// Part of the stand-in for the app's backend, which can't be had: one request's parameters (form, multipart, query)
// and the decryption of the app's RSA fields.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public final class Req {
    private static final Pattern PERCENT = Pattern.compile("%[0-9A-Fa-f]{2}");
    private static PrivateKey privateKey;

    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    private byte[] file;
    private final String base;

    Req(String path, String query, String contentType, byte[] body, String base) {
        this.path = path;
        this.base = base;
        if (query != null) {
            parseForm(query);
        }
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** form/multipart/query value, "" when missing */
    public String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** decrypted plaintext of an RSA param (SERVER.md 2.5), "" when missing */
    public String rsa(String key) {
        String v = get(key);
        if (v.isEmpty()) {
            return "";
        }
        try {
            while (PERCENT.matcher(v).find()) {
                v = percentDecode(v, false);
            }
            v = v.replace(' ', '+').replaceAll("[\\r\\n\\t ]", "");
            byte[] enc = Base64.getMimeDecoder().decode(v);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < enc.length; i += 128) {
                byte[] block = new byte[Math.min(128, enc.length - i)];
                System.arraycopy(enc, i, block, 0, block.length);
                out.write(decryptBlock(block));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("[stand-in] cannot decrypt " + key + ": " + e);
            return "";
        }
    }

    /** rsa(key).split("&", -1) */
    public String[] rsaFields(String key) {
        return rsa(key).split("&", -1);
    }

    /** the user by form "token"; Fail("用户信息缺失") when missing/unknown */
    public User user() throws Fail {
        User u = Store.session(get("token"));
        if (u == null) {
            throw new Fail("用户信息缺失");
        }
        return u;
    }

    /** the multipart "img" part or null */
    public byte[] file() {
        return file;
    }

    /** "http://127.0.0.1:PORT" */
    public String base() {
        return base;
    }

    private static byte[] decryptBlock(byte[] block) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, key());
        return c.doFinal(block);
    }

    private static synchronized PrivateKey key() throws Exception {
        if (privateKey == null) {
            String pem;
            try (InputStream in = Req.class.getResourceAsStream("/private_key.pem")) {
                pem = new String(readAll(in), StandardCharsets.US_ASCII);
            }
            String b64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
        }
        return privateKey;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void parseForm(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(percentDecode(k, true), percentDecode(v, true));
        }
    }

    /** lenient percent-decoding (bad % sequences stay as they are) */
    static String percentDecode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length
                    && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
                out.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
                i += 2;
            } else if (b[i] == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                out.write(b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void parseMultipart(String contentType, byte[] body) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(head, "name");
            if (name != null) {
                if (head.contains("filename=")) {
                    if (name.equals("img") || file == null) {
                        file = data;
                    }
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String attr) {
        java.util.regex.Matcher m = Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
