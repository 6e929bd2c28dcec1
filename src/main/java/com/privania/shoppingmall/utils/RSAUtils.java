package com.privania.shoppingmall.utils;

import android.app.Activity;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request data with the public key in assets/pub.pem
 * (RSA/ECB/PKCS1Padding, at most 117 input bytes per block, the blocks' outputs concatenated).
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Reads a PEM "BEGIN PUBLIC KEY" (X.509) key.
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        // The stream stays open: it is the caller's (RegistActivity reads it again afterwards).
        while ((line = br.readLine()) != null) {
            if (line.startsWith("-----")) {
                continue;
            }
            sb.append(line.trim());
        }
        byte[] keyBytes = Base64.decode(sb.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
            int len = Math.min(MAX_ENCRYPT_BLOCK, data.length - offset);
            out.write(cipher.doFinal(data, offset, len));
        }
        if (data.length == 0) {
            out.write(cipher.doFinal(data));
        }
        return out.toByteArray();
    }

    /**
     * Encrypts the UTF-8 text with assets/pub.pem and returns it Base64-encoded (with line
     * breaks); "" when encryption fails.
     */
    public static String getRSA(Activity activity, String plain) {
        InputStream in = null;
        try {
            in = activity.getAssets().open("pub.pem");
            PublicKey publicKey = loadPublicKey(in);
            byte[] encrypted = encryptData(plain.getBytes("UTF-8"), publicKey);
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
