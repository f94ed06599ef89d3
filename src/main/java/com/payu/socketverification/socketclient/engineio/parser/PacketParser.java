/*
 * Encodes and decodes engine packets and maps the seven type names to the codes 0 to 6 and back. A
 * text packet is one leading code digit followed by the payload string. A binary packet is the
 * code as its first byte followed by the raw bytes. Any decoding failure returns the shared
 * ERROR_PACKET, while encoding passes its result to a PacketCallback instead of returning it.
 */
package com.payu.socketverification.socketclient.engineio.parser;

import com.payu.socketverification.socketclient.client.Utf8Codec;
import com.payu.socketverification.socketclient.utf8.Utf8Exception;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class PacketParser {
    /**
     * Digit count of Integer.MAX_VALUE, which is 10.
     */
    public static final int MAX_INT_LENGTH = String.valueOf(Integer.MAX_VALUE).length();
    public static final HashMap<String, Integer> TYPE_CODES = new HashMap<String, Integer>() {
        {
            put("open", 0);
            put("close", 1);
            put("ping", 2);
            put("pong", 3);
            put("message", 4);
            put("upgrade", 5);
            put("noop", 6);
        }
    };
    /**
     * Reverse of TYPE_CODES, mapping each code to its name; the static block below fills it.
     */
    public static final HashMap<Integer, String> TYPE_NAMES = new HashMap();
    /**
     * The single instance returned for every decode failure.
     */
    public static PacketData<String> ERROR_PACKET;

    /*
         static initializer
    */
    static {
        // Static initializers run in textual order, so TYPE_CODES is already filled when this loop
        // runs.
        for (Map.Entry<String, Integer> entry : TYPE_CODES.entrySet()) {
            TYPE_NAMES.put(entry.getValue(), entry.getKey());
        }

        ERROR_PACKET = new PacketData<>("error", "parser error");
    }

    /**
     * Receives the encoded packet, which is a byte[] for binary payloads and a String otherwise.
     */
    public interface PacketCallback<T> {
        void accept(Serializable data);
    }

    /**
     * Reads the type from the first char before any UTF-8 decoding; for example, "4hello" gives
     * "message" with data "hello", and "2" gives "ping" with null data.
     */
    public static PacketData<String> decodePacket(String data, boolean utf8decode) {
        int type = -1;
        try {
            // An empty string throws StringIndexOutOfBoundsException here, which leaves type at -1
            // so that the range check below rejects it.
            type = Character.getNumericValue(data.charAt(0));
        } catch (IndexOutOfBoundsException ignored) {
        }

        if (utf8decode) {
            try {
                data = Utf8Codec.decode(data);
            } catch (Utf8Exception e) {
                return ERROR_PACKET;
            }
        }

        // Codes run from 0 to 6, so the map size of 7 is the exclusive bound; a letter such as 'a'
        // has numeric value 10 and is rejected.
        if (type < 0 || type >= TYPE_NAMES.size()) {
            return ERROR_PACKET;
        }

        if (data.length() > 1) {
            return new PacketData<>(TYPE_NAMES.get(type), data.substring(1));
        } else {
            return new PacketData<>(TYPE_NAMES.get(type), null);
        }
    }

    /**
     * The first byte is the type code and the rest is the payload; for example, {4, 0x41, 0x42}
     * gives "message" with {0x41, 0x42}, and an unknown code gives a null type.
     */
    public static PacketData<byte[]> decodeBinaryPacket(byte[] data) {
        byte type = data[0];

        byte[] intArray = new byte[data.length - 1];
        System.arraycopy(data, 1, intArray, 0, intArray.length);

        return new PacketData<>(TYPE_NAMES.get((int) type), intArray);
    }

    public static void encodePacket(PacketData packet, boolean utf8CodecRequired, PacketCallback callBack) throws Utf8Exception {
        // Binary payloads skip UTF-8 handling and only get the type code prepended as a byte.
        if (packet.data instanceof byte[]) {
            byte[] data = (byte[]) packet.data;
            byte[] intArray = new byte[data.length + 1];
            intArray[0] = TYPE_CODES.get(packet.type).byteValue();
            System.arraycopy(data, 0, intArray, 1, data.length);
            callBack.accept(intArray);
            return;
        }

        // The text form starts with the decimal code; for example, "message" becomes "4".
        String result = String.valueOf(TYPE_CODES.get(packet.type));

        if (packet.data != null) {
            String payload;
            if (utf8CodecRequired) {
                // UTF-8 encode the payload, writing one char per encoded byte
                int[] codePoints = Utf8Codec.toCodePoints(String.valueOf(packet.data));
                StringBuilder encoded = new StringBuilder();
                for (int codePoint : codePoints) {
                    StringBuilder bytes = new StringBuilder();
                    // One-byte range: code points below 0x80 are copied unchanged.
                    if ((codePoint & ~0x7f) == 0) {
                        bytes.append(Character.toChars(codePoint));
                    } else {
                        if ((codePoint & ~0x7ff) == 0) {
                            // Example: 'é' (0xE9) gives the lead byte 0xE9>>6&0x1f|0xc0 = 0xC3,
                            // and the final step below adds 0xE9&0x3f|0x80 = 0xA9.
                            bytes.append(Character.toChars(codePoint >> 6 & 0x1f | 0xc0));
                        } else if ((~0xffff & codePoint) == 0) {
                            // Three-byte code points are first passed to Utf8Codec.checkCodePoint,
                            // and any Utf8Exception it raises propagates out of encodePacket.
                            Utf8Codec.checkCodePoint(codePoint);
                            bytes.append(Character.toChars(codePoint >> 12 & 0xf | 0xe0));
                            bytes.append(Character.toChars(codePoint >> 6 & 0x3f | 0x80));
                        } else if ((~0x1fffff & codePoint) == 0) {
                            bytes.append(Character.toChars(codePoint >> 18 & 7 | 0xf0));
                            bytes.append(Character.toChars(codePoint >> 12 & 0x3f | 0x80));
                            bytes.append(Character.toChars(codePoint >> 6 & 0x3f | 0x80));
                        }
                        // Every multi-byte form ends with the low six bits as a continuation byte,
                        // appended after the lead byte and any middle bytes.
                        bytes.append(Character.toChars(codePoint & 0x3f | 0x80));
                    }
                    encoded.append(bytes.toString());
                }
                payload = encoded.toString();
            } else {
                payload = String.valueOf(packet.data);
            }
            result += payload;
        }

        // A null payload yields only the code digit; for example, a ping becomes "2".
        callBack.accept(result);
    }
}
