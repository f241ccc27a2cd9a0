/*
 * Exposes the SDK's objects to code outside the Dagger graph, covering page and file storage,
 * image and document processing, renderers, scanners and the license manager. Bindings come from
 * AndroidModule, GalleroSdkModule and SdkStorageModule. Because the component is @Singleton,
 * anything bound with that scope is created once and returned on every later call. Each method is
 * an argument-free getter, and the graph can only be built with the Application that AndroidModule
 * needs.
 */
package io.gallero.sdk.di

import android.app.Application
import android.content.Context

import dagger.Component

import io.gallero.multipleobjectsscanner.MultipleObjectsDetector
import io.gallero.sap.SapManager
import io.gallero.sdk.barcode.GalleroBarcodeDetector
import io.gallero.sdk.blob.BlobFactory
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.businesscard.BusinessCardsImageProcessor
import io.gallero.sdk.chequescanner.ChequeScanner
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.dcscanner.DCScanner
import io.gallero.sdk.docprocessing.DocumentProcessor
import io.gallero.sdk.docprocessing.PageProcessor
import io.gallero.sdk.filterpredictor.FilterPredictor
import io.gallero.sdk.generictext.GenericTextRecognizer
import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner
import io.gallero.sdk.idcardscanner.IdCardScanner
import io.gallero.sdk.mrzscanner.MRZScanner
import io.gallero.sdk.nfcscanner.passport.PassportNfcScanner
import io.gallero.sdk.ocr.OpticalCharacterRecognizer
import io.gallero.sdk.payformscanner.PayFormScanner
import io.gallero.sdk.persistance.IdCardFileStorage
import io.gallero.sdk.persistance.NfcPassportFileStorage
import io.gallero.sdk.persistence.BarcodeFileStorage
import io.gallero.sdk.persistence.DraftPageStorage
import io.gallero.sdk.persistence.DraftPagesRepository
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.persistence.PageStorage
import io.gallero.sdk.persistence.PageStorageProcessor
import io.gallero.sdk.persistence.PageStorageSettings
import io.gallero.sdk.persistence.cleanup.Cleaner
import io.gallero.sdk.process.BlurEstimator
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk.process.PDFRenderer
import io.gallero.sdk.textorientation.TextOrientationScanner
import io.gallero.tiffwriter.TIFFWriter

import javax.inject.Singleton

/**
 * Dagger checks at compile time that every return type below has a binding in these three modules.
 */
@Singleton
@Component(modules = [AndroidModule::class, GalleroSdkModule::class, SdkStorageModule::class])
internal interface SdkComponent {

    fun provideApplication(): Application

    /**
     * AndroidModule binds Context to the Application, so this returns the same object as
     * provideApplication.
     */
    fun provideContext(): Context

    fun provideDraftPageStorage(): DraftPageStorage

    fun providePageStorage(): PageStorage

    fun providePageStorageSettings(): PageStorageSettings

    fun providePageFileStorage(): PageFileStorage

    fun provideBarcodeFileStorage(): BarcodeFileStorage

    fun blobFactory(): BlobFactory

    fun blobManger(): BlobManager

    fun contourDetector(): ContourDetector

    fun imageProcessor(): ImageProcessor

    fun blurEstimator(): BlurEstimator

    fun documentProcessor(): DocumentProcessor

    fun pageProcessor(): PageProcessor

    fun pdfRenderer(): PDFRenderer

    fun tiffWriter(): TIFFWriter

    fun draftPagesRepository(): DraftPagesRepository

    /**
     * The SapManager type is the one whose checkLicenseStatus StubDCScanner calls for each
     * request.
     */
    fun sapManager(): SapManager

    /**
     * Declared nullable, so callers must handle a missing TextOrientationScanner.
     */
    fun textOrientationScanner(): TextOrientationScanner?

    fun providePageStorageProcessor(): PageStorageProcessor

    fun idCardScanner(): IdCardScanner

    fun mrzScanner(): MRZScanner

    fun barcodeDetector(): GalleroBarcodeDetector

    fun cleaner(): Cleaner

    fun multipleObjectsDetector(): MultipleObjectsDetector

    /**
     * The annotation only silences the unused warning; the getter still needs a binding for the
     * graph to compile.
     */
    @Suppress("UNUSED")
    fun hicScanner(): HealthInsuranceCardScanner

    fun payFormScanner(): PayFormScanner

    fun chequeScanner(): ChequeScanner

    fun idCardFileStorage(): IdCardFileStorage

    fun businessCardsImageProcessor(): BusinessCardsImageProcessor

    fun ocrRecogniser(): OpticalCharacterRecognizer
    
    /**
     * DCScanner is an interface; which implementation is returned, StubDCScanner or another, is
     * decided by the module binding.
     */
    fun dcScanner(): DCScanner

    fun passportNfcScanner(): PassportNfcScanner

    fun nfcPassportFileStorage(): NfcPassportFileStorage

    fun genericTextRecognizer(): GenericTextRecognizer

    /**
     * Like the rest, its lifetime follows the scope of its binding in the modules.
     */
    fun filterPredictor(): FilterPredictor
}
