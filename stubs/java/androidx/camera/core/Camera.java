// Stand-in for CameraX (androidx.camera.core.Camera): the camera that use cases were bound to.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
