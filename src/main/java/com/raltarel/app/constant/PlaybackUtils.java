/*
 * Groups stateless static helpers for the player. These include ExoPlayer data-source factories
 * that send the app's user agent and optional headers, AES-CBC decryption and encryption of link
 * strings, and time and date formatting. The payload parsers take the third "_" part of a token,
 * add 200000, and pass "0_0_<sum>" to buildIvKey and buildCipherKey, whose 16-character results
 * key decryptAes. The decrypted JSON is then mapped into a QualityModel with Gson. The last two
 * methods check for a local file or open one.
 */
package com.raltarel.app.constant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.raltarel.app.R;
import com.raltarel.app.model.BitrateUrlsItem;
import com.raltarel.app.model.LinkItem;
import com.raltarel.app.model.QualityModel;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackUtils {
    /**
     * Matches 1 to 256 local characters, an "@", a first domain label of 1 to 65 characters
     * starting with a letter or digit, and at least one more dot-prefixed label of 1 to 26
     * characters.
     */
    public static final Pattern emailPattern = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
    );

    /**
     * Creates a DataSource.Factory using DefaultHttpDataSource.
     */
    public static DefaultDataSource.Factory createDataSourceFactory(Context context) {
        // The user agent is built from the app_name string resource.
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name)));
        return new DefaultDataSource.Factory(context, httpFactory);
    }

    /**
     * Creates a DataSource.Factory using DefaultHttpDataSource with custom headers.
     */
    public static DefaultDataSource.Factory createDataSourceFactoryWithHeaders(Context context, HashMap<String, String> headers) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name)));
        // Headers are copied into a new map, so later changes to the caller's map do not reach
        // this factory.
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.putAll(headers);
        httpFactory.setDefaultRequestProperties(headerMap);
        return new DefaultDataSource.Factory(context, httpFactory);
    }


    /**
     * This method decrypt encrypted link using AES encryption
     * @param encryptedString string value to decrypt; the part before the first ":" is decrypted
     * @param secretKey key value to decrypt
     * @param ivKey iv key value to decrypt
     * @return decrypted string value
     */
    public static String decryptAes(String encryptedString, String secretKey, String ivKey) {
        try {
            // Only the part before the first ":" is used, so "abc==:xyz" decrypts "abc==". For ""
            // or ":::" every part is empty, count falls to zero, and indexing [0] throws, which is
            // rethrown as RuntimeException.
            List<String> parts = new kotlin.text.Regex(":").split(encryptedString, 0);
            // Trailing empty parts are dropped
            int count = parts.size();
            while (count > 0 && parts.get(count - 1).isEmpty()) {
                count--;
            }
            String substring = parts.subList(0, count).toArray(new String[0])[0];
            Charset charset = kotlin.text.Charsets.UTF_8;
            // In UTF-8 the IV must be exactly 16 bytes and the key 16, 24 or 32 bytes, or init
            // fails.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivKey.getBytes(charset));
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(Charset.forName("UTF-8")), "AES");
            // With NoPadding the input must be whole 16-byte blocks, and any fill bytes the sender
            // added stay in the returned text; the parsers below trim the result.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            // The input is decoded with Base64 flag 1 (NO_PADDING). Any failure here, such as bad
            // Base64, a wrong key size or a cipher error, is wrapped in RuntimeException.
            return new String(cipher.doFinal(Base64.decode(substring, 1)), charset);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This method encrypt link using AES encryption
     * @param secretKey secret key value to encrypt
     * @param ivaKey iv key value to encrypt
     * @param link string value to encrypt
     * @return encrypted string value
     */
    public static String encryptAes(String secretKey, String ivaKey, String link) {
        try {
            byte[] iv = ivaKey.getBytes(Charset.forName("UTF-8"));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            // For example, "abc" becomes "abc" followed by thirteen "0"s, and a 20-character key
            // keeps its first 16 characters. Length is counted in chars, so non-ASCII characters
            // can produce more than 16 UTF-8 bytes, and init then fails.
            String newKey = secretKey;
            // Ensure the key is exactly 16 characters
            if (newKey.length() < 16) {
                int paddingLength = 16 - newKey.length();
                for (int i = 0; i < paddingLength; i++) {
                    newKey += "0";
                }
            } else if (newKey.length() > 16) {
                newKey = newKey.substring(0, 16); // Truncate if longer than 16
            }

            byte[] keyBytes = newKey.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

            // PKCS5 padding accepts a link of any length; the IV must still be 16 bytes.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            byte[] encrypted = cipher.doFinal(link.getBytes(Charset.forName("UTF-8")));
            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns "00" for 0, "0" plus the digit for 1 to 9, and the plain number otherwise: 7 gives
     * "07", 42 gives "42" and 123 gives "123".
     */
    public static String padTwoDigits(long v) {
        if (v == 0) {
            return "00";
        } else if (v / 10 == 0) {
            return "0" + v;
        }
        return String.valueOf(v);
    }

    public static String normalizeMeridiem(String value) {
        // Replaces every lowercase "am" and "pm" anywhere in the string, case-sensitively, so
        // "10:05 am" becomes "10:05 AM".
        return StringsKt.replace(StringsKt.replace(value, "am", "AM", false), "pm", "PM", false);
    }

    /**
     * Converts milliseconds into "hh : mm : ss" format
     */
    public static String formatHoursMinutesSeconds(long millis) {
        // Hours wrap at 24, so 90,061,000 ms (25 h 1 m 1 s) gives "01 : 01 : 01".
        long second = (int) (millis / 1000) % 60;
        long minute = (millis / (1000 * 60)) % 60;
        long hour = (millis / (1000 * 60 * 60)) % 24;

        return padTwoDigits(hour) + " : " + padTwoDigits(minute) + " : " + padTwoDigits(second);
    }

    /**
     * Format seconds to HH:MM:SS.
     */
    public static String formatSecondsAsClock(int totalSeconds) {
        // For example, 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05"; hours of 100 or
        // more print in full.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds - (hours * 3600)) / 60;
        int seconds = totalSeconds - (hours * 3600) - (minutes * 60);

        String clock = (hours < 10 ? "0" : "") + hours + ":";
        if (minutes < 10) {
            clock += "0";
        }
        clock += minutes + ":";
        if (seconds < 10) {
            clock += "0";
        }
        clock += seconds;

        return clock;
    }


    public static String formatDurationMillis(long millis) {
        // Zero and negative values give all zeros. Hours do not wrap, so 90,061,000 ms gives
        // "25:01:01"; minutes and seconds are what remains after whole hours and whole minutes.
        if (millis < 1) {
            return "00:00:00";
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millis),
                    TimeUnit.MILLISECONDS.toMinutes(millis) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            );
        }
    }

    /**
     * Builds a 16-character key from the third "_"-separated part of the token
     * @param token token value
     * @return key built from the token
     */
    public static String buildCipherKey(String token){
        //Splits a string into substrings and returns list of substrings
        String new_key = "";
        // Trailing empty parts are dropped, as in decryptAes. The token needs at least three
        // parts, and its third part needs at least 16 characters that are all digits 0–9;
        // otherwise an index exception or NumberFormatException escapes uncaught.
        List<String> parts = new kotlin.text.Regex("_").split(token, 0);
        int count = parts.size();
        while (count > 0 && parts.get(count - 1).isEmpty()) {
            count--;
        }
        String[] strings = parts.subList(0, count).toArray(new String[0]);
        for (char split :
                strings[2].substring(0, 16).toCharArray()) {
            char[] chars = StringsKt.replace("?/:><{}@#Vjekl/4", "/:", "\\:", false).toCharArray();
            // Each digit is used as an index into the character table after its one replacement,
            // so the key is always 16 characters long and the same token always gives the same
            // key.
            new_key = new StringBuilder(new_key).append(chars[Integer.parseInt(String.valueOf(split))]).toString();
        }
        return new_key;
    }

    /**
     * Builds the same kind of key as {@link #buildCipherKey(String)} from the built-in default value
     * @return default key
     */
    public static String buildDefaultCipherKey(){
        //Splits a string into substrings and returns list of substrings
        String str = "1601253263025021";
        String new_key = "";
        // The built-in value contains no "_", so its single part is used whole and the result is
        // the same on every call.
        List<String> parts = new kotlin.text.Regex("_").split(str, 0);
        int count = parts.size();
        while (count > 0 && parts.get(count - 1).isEmpty()) {
            count--;
        }
        String[] strings = parts.subList(0, count).toArray(new String[0]);
        for (char split :
                strings[0].substring(0, 16).toCharArray()) {
            char[] chars = StringsKt.replace("?/:><{}@#Vjekl/4", "/:", "\\:", false).toCharArray();
            new_key = new StringBuilder(new_key).append(chars[Integer.parseInt(String.valueOf(split))]).toString();
        }
        return new_key;
    }

    /**
     * Builds a 16-character key from the third "_"-separated part of the token with a second character table
     * @param token token value
     * @return key built from the token
     */
    public static String buildIvKey(String token){
        //Splits a string into substrings and returns list of substrings
        String new_key = "";
        List<String> parts = new kotlin.text.Regex("_").split(token, 0);
        int count = parts.size();
        while (count > 0 && parts.get(count - 1).isEmpty()) {
            count--;
        }
        String[] strings = parts.subList(0, count).toArray(new String[0]);
        // Follows the same input rules as buildCipherKey, but the digits index a different
        // character table.
        for (char split :
                strings[2].substring(0, 16).toCharArray()) {
            char[] chars = "!*@#)($^%1fgv&C=".toCharArray();
            new_key = new StringBuilder(new_key).append(chars[Integer.parseInt(String.valueOf(split))]).toString();
        }
        return new_key;
    }

    /**
     * Builds the same kind of key as {@link #buildIvKey(String)} from the built-in default value
     * @return default key
     */
    public static String buildDefaultIvKey(){
        //Splits a string into substrings and returns list of substrings
        String str = "1601253263025021";
        String new_key = "";
        List<String> parts = new kotlin.text.Regex("_").split(str, 0);
        int count = parts.size();
        while (count > 0 && parts.get(count - 1).isEmpty()) {
            count--;
        }
        String[] strings = parts.subList(0, count).toArray(new String[0]);
        // The built-in value has no "_", so the single part is used whole and this method returns
        // the same key every call.
        for (char split :
                strings[0].substring(0, 16).toCharArray()) {
            char[] chars = "!*@#)($^%1fgv&C=".toCharArray();
            new_key = new StringBuilder(new_key).append(chars[Integer.parseInt(String.valueOf(split))]).toString();
        }
        return new_key;
    }

    /**
     * this method set simple date time formate
     * @param milliseconds milliseconds value
     * @return simple date time value
     */
    public static String formatDateTime(long milliseconds) {
        String formattedDate;
        try {
            // Uses the default locale and time zone and a 12-hour clock with an AM/PM marker,
            // creating a new formatter on each call. On any exception the exception's text is
            // returned in place of a date.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
            formattedDate = formatter.format(new Date(milliseconds));
        } catch (Exception e) {
            formattedDate = String.valueOf(e);
        }
        return formattedDate;
    }

    /**
     * This method decrypt mpd link and set into [QualityModel]
     */
    public static QualityModel parseMpdQualities(String token, String link) throws JSONException {
        QualityModel qualityModel = new QualityModel();
        //Splits a string into substrings and returns list of substrings
        List<String> tokenParts = StringsKt.split(token, new String[]{"_"}, false, 0);
        String[] strings = tokenParts.toArray(new String[0]);
        long currentDateTime = Long.parseLong(strings[2]);
        // The sum becomes the third part of a new "0_0_" string, so it still needs 16 or more
        // digits for the key builders; for example, "1000000000000000" becomes
        // "0_0_1000000000200000".
        long secretTime = currentDateTime + 200000;
        String keyToBuildCipherKey = "0_0_" + secretTime;
        //Decrypt Url by keys
        String decryptedData = StringsKt.trim((CharSequence) decryptAes(link,buildIvKey(keyToBuildCipherKey), buildCipherKey(keyToBuildCipherKey))).toString();
        if (!decryptedData.isEmpty()) {
            JSONObject jsonObject = new JSONObject(decryptedData);
            // Only "1" sets the mpd flag; any other value leaves the model's default in place.
            if (jsonObject.optString("content_type").equals("1")){
                qualityModel.setMpd(true);
            }
            JSONArray jsonArray = jsonObject.optJSONArray("download");
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<BitrateUrlsItem> downloadArray = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array entry is re-serialized and mapped to BitrateUrlsItem by Gson. The
                    // same list is set on every pass, so the model ends up holding all entries; a
                    // missing or empty "download" array sets no list.
                    BitrateUrlsItem item = (BitrateUrlsItem) new Gson().fromJson(jsonArray.get(i).toString(), BitrateUrlsItem.class);
                    downloadArray.add(item);
                    qualityModel.setBitrateUrls(downloadArray);
                }
            }
        }
        return qualityModel;
    }


    /**
     * This method decrypt link and set into [QualityModel]
     */
    public static QualityModel parseLinkQualities(String token, String link) throws JSONException {
        QualityModel qualityModel = new QualityModel();
        //Splits a string into substrings and returns list of substrings
        List<String> tokenParts = StringsKt.split(token, new String[]{"_"}, false, 0);
        String[] strings = tokenParts.toArray(new String[0]);
        long currentDateTime = Long.parseLong(strings[2]);
        long secretTime = currentDateTime + 200000;
        String keyToBuildCipherKey = "0_0_" + secretTime;
        //Decrypt Url by keys
        String decryptedData = StringsKt.trim((CharSequence) decryptAes(link,buildIvKey(keyToBuildCipherKey), buildCipherKey(keyToBuildCipherKey))).toString();
        if (!decryptedData.isEmpty()) {
            JSONObject jsonObject = new JSONObject(decryptedData);
            // "1" sets mpd and content type "1", and "2" sets m3u8 and content type "2"; any other
            // value leaves all three untouched.
            if (jsonObject.optString("content_type").equals("1")){
                qualityModel.setMpd(true);
                qualityModel.setM3u8(false);
                qualityModel.setContentType("1");
            }else if (jsonObject.optString("content_type").equals("2")){
                qualityModel.setMpd(false);
                qualityModel.setM3u8(true);
                qualityModel.setContentType("2");
            }
            JSONArray jsonArray = jsonObject.optJSONArray("link");
            if (jsonArray != null && jsonArray.length() > 0) {
                // The token is set only when "link" holds at least one entry.
                qualityModel.setToken(jsonObject.optString("token"));
                ArrayList<LinkItem> downloadArray = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    LinkItem item = (LinkItem) new Gson().fromJson(jsonArray.get(i).toString(), LinkItem.class);
                    downloadArray.add(item);
                    qualityModel.setLink(downloadArray);
                }
            }
        }
        return qualityModel;
    }

    /**
     * This method returns true if local copy exists for given file name
     *
     * @param context context
     * @param filename file name
     * @return true if local copy exists for given file name
     */
    public static boolean hasLocalCopy(Context context, String filename){
        File file;
        // This is the app-specific external Pictures folder; it is null when external storage is
        // unavailable, and then the method returns false.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if ((folder != null && folder.exists())) {
            file = new File(folder, filename);
            return file.exists();
        }else {
            return false;
        }
    }

    /**
     * This method open file using other sources if available
     *
     * @param context context
     * @param filename file name with directory
     */
    public static void openWithChooser(Context context, String filename){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // filename is parsed as a full URI, not as a path inside the folder checked above, and no
        // MIME type is set. The intent is started without FLAG_ACTIVITY_NEW_TASK, so the context
        // is expected to be an Activity.
        intent.setData(Uri.parse(filename));
        context.startActivity(Intent.createChooser(intent, "Open with"));
    }

}
