/*
 * Pairs each OCR language with the tag that names its offline data and with the language tags that
 * should select it, and resolves strings back to entries. languageByLanguageTag searches the
 * languageTags lists first and only then the ocrBlobLanguageTag values, while languageByTessTag
 * searches ocrBlobLanguageTag alone, so the two lookups can give different answers for the same
 * input. languageCodes goes the other way and turns chosen entries into their blob tags. Every
 * lookup scans values() in order and compares strings exactly, so case and script subtags must
 * match as written here.
 */
package io.gallero.sdk.entity

/**
 * OCR support for given language.
 *
 * @property ocrBlobLanguageTag language code for OCR offline data binaries.
 * @property languageTags list of ISO 639-1 language codes which use this language in text recognition.
 */
public enum class Language(
    public val ocrBlobLanguageTag: String,
    public val languageTags: List<String>,
) {

    /**
     * Most entries list the two-letter code and then the three-letter code. The three-letter code
     * equals ocrBlobLanguageTag, so it would also match in the fallback step of
     * languageByLanguageTag.
     */
    AFR(ocrBlobLanguageTag = "afr", languageTags = listOf("af", "afr")),

    AMH(ocrBlobLanguageTag = "amh", languageTags = listOf("am", "amh")),

    ARA(ocrBlobLanguageTag = "ara", languageTags = listOf("ar", "ara")),
    ASM(ocrBlobLanguageTag = "asm", languageTags = listOf("as", "asm")),
    AZE(ocrBlobLanguageTag = "aze", languageTags = listOf("az", "aze")),
    /**
     * Script variants carry only a tag with a script subtag, so plain "az" resolves to AZE. Only
     * the exact string "az-Cyrl" reaches this entry through languageTags, and "aze_cyrl" reaches
     * it through the blob tag.
     */
    AZE_CYRL(ocrBlobLanguageTag = "aze_cyrl", languageTags = listOf("az-Cyrl")),
    BEL(ocrBlobLanguageTag = "bel", languageTags = listOf("be", "bel")),
    BEN(ocrBlobLanguageTag = "ben", languageTags = listOf("bn", "ben")),
    BOD(ocrBlobLanguageTag = "bod", languageTags = listOf("bo", "bod")),

    BOS(ocrBlobLanguageTag = "bos", languageTags = listOf("bs", "bos")),
    BUL(ocrBlobLanguageTag = "bul", languageTags = listOf("bg", "bul")),
    CAT(ocrBlobLanguageTag = "cat", languageTags = listOf("ca", "cat")),
    /**
     * An empty languageTags list means no language tag selects this entry in the first pass. It is
     * found only when the input is exactly "ceb", through the ocrBlobLanguageTag fallback or
     * through languageByTessTag.
     */
    CEB(ocrBlobLanguageTag = "ceb", languageTags = listOf()),
    CES(ocrBlobLanguageTag = "ces", languageTags = listOf("cs", "ces")),
    /**
     * The two Chinese entries differ only by script subtag. A bare "zh" matches neither entry and
     * is not a blob tag either, so languageByLanguageTag returns null for it.
     */
    CHI_SIM(ocrBlobLanguageTag = "chi_sim", languageTags = listOf("zh-Hans")),
    CHI_TRA(ocrBlobLanguageTag = "chi_tra", languageTags = listOf("zh-Hant")),
    CHR(ocrBlobLanguageTag = "chr", languageTags = listOf()),
    CYM(ocrBlobLanguageTag = "cym", languageTags = listOf("cy", "cym")),
    DAN(ocrBlobLanguageTag = "dan", languageTags = listOf("da", "dan")),
    DEU(ocrBlobLanguageTag = "deu", languageTags = listOf("de", "deu")),
    DZO(ocrBlobLanguageTag = "dzo", languageTags = listOf("dz", "dzo")),
    ELL(ocrBlobLanguageTag = "ell", languageTags = listOf("el", "ell")),
    ENG(ocrBlobLanguageTag = "eng", languageTags = listOf("en", "eng")),
    ENM(ocrBlobLanguageTag = "enm", languageTags = listOf()),
    EPO(ocrBlobLanguageTag = "epo", languageTags = listOf("eo", "epo")),
    EST(ocrBlobLanguageTag = "est", languageTags = listOf("et", "est")),
    EUS(ocrBlobLanguageTag = "eus", languageTags = listOf("eu", "eus")),
    FAS(ocrBlobLanguageTag = "fas", languageTags = listOf("fa", "fas")),
    FIN(ocrBlobLanguageTag = "fin", languageTags = listOf("fi", "fin")),
    FRA(ocrBlobLanguageTag = "fra", languageTags = listOf("fr", "fra")),
    FRK(ocrBlobLanguageTag = "frk", languageTags = listOf()),
    FRM(ocrBlobLanguageTag = "frm", languageTags = listOf()),
    GLE(ocrBlobLanguageTag = "gle", languageTags = listOf("ga", "gle")),
    /**
     * Only "gl" is listed here, yet "glg" still resolves to this entry because the lookup falls
     * back to ocrBlobLanguageTag.
     */
    GLG(ocrBlobLanguageTag = "glg", languageTags = listOf("gl")),
    GRC(ocrBlobLanguageTag = "grc", languageTags = listOf()),
    GUJ(ocrBlobLanguageTag = "guj", languageTags = listOf("gu", "guj")),
    HAT(ocrBlobLanguageTag = "hat", languageTags = listOf("ht", "hat")),
    HEB(ocrBlobLanguageTag = "heb", languageTags = listOf("he", "heb")),
    HIN(ocrBlobLanguageTag = "hin", languageTags = listOf("hi", "hin")),
    HRV(ocrBlobLanguageTag = "hrv", languageTags = listOf("hr", "hrv")),
    HUN(ocrBlobLanguageTag = "hun", languageTags = listOf("hu", "hun")),
    IKU(ocrBlobLanguageTag = "iku", languageTags = listOf("iu", "iku")),
    IND(ocrBlobLanguageTag = "ind", languageTags = listOf("id", "ind")),
    ISL(ocrBlobLanguageTag = "isl", languageTags = listOf("is", "isl")),
    ITA(ocrBlobLanguageTag = "ita", languageTags = listOf("it", "ita")),
    /**
     * Like the other entries with an empty list, this one is reachable only by its exact blob tag
     * "ita_old".
     */
    ITA_OLD(ocrBlobLanguageTag = "ita_old", languageTags = listOf()),
    JAV(ocrBlobLanguageTag = "jav", languageTags = listOf("jv", "jav")),
    JPN(ocrBlobLanguageTag = "jpn", languageTags = listOf("ja", "jpn")),
    KAN(ocrBlobLanguageTag = "kan", languageTags = listOf("kn", "kan")),
    KAT(ocrBlobLanguageTag = "kat", languageTags = listOf("ka", "kat")),
    KAT_OLD(ocrBlobLanguageTag = "kat_old", languageTags = listOf()),
    KAZ(ocrBlobLanguageTag = "kaz", languageTags = listOf("kk", "kaz")),
    KHM(ocrBlobLanguageTag = "khm", languageTags = listOf("km", "khm")),
    KIR(ocrBlobLanguageTag = "kir", languageTags = listOf("ky", "kir")),
    KOR(ocrBlobLanguageTag = "kor", languageTags = listOf("ko", "kor")),
    KUR(ocrBlobLanguageTag = "kur", languageTags = listOf("ku", "kur")),
    LAO(ocrBlobLanguageTag = "lao", languageTags = listOf("lo", "lao")),
    LAT(ocrBlobLanguageTag = "lat", languageTags = listOf("la", "lat")),
    LAV(ocrBlobLanguageTag = "lav", languageTags = listOf("lv", "lav")),
    LIT(ocrBlobLanguageTag = "lit", languageTags = listOf("lt", "lit")),
    MAL(ocrBlobLanguageTag = "mal", languageTags = listOf("ml", "mal")),
    MAR(ocrBlobLanguageTag = "mar", languageTags = listOf("mr", "mar")),
    MKD(ocrBlobLanguageTag = "mkd", languageTags = listOf("mk", "mkd")),
    MLT(ocrBlobLanguageTag = "mlt", languageTags = listOf("mt", "mlt")),
    MSA(ocrBlobLanguageTag = "msa", languageTags = listOf("ms", "msa")),
    MYA(ocrBlobLanguageTag = "mya", languageTags = listOf("my", "mya")),
    NEP(ocrBlobLanguageTag = "nep", languageTags = listOf("ne", "nep")),
    NLD(ocrBlobLanguageTag = "nld", languageTags = listOf("nl", "nld")),
    NOR(ocrBlobLanguageTag = "nor", languageTags = listOf("no", "nor")),
    ORI(ocrBlobLanguageTag = "ori", languageTags = listOf("or", "ori")),
    PAN(ocrBlobLanguageTag = "pan", languageTags = listOf("pa", "pan")),
    POL(ocrBlobLanguageTag = "pol", languageTags = listOf("pl", "pol")),
    POR(ocrBlobLanguageTag = "por", languageTags = listOf("pt", "por")),
    PUS(ocrBlobLanguageTag = "pus", languageTags = listOf("ps", "pus")),
    RON(ocrBlobLanguageTag = "ron", languageTags = listOf("ro", "ron")),
    RUS(ocrBlobLanguageTag = "rus", languageTags = listOf("ru", "rus")),
    SAN(ocrBlobLanguageTag = "san", languageTags = listOf("sa", "san")),
    SIN(ocrBlobLanguageTag = "sin", languageTags = listOf("si", "sin")),
    SLK(ocrBlobLanguageTag = "slk", languageTags = listOf("sk", "slk")),
    SLV(ocrBlobLanguageTag = "slv", languageTags = listOf("sl", "slv")),
    SPA(ocrBlobLanguageTag = "spa", languageTags = listOf("es", "spa")),
    SPA_OLD(ocrBlobLanguageTag = "spa_old", languageTags = listOf()),
    SQI(ocrBlobLanguageTag = "sqi", languageTags = listOf("sq", "sqi")),
    SRP(ocrBlobLanguageTag = "srp", languageTags = listOf("sr", "srp")),
    /**
     * Plain "sr" resolves to SRP, so this Latin-script entry needs the exact tag "sr-Latn" or the
     * blob tag "srp_latn".
     */
    SRP_LATN(ocrBlobLanguageTag = "srp_latn", languageTags = listOf("sr-Latn")),
    SWA(ocrBlobLanguageTag = "swa", languageTags = listOf("sw", "swa")),
    SWE(ocrBlobLanguageTag = "swe", languageTags = listOf("sv", "swe")),
    SYR(ocrBlobLanguageTag = "syr", languageTags = listOf()),
    TAM(ocrBlobLanguageTag = "tam", languageTags = listOf("ta", "tam")),
    TEL(ocrBlobLanguageTag = "tel", languageTags = listOf("te", "tel")),
    TGK(ocrBlobLanguageTag = "tgk", languageTags = listOf("tg", "tgk")),
    TGL(ocrBlobLanguageTag = "tgl", languageTags = listOf("tl", "tgl")),
    THA(ocrBlobLanguageTag = "tha", languageTags = listOf("th", "tha")),
    TIR(ocrBlobLanguageTag = "tir", languageTags = listOf("ti", "tir")),
    TUR(ocrBlobLanguageTag = "tur", languageTags = listOf("tr", "tur")),
    UIG(ocrBlobLanguageTag = "uig", languageTags = listOf("ug", "uig")),
    UKR(ocrBlobLanguageTag = "ukr", languageTags = listOf("uk", "ukr")),
    URD(ocrBlobLanguageTag = "urd", languageTags = listOf("ur", "urd")),
    UZB(ocrBlobLanguageTag = "uzb", languageTags = listOf("uz", "uzb")),
    UZB_CYRL(ocrBlobLanguageTag = "uzb_cyrl", languageTags = listOf("uz-Cyrl")),
    VIE(ocrBlobLanguageTag = "vie", languageTags = listOf("vi", "vie")),
    /**
     * The semicolon ends the constant list so that the companion object can follow it.
     */
    YID(ocrBlobLanguageTag = "yid", languageTags = listOf("yi", "yid"));

    public companion object {

        /**
         * Returns a language supported for OCR by its language tag or null in case support for
         * given language is absent. Any of ISO 639-1 language code can be used as a language tag.
         *
         * @param languageTag ISO 639-1 or 639-2 language code
         *
         * @return Language supported for OCR by its language tag or `null`. Any of ISO 639-1 language
         * code can be used as a language tag.
         */
        @JvmStatic
        public fun languageByLanguageTag(languageTag: String): Language? {
            // In the first pass, find returns the first entry in declaration order whose
            // languageTags contains the input by exact, case-sensitive equality. For example, "de"
            // gives DEU, while "DE" gives null in this pass.
            var language = values().find { it.languageTags.contains(languageTag) }
            if ( language == null )
                // The second pass runs only when no list matched, and it compares the input
                // against ocrBlobLanguageTag. For example, "glg" gives GLG and "chi_sim" gives
                // CHI_SIM, while an unknown string leaves the result null.
                language = values().find { it.ocrBlobLanguageTag == languageTag }
            return language
        }

        /**
         * Returns a language supported for OCR by its language tag or null in case support for
         * given language is absent. Any of 3-letter LCID codes can be used.
         *
         * @param ocrBlobName 3-letter LCID code
         *
         * @return Language supported for OCR or null. The language tag is LCID language code.
         */
        @JvmStatic
        public fun languageByTessTag(ocrBlobName: String): Language? {
            // Unlike languageByLanguageTag, this never consults languageTags, so "eng" gives ENG
            // but "en" gives null.
            return values().find { it.ocrBlobLanguageTag == ocrBlobName }
        }

        /**
         * Maps each given entry to its ocrBlobLanguageTag in the collection's iteration order and
         * keeps duplicates, and an empty collection yields an empty list. For example, listOf(ENG,
         * DEU) gives ["eng", "deu"].
         */
        public fun languageCodes(languages: Collection<Language>): List<String> {
            return languages.map { it.ocrBlobLanguageTag }
        }
    }
}
