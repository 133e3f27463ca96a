package quran;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One surah of the quran-json data, packed in the jar as /surah/N.json: its Latin name and each
 * ayah's Arabic text and Indonesian translation.
 */
final class Surah {

    final int number;
    final String name;
    final String[] text;
    final String[] translation;

    /** The surah, or null when number is not 1..114. */
    static Surah load(int number) {
        if (number < 1 || number > 114) return null;
        return new Surah(number, read("/surah/" + number + ".json"));
    }

    private Surah(int number, String json) {
        this.number = number;
        int[] pos = new int[1];
        name = next(json, "transliteration", pos);
        int count = Integer.parseInt(next(json, "total_verses", pos));
        text = new String[count];
        translation = new String[count];
        for (int i = 0; i < count; i++) {
            text[i] = next(json, "text", pos);
            translation[i] = next(json, "translation", pos);
        }
    }

    /** The value of the next "key" at or after pos[0], a string (escapes \" and \\) or a number. */
    private static String next(String json, String key, int[] pos) {
        int at = json.indexOf("\"" + key + "\":", pos[0]) + key.length() + 3;
        if (json.charAt(at) != '"') {
            pos[0] = json.indexOf(',', at);
            return json.substring(at, pos[0]);
        }
        StringBuffer value = new StringBuffer();
        for (at++; json.charAt(at) != '"'; at++) {
            if (json.charAt(at) == '\\') at++;
            value.append(json.charAt(at));
        }
        pos[0] = at + 1;
        return value.toString();
    }

    static String read(String resource) {
        try {
            InputStream in = Surah.class.getResourceAsStream(resource);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
