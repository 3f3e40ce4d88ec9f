/*
 * Hashes a message's UTF-8 bytes with the MessageDigest algorithm named in md5Java and returns
 * lowercase hex, two characters per byte, or null when that algorithm is unavailable.
 */
package com.weldabex.qdjy.utils.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5HashEncrypt {

    public static String md5Java(String message) {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("c0449b0d72c44389b0a14569f1671e99");
            byte[] hash = md.digest(message.getBytes("UTF-8"));

            //converting byte array to Hexadecimal String
            StringBuilder sb = new StringBuilder(2 * hash.length);
            for (byte b : hash) {
                // Masking with 0xff keeps negative bytes positive, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            digest = sb.toString();
        } catch (UnsupportedEncodingException ex) {

        } catch (NoSuchAlgorithmException ex) {

        }
        return digest;
    }
}
