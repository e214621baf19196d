// Stand-in for ML Kit (com.google.mlkit.vision.barcode.BarcodeScanning): gives barcode scanner clients.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
