/*
 * Drives a two-stage passport flow: MRZ recognition results supply the document code and dates
 * that form a PassportNfcKey, and a chip tag is then read with that key. resume registers the
 * presenter as listener, creates the default state once, subscribes to MRZ results and checks NFC
 * availability. The state's step subject gates every handler. A successful MRZ parse moves it to
 * NFC_READY and stores the key, and a tag read moves it through LOADING_DATA to either a
 * navigation event or an error step. All subscriptions share one container that pause clears.
 */
package io.gallero.sdk.ui.view.nfc

import android.net.Uri
import android.nfc.Tag
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.gallero.mrzscanner.model.MRZFieldName
import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.nfcscanner.passport.NFCDatagroupDG1FieldName
import io.gallero.nfcscanner.passport.NFCDatagroupDG2FieldName
import io.gallero.nfcscanner.passport.PassportNfcData
import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType
import io.gallero.sdk.nfcscanner.passport.PassportNfcKey
import io.gallero.sdk.ui.di.BackgroundTaskScheduler
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.mrz.MrzScanningSession
import io.gallero.sdk.ui.view.nfc.entity.Dg1ScanningResult
import io.gallero.sdk.ui.view.nfc.entity.Dg2ScanningResult
import io.gallero.sdk.ui.view.nfc.entity.NfcPassportScanningResult
import io.gallero.sdk.ui.view.nfc.interactor.CheckNfcStateUseCase
import io.gallero.sdk.ui.view.nfc.interactor.NfcPassportException
import io.gallero.sdk.ui.view.nfc.interactor.ProcessNfcTagUseCase
import io.gallero.sdk.ui.view.nfc.interactor.SaveNfcPassportImageUseCase
import io.gallero.sdk.util.log.LoggerProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * The photo callback is optional and, when present, receives the chip image on every successful
 * read, whether or not saving is allowed.
 */
