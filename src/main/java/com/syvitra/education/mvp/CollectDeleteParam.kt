package com.syvitra.education.mvp

/**
 * Favourite ids joined with commas, e.g. "3,7,12".
 */
data class CollectDeleteParam(val ids: String)
