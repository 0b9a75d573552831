/*
 * Carries the ids as one non-null String value.
 */
package com.syvitra.education.mvp

data class RecycleCardsParam(
        val ids: String
)
