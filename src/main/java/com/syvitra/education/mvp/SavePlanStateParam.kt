package com.syvitra.education.mvp

/**
 * The subject (StudyMethordBean.id) whose manager was added.
 */
data class SavePlanStateParam(val classify_id: String)
