// Stand-in for CameraX (androidx.camera.core.CameraSelector): which camera to use. The stand-in device has a
// single camera, which every selector picks.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    private CameraSelector() {
    }

    public static final class Builder {
        /** Accepted; the single stand-in camera serves every lens facing. */
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
