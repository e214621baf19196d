// Stand-in for ML Kit (com.google.mlkit.vision.barcode.BarcodeScanner): finds a QR code in an image with ZXing,
// on the client's own background thread, and hands back the barcodes through a play-services Task (whose listeners
// run on the main thread unless given an executor). As an ML Kit client holds its detector, the client holds that
// thread until it is closed.
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class BarcodeScanner implements Closeable {
    private final ExecutorService decoder = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "stand-in barcode decoder");
            thread.setDaemon(true);
            return thread;
        }
    });

    BarcodeScanner() {
    }

    /** Succeeds with the barcodes found (an empty list when none); fails when a code is seen but cannot be read. */
    public Task<List<Barcode>> process(final InputImage image) {
        final TaskCompletionSource<List<Barcode>> completion = new TaskCompletionSource<>();
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    completion.setResult(decode(image));
                } catch (Exception e) {
                    completion.setException(e);
                }
            }
        });
        return completion.getTask();
    }

    /** Releases the client's decoder; a task already started still completes. */
    @Override
    public void close() {
        decoder.shutdown();
    }

    /** Reads the QR code in the image's luminance (its Y plane); QR codes are found at any rotation. */
    static List<Barcode> decode(InputImage image) throws Exception {
        Image media = image.getMediaImage();
        int width = media.getWidth();
        int height = media.getHeight();
        Image.Plane luma = media.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        byte[] pixels = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                pixels[row * width + col] = buffer.get(row * luma.getRowStride() + col * luma.getPixelStride());
            }
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(pixels, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            barcodes.add(new Barcode(result.getText()));
        } catch (NotFoundException noCode) {
            // no QR code in the image: an empty list
        }
        return barcodes;
    }
}
