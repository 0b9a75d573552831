/*
 * Carries dagent_id and a page value, both as non-null strings.
 */
package com.syvitra.education.mvp

data class LowerAssigncardParam (
        val dagent_id:String,
        val page:String
)
