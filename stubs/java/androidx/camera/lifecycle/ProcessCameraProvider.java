// Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider): binds use cases to the device's single
// stand-in camera for a lifecycle. The camera runs for a bound use case while its lifecycle is at least started;
// a destroyed lifecycle unbinds its use cases.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final StandInCamera camera = new StandInCamera();
    private final Map<UseCase, LifecycleOwner> boundUseCases = new HashMap<>();
    private final Map<LifecycleOwner, OwnerWatch> watches = new HashMap<>();

    private ProcessCameraProvider() {
    }

    /** The process-wide provider, in an already completed future. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // The future is already complete here. CameraX may finish setting up the provider later,
        // so listeners on its future can run after a delay.
        return new DoneFuture<>(INSTANCE);
    }

    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Cannot bind use cases to a destroyed lifecycle");
        }
        for (UseCase useCase : useCases) {
            LifecycleOwner boundOwner = boundUseCases.get(useCase);
            if (boundOwner != null && boundOwner != owner) {
                throw new IllegalStateException("Use case already bound to a different lifecycle");
            }
        }
        OwnerWatch watch = watches.get(owner);
        for (UseCase useCase : useCases) {
            if (boundUseCases.put(useCase, owner) == null && watch != null) {
                useCase.setCameraRunning(watch.started);
            }
        }
        if (watch == null) {
            // Adding the observer replays the lifecycle's events so far, which starts the camera if due.
            watch = new OwnerWatch();
            watches.put(owner, watch);
            owner.getLifecycle().addObserver(watch);
        }
        return camera;
    }

    public synchronized void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            LifecycleOwner owner = boundUseCases.remove(useCase);
            if (owner != null) {
                useCase.setCameraRunning(false);
                if (!boundUseCases.containsValue(owner)) {
                    owner.getLifecycle().removeObserver(watches.remove(owner));
                }
            }
        }
    }

    private synchronized void onLifecycleEvent(LifecycleOwner owner, OwnerWatch watch, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            unbind(useCasesOf(owner).toArray(new UseCase[0]));
            return;
        }
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
            watch.started = event == Lifecycle.Event.ON_START;
            for (UseCase useCase : useCasesOf(owner)) {
                useCase.setCameraRunning(watch.started);
            }
        }
    }

    private List<UseCase> useCasesOf(LifecycleOwner owner) {
        List<UseCase> useCases = new ArrayList<>();
        for (Map.Entry<UseCase, LifecycleOwner> entry : boundUseCases.entrySet()) {
            if (entry.getValue() == owner) {
                useCases.add(entry.getKey());
            }
        }
        return useCases;
    }

    private final class OwnerWatch implements LifecycleEventObserver {
        boolean started;

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            onLifecycleEvent(source, this, event);
        }
    }

    private static final class StandInCamera implements Camera, CameraControl {
        private boolean torch;

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        /**
         * This only records the flag and lights no torch. Unlike CameraX, whose enableTorch
         * returns a ListenableFuture, nothing reports completion.
         */
        @Override
        public synchronized void enableTorch(boolean torch) {
            this.torch = torch;
        }
    }

    private static final class DoneFuture<V> implements ListenableFuture<V> {
        private final V value;

        DoneFuture(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
