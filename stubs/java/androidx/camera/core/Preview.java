// Stand-in for CameraX (androidx.camera.core.Preview): the use case that shows the camera picture. The stand-in
// camera draws no preview, so its settings and surface provider are accepted and not used.
package androidx.camera.core;

public final class Preview extends UseCase {
    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    /** Where the preview would be drawn (a PreviewView gives one). */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