class NfcPassportPresenter @Inject internal constructor(
    private val navigator: Navigator,
    @BackgroundTaskScheduler private val backgroundTaskScheduler: Scheduler,
    private val checkNfcStateUseCase: CheckNfcStateUseCase,
    private val processNfcTagUseCase: ProcessNfcTagUseCase,
    private val saveNfcPassportImageUseCase: SaveNfcPassportImageUseCase,
    private val passportPhotoSaveCallback: PassportPhotoSaveCallback?,
    private val mrzScanningSession: MrzScanningSession
) : CrossViewStatePresenter<INfcPassportView.State, INfcPassportView>(), INfcPassportView.Listener {

    companion object {
        /**
         * Route passed to the navigator when the chip read fails with a license error.
         */
        private const val NAVIGATE_CANCEL_LICENSE_INVALID = "NAVIGATE_CANCEL_LICENSE_INVALID"
        /**
         * Route passed to the navigator when back is pressed while already in the MRZ step.
         */
        private const val NAVIGATE_CANCEL_SNAPPING = "NAVIGATE_CANCEL_SNAPPING"
    }

    /**
     * Starts false, so the chip photo is only written to storage after
     * setSavePhotoImageAllowed(true) has been called before a read completes.
     */
    private var savePhotoImageAllowed: Boolean = false
    /**
     * Parses MRZ date fields such as "05.03.91" as day 5, month 3, with SimpleDateFormat resolving
     * the two-digit year.
     */
    private val inputDateFormat = SimpleDateFormat("dd.MM.yy", Locale.GERMAN)

    /**
     * CompositeDisposable.clear disposes everything held but stays usable, so resume can add new
     * subscriptions after a pause.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Subscriptions are re-created on each resume because pause cleared them, and the NFC state is
     * checked again each time.
     */
    override fun resume(view: INfcPassportView) {
        super.resume(view)

        view.setListener(this)

        // State is only initialised when absent, so a retained step and key survive a pause and
        // resume.
        if (this.state == null) {
            this.updateState(INfcPassportView.State.DEFAULT)
        }
        subscriptions.add(mrzScanningSession.observeMrzScanningResults().subscribe { processMrzResult(it) })
        this.updateNfcState()
    }

    /**
     * Acts only while the step is MRZ, so results that arrive after the key is set are ignored.
     */
    private fun processMrzResult(recognitionResult: MRZRecognitionResult) {

        state?.let { state ->
            if (state.step.value == INfcPassportView.NfcScanStep.MRZ) {
                // Missing fields leave a null, and the result is dropped below.
                val docCode = recognitionResult.fields.firstOrNull { it.name == MRZFieldName.DocumentCode }?.value
                val dob = recognitionResult.fields.firstOrNull { it.name == MRZFieldName.DateOfBirth }?.value
                val doe = recognitionResult.fields.firstOrNull { it.name == MRZFieldName.DateOfExpiry }?.value
                // All three values are required, and an incomplete result leaves the step at MRZ
                // until the next recognition.
                if (docCode != null && dob != null && doe != null) {
                    try {
                        // Either date failing to parse throws before any state changes, so the
                        // step and key stay untouched.
                        val dobDate = inputDateFormat.parse(dob)
                        val doeDate = inputDateFormat.parse(doe)

                        val nfcKey = PassportNfcKey(docCode, dobDate, doeDate)

                        // The step advances first, then the key is published, then the raw MRZ
                        // result is handed to the navigator.
                        state.step.onNext(INfcPassportView.NfcScanStep.NFC_READY)
                        state.nfcKey.onNext(nfcKey)
                        navigator.navigate(MrzProcessed(recognitionResult))
                    } catch (e: ParseException) {
                        // Results with unparseable dates are ignored
                    }
                }
            }
        }
    }

    /**
     * Clearing disposes any in-flight chip read or image save, so their results are not delivered
     * after pause.
     */
    override fun pause() {
        super.pause()
        subscriptions.clear()
    }

    /**
     * An auth error returns to MRZ so a fresh key is built from the next recognition. MRZ stays
     * MRZ, and every other step goes to NFC_READY and keeps the stored key. NFC availability is
     * rechecked afterwards.
     */
    override fun retryClicked() {
        state?.let { state ->
            state.step.onNext(
                when (state.step.value) {
                    INfcPassportView.NfcScanStep.AUTH_ERROR ->
                        INfcPassportView.NfcScanStep.MRZ

                    INfcPassportView.NfcScanStep.MRZ ->
                        INfcPassportView.NfcScanStep.MRZ

                    else ->
                        INfcPassportView.NfcScanStep.NFC_READY
                }
            )

            this.updateNfcState()
        }
    }
    /**
     * There is no observeOn, so the nfcState subject is updated on the background scheduler's
     * thread, and nothing happens when nfcState is null.
     */
    private fun updateNfcState() {
        subscriptions.add(
            checkNfcStateUseCase.checkNfcState()
                .subscribeOn(backgroundTaskScheduler)
                .subscribe { state ->
                    this.state?.let { (it.nfcState?.onNext(state)) }
                })
    }

    /**
     * Returns true in every case. With a null state, the comparison is null != MRZ, the onNext
     * call is skipped and nothing navigates.
     */
    override fun back(): Boolean {
        if (state?.step?.value != INfcPassportView.NfcScanStep.MRZ) {
            state?.step?.onNext(INfcPassportView.NfcScanStep.MRZ)
        } else {
            navigator.navigate(NAVIGATE_CANCEL_SNAPPING)
        }
        return true
    }

    override fun backPressed() {
        back()
    }

    /**
     * Reads run only in NFC_READY or ERROR. LOADING_DATA is set before subscribing, so a second
     * tag during a read is ignored. Without a stored key, the tag is dropped silently.
     */
    fun processNfcTag(tag: Tag) {
        state?.let { state ->
            when (state.step.value) {
                INfcPassportView.NfcScanStep.NFC_READY, INfcPassportView.NfcScanStep.ERROR -> {
                    val key = state.nfcKey.value

                    if (key != null) {
                        state.step.onNext(INfcPassportView.NfcScanStep.LOADING_DATA)

                        subscriptions.add(
                            processNfcTagUseCase.extract(tag, key)
                                .subscribeOn(backgroundTaskScheduler)
                                .subscribe(this::processPassportNfcData, this::processNfcError)
                        )
                    }
                }
                else -> {
                }
            }
        }
    }


    /**
     * Runs on the background scheduler. A save failure goes to processNfcError, so no NfcScanned
     * is emitted in that case.
     */
    private fun processPassportNfcData(passportNfcData: PassportNfcData) {
        val dg2Image = passportNfcData.dg2Image
        passportPhotoSaveCallback?.onImageRetrieved(dg2Image)
        if (dg2Image != null && savePhotoImageAllowed) {
            subscriptions.add(
                saveNfcPassportImageUseCase.saveNfcPassportImage(dg2Image)
                    .subscribe(
                        { imageUri -> navigator.navigate(NfcScanned(passportNfcData.mapResult(imageUri))) },
                        { processNfcError(it) }
                    )
            )
        } else {
            // Used when there is no image or saving is disallowed, in which case the result
            // carries no file Uri.
            navigator.navigate(NfcScanned(passportNfcData.mapResult(null)))
        }
    }

    /**
     * Each field is looked up separately, so any field absent from the chip data becomes null
     * without affecting the others.
     */
    private fun PassportNfcData.mapResult(photoImageUri: Uri?): NfcPassportScanningResult {
        return NfcPassportScanningResult(
            dg1ScanningResult = Dg1ScanningResult(
                documentType = getDg1Item(this, NFCDatagroupDG1FieldName.DocumentType),
                issuingStateOrOrganization = getDg1Item(this, NFCDatagroupDG1FieldName.IssuingStateOrOrganization),
                documentNumber = getDg1Item(this, NFCDatagroupDG1FieldName.DocumentNumber),
                checkDigitDocNumber = getDg1Item(this, NFCDatagroupDG1FieldName.CheckDigitDocNumber),
                optionalData = getDg1Item(this, NFCDatagroupDG1FieldName.OptionalData),
                optionalData2 = getDg1Item(this, NFCDatagroupDG1FieldName.OptionalData2),
                dateOfBirth6Digit = getDg1Item(this, NFCDatagroupDG1FieldName.DateOfBirth6Digit),
                checkDigitDateOfBirth = getDg1Item(this, NFCDatagroupDG1FieldName.CheckDigitDateOfBirth),
                sex = getDg1Item(this, NFCDatagroupDG1FieldName.Sex),
                dateOfExpiry = getDg1Item(this, NFCDatagroupDG1FieldName.DateOfExpiry),
                checkDigitExpiryDate = getDg1Item(this, NFCDatagroupDG1FieldName.CheckDigitExpiryDate),
                nationality = getDg1Item(this, NFCDatagroupDG1FieldName.Nationality),
                checkDigitComposite = getDg1Item(this, NFCDatagroupDG1FieldName.CheckDigitComposite),
                nameOfDocumentHolder = getDg1Item(this, NFCDatagroupDG1FieldName.NameOfDocumentHolder),
                checkDigitOptionalData = getDg1Item(this, NFCDatagroupDG1FieldName.CheckDigitOptionalData)
            ),
            dg2ScanningResult = Dg2ScanningResult(
                numberOfImages = getDg2Item(this, NFCDatagroupDG2FieldName.NumberOfImages),
                version = getDg2Item(this, NFCDatagroupDG2FieldName.Version),
                lengthOfRecord = getDg2Item(this, NFCDatagroupDG2FieldName.LengthOfRecord),
                numberOfFacialImages = getDg2Item(this, NFCDatagroupDG2FieldName.NumberOfFacialImages),
                facialRecordDataLength = getDg2Item(this, NFCDatagroupDG2FieldName.FacialRecordDataLength),
                numberOfFeaturePoints = getDg2Item(this, NFCDatagroupDG2FieldName.NumberOfFeaturePoints),
                gender = getDg2Item(this, NFCDatagroupDG2FieldName.Gender),
                eyeColor = getDg2Item(this, NFCDatagroupDG2FieldName.EyeColor),
                hairColor = getDg2Item(this, NFCDatagroupDG2FieldName.HairColor),
                featureMask = getDg2Item(this, NFCDatagroupDG2FieldName.FeatureMask),
                expression = getDg2Item(this, NFCDatagroupDG2FieldName.Expression),
                poseAngle = getDg2Item(this, NFCDatagroupDG2FieldName.PoseAngle),
                poseAngleUncertainty = getDg2Item(this, NFCDatagroupDG2FieldName.PoseAngleUncertainty),
                faceImageType = getDg2Item(this, NFCDatagroupDG2FieldName.FaceImageType),
                imageDataType = getDg2Item(this, NFCDatagroupDG2FieldName.ImageDataType),
                imageWidth = getDg2Item(this, NFCDatagroupDG2FieldName.ImageWidth),
                imageHeight = getDg2Item(this, NFCDatagroupDG2FieldName.ImageHeight),
                imageColorspace = getDg2Item(this, NFCDatagroupDG2FieldName.ImageColorspace),
                sourceType = getDg2Item(this, NFCDatagroupDG2FieldName.SourceType),
                deviceType = getDg2Item(this, NFCDatagroupDG2FieldName.DeviceType),
                quality = getDg2Item(this, NFCDatagroupDG2FieldName.Quality)
            ),
            imageFileUri = photoImageUri
        )
    }

    /**
     * When the list holds the same key twice, the first entry wins, and a null DG1 list yields
     * null for every field.
     */
    private fun getDg1Item(passportNfcData: PassportNfcData, type: NFCDatagroupDG1FieldName): String? {
        return passportNfcData.dg1Data?.firstOrNull { it.key == type }?.value
    }

    /**
     * Behaves like getDg1Item but searches the DG2 entries.
     */
    private fun getDg2Item(passportNfcData: PassportNfcData, type: NFCDatagroupDG2FieldName): String? {
        return passportNfcData.dg2Data?.firstOrNull { it.key == type }?.value
    }

    /**
     * Every error is logged. A license error leaves the flow through navigation, an authentication
     * failure sets AUTH_ERROR (which retry maps back to MRZ), and any other throwable, including
     * save failures, sets ERROR, which still accepts a new tag.
     */
    private fun processNfcError(throwable: Throwable) {
        LoggerProvider.getLogger().logException(throwable)
        if (throwable is NfcPassportException && throwable.type == PassportNfcLoadErrorType.LICENSE_ERROR) {
            navigator.navigate(NAVIGATE_CANCEL_LICENSE_INVALID)
        } else {
            if (throwable is NfcPassportException && throwable.type == PassportNfcLoadErrorType.AUTHENTICATE_FAIL) {
                state?.step?.onNext(INfcPassportView.NfcScanStep.AUTH_ERROR)
            } else {
                state?.step?.onNext(INfcPassportView.NfcScanStep.ERROR)
            }
        }
    }

    /**
     * Navigation payloads, where NfcScanned ends a successful read and MrzProcessed reports the
     * recognition that produced the key.
     */
    data class NfcScanned(val nfcPassportData: NfcPassportScanningResult)
    data class MrzProcessed(val mrzRecognitionResult: MRZRecognitionResult)

    /**
     * Read when chip data arrives, so changing it during a read affects that read's outcome.
     */
    fun setSavePhotoImageAllowed(allowed: Boolean) {
        this.savePhotoImageAllowed = allowed
    }
}
