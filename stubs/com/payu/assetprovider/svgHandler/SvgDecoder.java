// Stand-in for PayU asset provider's SVG decoder (not served): reads the root element's width and
// height and gives a picture of that size (the shapes themselves are not drawn).
package com.payu.assetprovider.svgHandler;

import android.graphics.Picture;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SvgDecoder {
    private final int width;
    private final int height;

    private SvgDecoder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static SvgDecoder parse(InputStream in) throws IOException {
        String svg = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return new SvgDecoder(size(svg, "width"), size(svg, "height"));
    }

    private static int size(String svg, String name) throws IOException {
        Matcher m = Pattern.compile("<svg[^>]*\\s" + name + "=\"([0-9.]+)").matcher(svg);
        if (!m.find()) {
            throw new IOException("SVG without " + name);
        }
        return Math.round(Float.parseFloat(m.group(1)));
    }

    public Picture toPicture() {
        Picture picture = new Picture();
        picture.beginRecording(width, height);
        picture.endRecording();
        return picture;
    }
}
