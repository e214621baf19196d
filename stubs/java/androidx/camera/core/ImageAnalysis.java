// Stand-in for CameraX (androidx.camera.core.ImageAnalysis): while the camera runs for it, frames are read from
// the image file named by the system property "stubs.camera.frame" and handed to the analyzer on its executor,
// one at a time: the next frame only after the last one was closed. No property or no file: no frames.
package androidx.camera.core;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ImageAnalysis extends UseCase {
    public static final String FRAME_PROPERTY = "stubs.camera.frame";
    private static final long FRAME_INTERVAL_MS = 100;

    private Executor executor;
    private Analyzer analyzer;
    private Thread feed;

    private ImageAnalysis() {
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public synchronized void setCameraRunning(boolean running) {
        if (running && feed == null) {
            feed = new Thread(new Runnable() {
                @Override
                public void run() {
                    feedFrames();
                }
            }, "stand-in camera frames");
            feed.setDaemon(true);
            feed.start();
        } else if (!running && feed != null) {
            feed.interrupt();
            feed = null;
        }
    }

    private void feedFrames() {
        Thread self = Thread.currentThread();
        try {
            while (true) {
                Executor frameExecutor;
                final Analyzer frameAnalyzer;
                synchronized (this) {
                    if (feed != self) {
                        return;
                    }
                    frameExecutor = executor;
                    frameAnalyzer = analyzer;
                }
                final FrameImage image = frameAnalyzer == null ? null : readFrame();
                if (image != null) {
                    final CountDownLatch closed = new CountDownLatch(1);
                    final ImageProxy proxy = new FrameImageProxy(image, closed);
                    try {
                        frameExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                frameAnalyzer.analyze(proxy);
                            }
                        });
                    } catch (RejectedExecutionException executorShutDown) {
                        return;
                    }
                    closed.await();
                }
                Thread.sleep(FRAME_INTERVAL_MS);
            }
        } catch (InterruptedException stopped) {
            // unbound or stopped
        }
    }

    /** The current frame file, read again for each frame; null when there is none or it cannot be read. */
    private static FrameImage readFrame() {
        String name = System.getProperty(FRAME_PROPERTY);
        if (name == null || !new File(name).isFile()) {
            return null;
        }
        try {
            return FrameImage.read(new File(name));
        } catch (IOException unreadable) {
            return null;
        }
    }

    public static final class Builder {
        /** Accepted; frames keep the size of the frame file. */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        /** Accepted; frames are upright (rotation 0). */
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    private static final class FrameImageProxy implements ImageProxy {
        private final FrameImage image;
        private final CountDownLatch closed;

        FrameImageProxy(FrameImage image, CountDownLatch closed) {
            this.image = image;
            this.closed = closed;
        }

        @Override
        public FrameImage getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override
                public int getRotationDegrees() {
                    return 0;
                }
            };
        }

        @Override
        public synchronized void close() {
            if (closed.getCount() > 0) {
                image.close();
                closed.countDown();
            }
        }
    }
}
