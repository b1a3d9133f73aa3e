// Stand-in for the barteksc PDF viewer: counts a PDF's page objects and checks its user password (standard security handler, revisions 2 to 4).
package com.github.barteksc.pdfviewer;

import com.shockwave.pdfium.PdfPasswordException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class PdfFile {
    /**
     * Pages are found by scanning every object for /Type /Page, not by walking the page tree.
     */
    private static final Pattern OBJECT = Pattern.compile("(?<![0-9])(\\d+)\\s+(\\d+)\\s+obj\\b");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern ENCRYPT = Pattern.compile("/Encrypt(?![A-Za-z])\\s*(?:(\\d+)\\s+(\\d+)\\s+R)?");
    private static final byte[] PAD = new java.math.BigInteger("28BF4E5E4E758A4164004E56FFFA01082E2E00B6D0683E802F0CA9FE6453697A", 16).toByteArray();

    private PdfFile() {
    }

    static int countPages(byte[] data, String password) throws IOException, GeneralSecurityException {
        String s = new String(data, StandardCharsets.ISO_8859_1);
        int header = s.indexOf("%PDF-");
        if (header < 0 || header > 1024) throw new IOException("Not a PDF file");
        byte[] key = null;
        Matcher encrypt = ENCRYPT.matcher(s);
        int at = -1;
        while (encrypt.find()) at = encrypt.start();
        boolean aes = false;
        if (at >= 0 && encrypt.find(at)) {
            String dictionary = encrypt.group(1) != null ? object(s, encrypt.group(1) + "\\s+" + encrypt.group(2))
                    : s.substring(encrypt.end(), end(s, encrypt.end(), "startxref"));
            aes = dictionary.contains("/AESV2");
            int id = s.lastIndexOf("/ID");
            key = fileKey(dictionary, id < 0 ? new byte[0] : string(s, s.indexOf('[', id) + 1), password == null ? "" : password);
        }
        Set<String> pages = new HashSet<>();
        Matcher object = OBJECT.matcher(s);
        while (object.find()) {
            String body = s.substring(object.end(), end(s, object.end(), "endobj"));
            int stream = body.indexOf("stream");
            String dictionary = stream < 0 ? body : body.substring(0, stream);
            if (PAGE.matcher(dictionary).find()) pages.add(object.group(1));
            if (!dictionary.contains("/ObjStm")) continue;
            int from = stream + 6 + (body.charAt(stream + 6) == '\r' ? 2 : 1);
            Matcher length = Pattern.compile("/Length\\s+(\\d++)(?!\\s+\\d+\\s+R)").matcher(dictionary);
            // An indirect /Length is not followed; the data then runs up to the last endstream.
            byte[] raw = body.substring(from, length.find() ? from + Integer.parseInt(length.group(1)) : body.lastIndexOf("endstream")).getBytes(StandardCharsets.ISO_8859_1);
            if (key != null) raw = decrypt(raw, key, Integer.parseInt(object.group(1)), Integer.parseInt(object.group(2)), aes);
            String content = new String(dictionary.contains("/FlateDecode") ? read(new InflaterInputStream(new ByteArrayInputStream(raw))) : raw, StandardCharsets.ISO_8859_1);
            int first = number(dictionary, "First", 0);
            String[] offsets = content.substring(0, first).trim().split("\\s+");
            for (int i = 0; i + 1 < offsets.length; i += 2) {
                int start = first + Integer.parseInt(offsets[i + 1]);
                int stop = i + 3 < offsets.length ? first + Integer.parseInt(offsets[i + 3]) : content.length();
                if (PAGE.matcher(content.substring(start, stop)).find()) pages.add(offsets[i]);
            }
        }
        if (pages.isEmpty()) throw new IOException("No pages in the PDF file");
        return pages.size();
    }

    /** Algorithms 2, 4 and 5 of the standard security handler: the file key, if the user password is right. */
    private static byte[] fileKey(String dictionary, byte[] id, String password) throws IOException, GeneralSecurityException {
        int revision = number(dictionary, "R", 0);
        // Revisions 5 and 6 and other handlers fail with a plain IOException, not
        // PdfPasswordException.
        if (!dictionary.contains("/Standard") || revision < 2 || revision > 4) throw new IOException("Unsupported PDF encryption");
        int length = revision == 2 ? 40 : number(dictionary, "Length", revision == 3 ? 40 : 128);
        int permissions = number(dictionary, "P", 0);
        byte[] user = string(dictionary, index(dictionary, "/U\\s*(?=[(<])"));
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] padded = Arrays.copyOf(password.getBytes(StandardCharsets.ISO_8859_1), 32);
        System.arraycopy(PAD, 0, padded, Math.min(password.length(), 32), 32 - Math.min(password.length(), 32));
        md5.update(padded);
        md5.update(string(dictionary, index(dictionary, "/O\\s*(?=[(<])")));
        md5.update(new byte[]{(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24)});
        md5.update(id);
        if (revision == 4 && dictionary.matches("(?s).*/EncryptMetadata\\s+false.*")) md5.update(new byte[]{-1, -1, -1, -1});
        // A /Length under 40 is read as bytes: 16 gives 128 bits, so both 16 and 128 yield a
        // 16-byte key.
        int size = (length < 40 ? length * 8 : length) / 8;
        byte[] key = Arrays.copyOf(md5.digest(), size);
        for (int i = 0; revision >= 3 && i < 50; i++) key = Arrays.copyOf(md5.digest(key), size);
        byte[] check;
        if (revision == 2) {
            check = rc4(key, PAD);
        } else {
            md5.update(PAD);
            check = md5.digest(id);
            for (int i = 0; i < 20; i++) {
                byte[] round = key.clone();
                for (int j = 0; j < round.length; j++) round[j] ^= i;
                check = rc4(round, check);
            }
        }
        // Revision 2 checks all 32 bytes of /U; revisions 3 and 4 check only the first 16.
        int compared = revision == 2 ? 32 : 16;
        if (!Arrays.equals(Arrays.copyOf(check, compared), Arrays.copyOf(user, compared))) throw new PdfPasswordException("Incorrect password");
        return key;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static byte[] decrypt(byte[] data, byte[] key, int number, int generation, boolean aes) throws GeneralSecurityException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(key);
        md5.update(new byte[]{(byte) number, (byte) (number >> 8), (byte) (number >> 16), (byte) generation, (byte) (generation >> 8)});
        if (aes) md5.update("sAlT".getBytes(StandardCharsets.ISO_8859_1));
        // The object key is the file key length plus 5, at most 16: a 5-byte key gives 10.
        byte[] objectKey = Arrays.copyOf(md5.digest(), Math.min(key.length + 5, 16));
        if (!aes) return rc4(objectKey, data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(objectKey, "AES"), new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    private static byte[] rc4(byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC4"));
        return cipher.doFinal(data);
    }

    private static String object(String s, String reference) {
        Matcher object = Pattern.compile("(?<![0-9])" + reference + "\\s+obj\\b").matcher(s);
        int start = -1;
        while (object.find()) start = object.end();
        return start < 0 ? "" : s.substring(start, end(s, start, "endobj"));
    }

    private static int end(String s, int from, String marker) {
        int end = s.indexOf(marker, from);
        return end < 0 ? s.length() : end;
    }

    private static int index(String s, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(s);
        return matcher.find() ? matcher.end() : s.length();
    }

    private static int number(String dictionary, String key, int fallback) {
        Matcher matcher = Pattern.compile("/" + key + "\\s+(-?\\d+)").matcher(dictionary);
        // Parsed as a long, then cut to int, so /P 4294967292 becomes -4.
        return matcher.find() ? (int) Long.parseLong(matcher.group(1)) : fallback;
    }

    /** The literal or hex string that starts at or after index i. */
    private static byte[] string(String s, int i) {
        while (s.charAt(i) != '(' && s.charAt(i) != '<') i++;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (s.charAt(i) == '<') {
            // The trailing 0 pads an odd digit count: <ABC> yields bytes AB and C0; with an even
            // count the loop ignores it.
            String hex = s.substring(i + 1, s.indexOf('>', i)).replaceAll("\\s", "") + "0";
            for (int k = 0; k + 1 < hex.length(); k += 2) out.write(Integer.parseInt(hex.substring(k, k + 2), 16));
            return out.toByteArray();
        }
        for (int depth = 0; ; ) {
            char c = s.charAt(++i);
            if (c == '\\') {
                c = s.charAt(++i);
                int digits = 0, value = 0;
                for (; digits < 3 && c >= '0' && c <= '7'; c = s.charAt(++i), digits++) value = value * 8 + c - '0';
                if (digits > 0) {
                    out.write(value);
                    i--;
                } else if (c == '\r' || c == '\n') {
                    if (c == '\r' && s.charAt(i + 1) == '\n') i++;
                } else {
                    int escape = "nrtbf".indexOf(c);
                    out.write(escape < 0 ? c : "\n\r\t\b\f".charAt(escape));
                }
                continue;
            }
            if (c == ')' && depth-- == 0) return out.toByteArray();
            if (c == '(') depth++;
            if (c == '\r') {
                if (s.charAt(i + 1) == '\n') i++;
                c = '\n';
            }
            out.write(c);
        }
    }
}
