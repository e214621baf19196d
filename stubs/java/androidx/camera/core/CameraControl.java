// Stand-in for CameraX (androidx.camera.core.CameraControl): controls of a bound camera.
package androidx.camera.core;

public interface CameraControl {
    /** Turns the torch (flash used as a light) on or off. */
    void enableTorch(boolean torch);
}
