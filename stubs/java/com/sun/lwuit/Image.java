/*
 * Stand-in for LWUIT's com.sun.lwuit.Image (LWUIT is served by no registry): wraps a MIDP image.
 */
package com.sun.lwuit;

import java.io.IOException;
import java.io.InputStream;

/**
 * An immutable image, or a mutable one to draw on.
 */
public class Image {
    final javax.microedition.lcdui.Image image;

    Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public static Image createImage(InputStream stream) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(stream));
    }

    public static Image createImage(byte[] bytes, int offset, int len) {
        return new Image(javax.microedition.lcdui.Image.createImage(bytes, offset, len));
    }

    public static Image createImage(int width, int height) {
        return new Image(javax.microedition.lcdui.Image.createImage(width, height));
    }

    public static Image createImage(int[] argb, int width, int height) {
        return new Image(javax.microedition.lcdui.Image.createRGBImage(argb, width, height, true));
    }

    public Graphics getGraphics() {
        return new Graphics(image.getGraphics());
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /**
     * @return a new image of the given size, sampled from this one
     */
    public Image scaled(int width, int height) {
        int w = getWidth();
        int h = getHeight();
        if (width <= 0 || height <= 0 || (width == w && height == h)) {
            return this;
        }
        int[] src = new int[w * h];
        image.getRGB(src, 0, w, 0, 0, w, h);
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sy = y * h / height;
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = src[sy * w + x * w / width];
            }
        }
        return createImage(dst, width, height);
    }

    /**
     * @return a new image of the given height, keeping the aspect ratio
     */
    public Image scaledHeight(int height) {
        return scaled(Math.max(1, getWidth() * height / Math.max(1, getHeight())), height);
    }
}
