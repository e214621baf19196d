// Stand-in for CameraX (androidx.camera.core.ImageInfo): facts about an analysed frame.
package androidx.camera.core;

public interface ImageInfo {
    /** How far the frame must be turned clockwise to be upright. */
    int getRotationDegrees();
}
