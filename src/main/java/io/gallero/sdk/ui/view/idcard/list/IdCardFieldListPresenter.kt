/*
 * Merges ID-card scan results from a shared scanning session into per-field state, derives a
 * confidence-based scanning step, and on submit saves optional photo and signature images before
 * posting a finish-with-result navigation command. resume subscribes to the session's result and
 * ready-state streams and pause clears those subscriptions, so results are only merged while the
 * view is resumed. Each accepted result updates four state subjects in a fixed order: average
 * confidence, step, fields, then document type. clearClick resets those same subjects, and two
 * setters decide which image fields reach the save use case.
 */
package io.gallero.sdk.ui.view.idcard.list

import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.idcardscanner.IdScanResult.DocumentType.DeIdBack
import io.gallero.sdk.idcardscanner.IdScanResult.DocumentType.DeIdFront
import io.gallero.sdk.idcardscanner.IdScanResult.DocumentType.DePassport
import io.gallero.sdk.idcardscanner.IdScanResult.DocumentType.Junk
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.idcard.IdCardScanningSession
import io.gallero.sdk.ui.view.idcard.entity.IdCardImagesResult
import io.gallero.sdk.ui.view.idcard.entity.IdCardScanningResult
import io.gallero.sdk.ui.view.idcard.entity.IdCardTextFieldResult
import io.gallero.sdk.ui.view.idcard.interactor.SaveIdCardImagesUseCase
import io.gallero.sdk.util.log.LoggerProvider
import javax.inject.Inject

/**
 * Acts as its own view listener, so button and details events from the view arrive at the override
 * methods below.
 */
