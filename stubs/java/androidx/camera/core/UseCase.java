// Stand-in for CameraX (androidx.camera.core.UseCase): base of what can be bound to the camera.
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }

    /**
     * Stand-in hook, called by ProcessCameraProvider: the camera runs for this use case (bound, and its
     * lifecycle at least started) or stops.
     */
    public void setCameraRunning(boolean running) {
    }
}
