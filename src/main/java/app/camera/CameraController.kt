package app.camera

import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.analytics.EventTracker
import app.scanning.camera.CameraHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraController(
    val lifecycleOwner: LifecycleOwner,
    val previewView: PreviewView?
) : KoinComponent {

    // Camera variables
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Stays null until startCamera assigns it.
     */
    var imageCapture: ImageCapture? = null
    /**
     * A single thread, so work submitted here runs one task at a time in order.
     */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Fixed at construction; assigning a preview later does not change it.
     */
    val hasPreview = previewView != null
    val eventTracker: EventTracker by inject()

    /**
     * Creates and configures an image capture instance for the camera.
     *
     * @return A configured [ImageCapture] instance.
     */
    fun createImageCapture() = ImageCapture.Builder().apply {
        // Uses the same fixed size as the analysis use case so that both share one target
        // resolution.
        setTargetResolution(PREVIEW_SIZE)

    }.build()

    /**
     * Creates and configures a camera use case with the fixed target resolution.
     *
     * @return The configured use case.
     */
    fun createImageAnalysis(): ImageAnalysis {
        val options = MutableOptionsBundle.create()
        val builder = ImageAnalysis.Builder(options)
        // The resolution is inserted with optional priority, so the camera may choose a different
        // size if this one is unsupported.
        options.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, Config.OptionPriority.OPTIONAL, PREVIEW_SIZE)
        // Target resolution and target aspect ratio cannot be combined
        require(
            options.retrieveOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, null) == null ||
                options.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null) == null
        ) { "Cannot use both setTargetResolution and setTargetAspectRatio on the same config." }
        // The options bundle is shared with the builder, so the resolution inserted above is
        // carried into the built config.
        return ImageAnalysis(builder.getUseCaseConfig())
    }

    /**
     * Binds the front camera to the lifecycle owner: the preview (when there is a preview view) and
     * a new image capture. The provider is kept in the CameraHelper as the open dual-camera session.
     */
    fun startCamera(provider: ProcessCameraProvider) {
        cameraProvider = provider
        get<CameraHelper>().cameraProvider = provider
        val capture = createImageCapture().also { imageCapture = it }
        provider.unbindAll()
        if (previewView != null) {
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
            provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture)
        } else {
            provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, capture)
        }
    }

    companion object {
        /**
         * The target resolution used for the camera use cases.
         */
        private val PREVIEW_SIZE = Size(1080, 1920)
    }
}