class IdCardFieldListPresenter @Inject constructor(
    internal val navigator: Navigator,
    private val idCardScanningSession: IdCardScanningSession,
    private val saveIdCardImagesUseCase: SaveIdCardImagesUseCase
) : CrossViewStatePresenter<IIdCardFieldListView.State, IIdCardFieldListView>(), IIdCardFieldListView.Listener {

    /**
     * While true, incoming scan results are dropped entirely rather than queued.
     */
    private var detailsOpened = false
    /**
     * Read only at submit time; when false the photo field is passed as null to saveIdCardFields.
     */
    private var savePhotoImageAllowed = false
    private var saveSignatureImageAllowed = false

    /**
     * Payload wrapped in IdCardNavigationCommand.FinishWithResult when submit succeeds.
     */
    data class IdCardScanFinished(
        val idCardScanningResult: IdCardScanningResult
    )

    /**
     * Holds the subscriptions made in resume and submitButtonClick; pause calls clear rather than
     * dispose, so the container can be refilled on the next resume.
     */
    private val subscriptions = CompositeDisposable()

    override fun resume(view: IIdCardFieldListView) {
        super.resume(view)

        view.setListener(this)

        /**
         * Default state is set only once, so a later resume keeps fields gathered before the
         * pause.
         */
        if (state == null) {
            updateState(IIdCardFieldListView.State.DEFAULT)
        }

        /**
         * Results with no fields are filtered out, so they never change the step or the recorded
         * document type.
         */
        subscriptions.add(
            idCardScanningSession.observeIdCardScanningResults()
                .filter { it.fields.isNotEmpty() }
                .subscribe(
                { newItem ->
                    processIdCardScanResult(newItem)
                },
                LoggerProvider.getLogger()::logException
            ))

        subscriptions.add(
            idCardScanningSession.observeScanReadyState()
                .subscribe(
                { started ->
                    processScanningState(started)
                },
                LoggerProvider.getLogger()::logException
                ))
    }

    private fun processScanningState(started: Boolean) {
        // Only moves NOT_READY to INITIAL; once scanning has progressed, later ready signals leave
        // the step alone.
        state?.let { state ->
            if (state.scanningStep.value == IIdCardFieldListView.ScanningStep.NOT_READY && started) {
                state.scanningStep.onNext(IIdCardFieldListView.ScanningStep.INITIAL)
            }
        }
    }

    private fun processIdCardScanResult(newItem: IdScanResult) {
        state?.let { state ->
            if (!detailsOpened) {
                val previousType = state.previousScannedType.value
                // A rejected result changes nothing, including the recorded type, so the session
                // stays locked to its first accepted type until cleared.
                if (isTypeProcessable(previousType, newItem)) {
                    // A copy is edited so the subject receives a new map instead of a mutation of
                    // the one it already emitted.
                    val currentState = state.idCardFields.value.toMutableMap()

                    // keep the field with the higher text confidence
                    newItem.fields.forEach { field ->
                        val existing = currentState[field.type]
                        // Using <= lets an equal-confidence reading replace the older one.
                        if (existing == null || (existing.textConfidence <= field.textConfidence)) {
                            currentState[field.type] = field
                        }
                    }
                    val newAverage = calculateConfidence(currentState)
                    state.averageConfidence.onNext(newAverage)

                    // calculateCurrentStep reads previousScannedType, which is only updated below,
                    // so here it still holds the type from before this result; the first result
                    // after Junk therefore yields INITIAL.
                    val currentStep = calculateCurrentStep(currentState, newAverage)
                    state.scanningStep.onNext(currentStep)
                    state.idCardFields.onNext(currentState)
                    state.previousScannedType.onNext(newItem.documentType)
                }
            }
        }
    }

    /**
     * Junk accepts any type, a matching type is accepted, and ID front and back are
     * interchangeable; e.g. previous DeIdFront with new DePassport gives false and the result is
     * dropped.
     */
    private fun isTypeProcessable(previousType: IdScanResult.DocumentType, newItem: IdScanResult) =
        previousType == Junk ||
            previousType == newItem.documentType ||
            listOf(DeIdBack, DeIdFront).contains(previousType) && listOf(DeIdBack, DeIdFront).contains(newItem.documentType)

    private fun calculateCurrentStep(
        origin: Map<IdScanResult.Field.Type, IdScanResult.Field>,
        newConfidence: Double
    ): IIdCardFieldListView.ScanningStep {
        // An empty map yields INITIAL before the document type is looked at.
        if(origin.isEmpty()) return IIdCardFieldListView.ScanningStep.INITIAL
        return state?.let { currentState ->
            return when (currentState.previousScannedType.value) {
                DeIdFront,
                DeIdBack -> {
                    val isSurnameAppeared = origin.containsKey(IdScanResult.Field.Type.Surname)
                    val isMRZAppeared = origin.containsKey(IdScanResult.Field.Type.MRZ)
                    // Example: Surname and MRZ present with average 0.95 gives ALL_DONE; MRZ only
                    // at 0.8 gives SCANNING_BACK; no MRZ at 0.92 gives FRONT_DONE. The thresholds
                    // are strict, so exactly 0.9 never counts as done.
                    when {
                        isSurnameAppeared && isMRZAppeared && newConfidence > 0.9 -> IIdCardFieldListView.ScanningStep.ALL_DONE
                        isMRZAppeared && newConfidence > 0.9 -> IIdCardFieldListView.ScanningStep.BACK_DONE
                        isMRZAppeared -> IIdCardFieldListView.ScanningStep.SCANNING_BACK
                        newConfidence > 0.9 -> IIdCardFieldListView.ScanningStep.FRONT_DONE
                        else -> IIdCardFieldListView.ScanningStep.SCANNING_FRONT
                    }
                }
                DePassport -> {
                    // A passport has no front/back split, so confidence alone decides between
                    // SCANNING_FRONT and ALL_DONE.
                    if (newConfidence>0.9) {
                        IIdCardFieldListView.ScanningStep.ALL_DONE
                    } else {
                        IIdCardFieldListView.ScanningStep.SCANNING_FRONT
                    }
                }
                Junk -> {
                    IIdCardFieldListView.ScanningStep.INITIAL
                }
            }
        } ?: IIdCardFieldListView.ScanningStep.INITIAL
    }

    /**
     * Averages text confidence over every field except the five listed types. Example: Surname
     * 0.8, MRZ 1.0 and Photo 0.1 gives (0.8 + 1.0) / 2 = 0.9. If only excluded types remain,
     * Kotlin's average of an empty list is NaN, and NaN > 0.9 is false, so no done step is
     * reached.
     */
    private fun calculateConfidence(origin: Map<IdScanResult.Field.Type, IdScanResult.Field>): Double {
        return origin.filter { fieldEntry ->
            listOf<IdScanResult.Field.Type>(
                IdScanResult.Field.Type.Height,
                IdScanResult.Field.Type.Pseudonym,
                IdScanResult.Field.Type.MaidenName,
                IdScanResult.Field.Type.Signature,
                IdScanResult.Field.Type.Photo
            ).contains(fieldEntry.key).not()
        }.map { fieldEntry ->
            fieldEntry.value.textConfidence
        }.average()
    }

    override fun pause() {
        super.pause()
        // Also drops any pending save from submitButtonClick, so its navigation will not fire
        // after pause.
        subscriptions.clear()
    }

    override fun submitButtonClick() {
        state?.let { state ->
            val currentState = state.idCardFields.value
            // Both image fields are chosen from the map as it stands at click time; later scan
            // results do not alter what is saved.
            val photoField = getPhotoFieldIfAllowed(currentState)
            val signatureField = getSignatureFieldIfAllowed(currentState)
            // Captured before the asynchronous save so the result matches the fields read above.
            val previousScannedType = state.previousScannedType.value
            subscriptions.add(
                saveIdCardImagesUseCase.saveIdCardFields(photoField, signatureField)
                    .subscribe(
                        { imageFields ->
                            mapResult(imageFields, currentState, previousScannedType!!)?.let { result ->
                                navigator.post(IdCardNavigationCommand.FinishWithResult(IdCardScanFinished(idCardScanningResult = result)))
                            }
                        },
                        LoggerProvider.getLogger()::logException
                    ))
        }
    }

    /**
     * Returns null either when saving is not allowed or when no Photo field has been scanned.
     */
    private fun getPhotoFieldIfAllowed(state: Map<IdScanResult.Field.Type, IdScanResult.Field>) =
        if (savePhotoImageAllowed) state[IdScanResult.Field.Type.Photo] else null

    private fun getSignatureFieldIfAllowed(state: Map<IdScanResult.Field.Type, IdScanResult.Field>) =
        if (saveSignatureImageAllowed) state[IdScanResult.Field.Type.Signature] else null

    /**
     * Builds the passport or ID-card result from the merged fields and saved image URIs; any type
     * other than those three yields null.
     */
    internal fun mapResult(
        images: IdCardImagesResult,
        currentState: Map<IdScanResult.Field.Type, IdScanResult.Field>,
        type: IdScanResult.DocumentType
    ) = when (type) {
        // Passport results carry maiden name, passport type and country code, and no PIN, eye
        // colour, height, address or pseudonym.
        IdScanResult.DocumentType.DePassport -> IdCardScanningResult.GermanyPassportCard(
            id = currentState.toTextField(IdScanResult.Field.Type.ID),
            surname = currentState.toTextField(IdScanResult.Field.Type.Surname),
            givenNames = currentState.toTextField(IdScanResult.Field.Type.GivenNames),
            birthDate = currentState.toTextField(IdScanResult.Field.Type.BirthDate),
            nationality = currentState.toTextField(IdScanResult.Field.Type.Nationality),
            expiryDate = currentState.toTextField(IdScanResult.Field.Type.ExpiryDate),
            mrz = currentState.toTextField(IdScanResult.Field.Type.MRZ),
            photoFileUri = images.photoUri,
            signatureFileUri = images.signatureUri,
            maidenName = currentState.toTextField(IdScanResult.Field.Type.MaidenName),
            birthPlace = currentState.toTextField(IdScanResult.Field.Type.Birthplace),
            issueDate = currentState.toTextField(IdScanResult.Field.Type.IssueDate),
            issuingAuthority = currentState.toTextField(IdScanResult.Field.Type.IssuingAuthority),
            type = currentState.toTextField(IdScanResult.Field.Type.PassportType),
            code = currentState.toTextField(IdScanResult.Field.Type.CountryCode),
            gender = currentState.toTextField(IdScanResult.Field.Type.Gender)
        )
        // Front and back share one result type, since fields from both sides are merged into the
        // same map.
        IdScanResult.DocumentType.DeIdFront,
        IdScanResult.DocumentType.DeIdBack -> IdCardScanningResult.GermanyIdCard(
            id = currentState.toTextField(IdScanResult.Field.Type.ID),
            surname = currentState.toTextField(IdScanResult.Field.Type.Surname),
            givenNames = currentState.toTextField(IdScanResult.Field.Type.GivenNames),
            birthDate = currentState.toTextField(IdScanResult.Field.Type.BirthDate),
            nationality = currentState.toTextField(IdScanResult.Field.Type.Nationality),
            expiryDate = currentState.toTextField(IdScanResult.Field.Type.ExpiryDate),
            mrz = currentState.toTextField(IdScanResult.Field.Type.MRZ),
            photoFileUri = images.photoUri,
            signatureFileUri = images.signatureUri,
            birthPlace = currentState.toTextField(IdScanResult.Field.Type.Birthplace),
            pin = currentState.toTextField(IdScanResult.Field.Type.PIN),
            eyeColor = currentState.toTextField(IdScanResult.Field.Type.EyeColor),
            height = currentState.toTextField(IdScanResult.Field.Type.Height),
            issueDate = currentState.toTextField(IdScanResult.Field.Type.IssueDate),
            issuingAuthority = currentState.toTextField(IdScanResult.Field.Type.IssuingAuthority),
            address = currentState.toTextField(IdScanResult.Field.Type.Address),
            pseudonym = currentState.toTextField(IdScanResult.Field.Type.Pseudonym)
        )
        else -> null
    }

    /**
     * Gives null when the field is absent or its text is null; otherwise pairs the text with that
     * same field's confidence.
     */
    private fun Map<IdScanResult.Field.Type, IdScanResult.Field>.toTextField(fieldType: IdScanResult.Field.Type) =
        this[fieldType]?.let {
            it.text?.let {
                IdCardTextFieldResult(it, this[fieldType]!!.textConfidence)
            }
        }

    override fun clearClick() {
        state?.let { state ->
            state.averageConfidence.onNext(0.0)
            state.scanningStep.onNext(IIdCardFieldListView.ScanningStep.INITIAL)
            state.previousScannedType.onNext(Junk)
            state.idCardFields.onNext(emptyMap())
        }
    }

    /**
     * Pauses merging while details are shown, so the displayed fields stay fixed.
     */
    override fun detailsOpened() {
        detailsOpened = true
    }

    override fun detailsClosed() {
        detailsOpened = false
    }

    /**
     * Takes effect at the next submit, since the flag is read only when the save starts.
     */
    fun setSavePhotoImageAllowed(allowed: Boolean) {
        savePhotoImageAllowed = allowed
    }

    fun setSaveSignatureImageAllowed(allowed: Boolean) {
        saveSignatureImageAllowed = allowed
    }

}
