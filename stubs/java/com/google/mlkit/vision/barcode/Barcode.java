// Stand-in for ML Kit (com.google.mlkit.vision.barcode.Barcode): one barcode found in an image.
package com.google.mlkit.vision.barcode;

public final class Barcode {
    private final String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The text encoded in the barcode. */
    public String getRawValue() {
        return rawValue;
    }
}
