// Part of the CameraX stand-in: an android.media.Image in YUV_420_888 (the format CameraX analyses) made from the
// pixels of an image file, as a camera frame would hold them.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

final class FrameImage extends Image {
    private final int width;
    private final int height;
    private final long timestamp;
    private final Plane[] planes;

    private FrameImage(int width, int height, byte[] y, byte[] u, byte[] v) {
        this.width = width;
        this.height = height;
        // The timestamp is the time the file was read, taken from System.nanoTime. A camera's
        // Image carries the capture time of the frame instead.
        this.timestamp = System.nanoTime();
        int chromaWidth = (width + 1) / 2;
        this.planes = new Plane[] {new FramePlane(y, width), new FramePlane(u, chromaWidth), new FramePlane(v, chromaWidth)};
        mIsImageValid = true;
    }

    /** Reads a PNG, JPEG, GIF or BMP file into a frame. */
    static FrameImage read(File file) throws IOException {
        BufferedImage picture = ImageIO.read(file);
        if (picture == null) {
            throw new IOException("Not a readable image: " + file);
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] argb = picture.getRGB(0, 0, width, height, null, 0, width);
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] y = new byte[width * height];
        byte[] u = new byte[chromaWidth * chromaHeight];
        byte[] v = new byte[chromaWidth * chromaHeight];
        // Full-range BT.601; each chroma sample is taken from the top-left pixel of its 2x2 block.
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = argb[row * width + col];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                y[row * width + col] = (byte) clamp((77 * r + 150 * g + 29 * b + 128) >> 8);
                if (row % 2 == 0 && col % 2 == 0) {
                    int chroma = (row / 2) * chromaWidth + col / 2;
                    u[chroma] = (byte) clamp(((-43 * r - 85 * g + 128 * b + 128) >> 8) + 128);
                    v[chroma] = (byte) clamp(((128 * r - 107 * g - 21 * b + 128) >> 8) + 128);
                }
            }
        }
        return new FrameImage(width, height, y, u, v);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    // Hidden abstract members of android.media.Image (no @Override: the public SDK does not show them).
    public int getTransform() {
        return 0;
    }

    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        throwISEIfImageIsInvalid();
        return planes.clone();
    }

    @Override
    public void close() {
        mIsImageValid = false;
    }

    private static final class FramePlane extends Plane {
        private final byte[] bytes;
        private final int rowStride;

        FramePlane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes).asReadOnlyBuffer();
        }
    }
}
