package gallero.ui.workflow

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import gallero.ui.Screens
import io.gallero.sdk.R
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.ui.entity.workflow.BarCodeWorkflowStepResult
import io.gallero.sdk.ui.entity.workflow.DisabilityCertificateWorkflowStepResult
import io.gallero.sdk.ui.entity.workflow.MachineReadableZoneWorkflowStepResult
import io.gallero.sdk.ui.entity.workflow.PayFormWorkflowStepResult
import io.gallero.sdk.ui.entity.workflow.ScanBarCodeWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanDisabilityCertificateWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanDocumentPageWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanMachineReadableZoneWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanPayFormWorkflowStep
import io.gallero.sdk.ui.entity.workflow.Workflow
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError
import io.gallero.sdk.ui.entity.workflow.WorkflowStepResult
import io.gallero.sdk.ui.view.workflow.WorkflowCameraFragment
import io.gallero.sdk.ui.view.workflow.WorkflowCameraView
import io.gallero.sdk.ui.view.workflow.WorkflowScannerActivity
import io.gallero.sdk.ui.view.workflow.camera.WorkflowFrameHandler
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfiguration
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Running a workflow of a document page and a barcode. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WorkflowScannerTest {
    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun goesThroughBothStepsAndStaysOnAStepWhoseValidationFails() {
        val page = ScanDocumentPageWorkflowStep("Page", "Scan the page")
        val barcode = ScanBarCodeWorkflowStep("Code", "Scan the code", listOf(BarcodeFormat.QR_CODE))
        val activity = start(Workflow(listOf(page, barcode)))
        val presenter = activity.presenter()

        // behind the licence check of WorkflowFrameHandler: the taken picture, then the barcode it read in a frame
        presenter.pageSnapped(pageJpeg(), 0)
        Screens.await { presenter.stepsCache.currentStep == barcode }
        // the view's camera, once open, hands it each processing flag: the shutter is back when the picture is processed
        val view = activity.findViewById<WorkflowCameraView>(R.id.workflowCameraView)
        view.updatePictureProcessing(true)
        view.updatePictureProcessing(false)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.shutterBtn).visibility)
        val item = BarcodeItem("https://lanvalin.example", ByteArray(0), null, BarcodeFormat.QR_CODE, null, null, null)
        presenter.onNewDetectionResult(WorkflowFrameHandler.DetectedFrameData(
            workflowStepResult = BarCodeWorkflowStepResult(barcode, barcodeResults = BarcodeScanningResult(listOf(item)))))
        Screens.await { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val results = shadowOf(activity).resultIntent.getParcelableArrayListExtra<WorkflowStepResult>(WorkflowScannerActivity.WORKFLOW_RESULT_EXTRA)!!
        assertEquals(listOf<WorkflowStep>(page, barcode), results.map { it.step })
        assertEquals(true, results[0].capturedPage != null)
        assertEquals("https://lanvalin.example", (results[1] as BarCodeWorkflowStepResult).barcodeResults!!.barcodeItems[0].text)

        val strict = ScanDocumentPageWorkflowStep("Page", "Scan the page", workflowStepValidation = { WorkflowStepError("Not a page") })
        val refusing = start(Workflow(listOf(strict, barcode)))
        refusing.presenter().pageSnapped(pageJpeg(), 0)
        Screens.await { ShadowDialog.getLatestDialog() != null }
        assertEquals("Not a page", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowLooper.idleMainLooper()
        assertEquals(strict, refusing.presenter().stepsCache.currentStep)
        assertFalse(refusing.isFinishing)
    }

    @Test
    fun theSdksRecognizersScanTheirStepsTakenPictures() {
        val steps = listOf(
            ScanMachineReadableZoneWorkflowStep("Passport", "Scan the zone", wantsCapturedPage = true),
            ScanPayFormWorkflowStep("Pay form", "Scan the form", wantsCapturedPage = true),
            ScanDisabilityCertificateWorkflowStep("Certificate", "Scan the certificate", wantsCapturedPage = true))
        val activity = start(Workflow(steps))
        val presenter = activity.presenter()
        steps.forEach { step ->
            presenter.pageSnapped(pageJpeg(), 0)
            Screens.await { presenter.stepsCache.currentStep != step || activity.isFinishing }
        }
        Screens.await { activity.isFinishing }

        val results = shadowOf(activity).resultIntent.getParcelableArrayListExtra<WorkflowStepResult>(WorkflowScannerActivity.WORKFLOW_RESULT_EXTRA)!!
        assertEquals(listOf(MachineReadableZoneWorkflowStepResult::class, PayFormWorkflowStepResult::class, DisabilityCertificateWorkflowStepResult::class),
            results.map { it::class })
        assertEquals(listOf(true, true, true), results.map { it.capturedPage != null })
    }

    /** The scanner, without the camera permission (so no frame reaches the licence check), on its first step. */
    private fun start(workflow: Workflow): WorkflowScannerActivity {
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA)
        val intent = WorkflowScannerActivity.newIntent(application, WorkflowScannerConfiguration(), workflow)
        return Robolectric.buildActivity(WorkflowScannerActivity::class.java, intent).setup().get().also {
            it.presenter().stepsCache.currentStep = workflow.steps.first()
        }
    }

    private fun WorkflowScannerActivity.presenter() =
        (supportFragmentManager.findFragmentByTag("CameraFragmentTAG") as WorkflowCameraFragment).workflowCameraPresenter

    private fun pageJpeg(): ByteArray {
        val picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply {
            drawColor(Color.rgb(30, 30, 40))
            drawRect(90f, 120f, 390f, 520f, Paint().apply { color = Color.rgb(235, 235, 230) })
        }
        return ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
    }
}
