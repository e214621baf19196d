// Stand-in for CameraX (androidx.camera.core.ImageProxy): a frame handed to an ImageAnalysis analyzer. The next
// frame comes only after this one is closed.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
