// Stand-in for the Gallero filter predictor engine (the maker's, not served): it is not rebuilt and suggests no filter
// for any picture (code 0, no filter).
package io.gallero.filterpredictor

import android.graphics.Bitmap

class FilterPredictorEngine(modelsFolderPath: String) {
    /** @return the code of the suggested image filter. */
    fun predict(bitmap: Bitmap): Int = 0
}
