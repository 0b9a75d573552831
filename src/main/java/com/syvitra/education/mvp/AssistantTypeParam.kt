package com.syvitra.education.mvp

/**
 * Card type "0"/"1"/"2" whose card counts are asked for.
 */
data class AssistantTypeParam(val type: String)
