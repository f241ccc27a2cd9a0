package io.gallero.barcodescanner.model.DEMedicalPlan

// The kinds of fields of the formatted barcode documents, by document.

enum class DEMedicalPlanPatientFieldType { Unknown }

/**
 * Like the patient field kind, this has Unknown as its only constant.
 */
enum class DEMedicalPlanMedicineFieldType { Unknown }

enum class DEMedicalPlanMedicineSubstanceFieldType { Unknown }

enum class DEMedicalPlanStandardSubheadingFieldType { Unknown }

enum class DEMedicalPlanSubheadingPrescriptionFieldType { Unknown }
