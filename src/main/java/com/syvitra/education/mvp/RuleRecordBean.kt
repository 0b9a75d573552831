/*
 * Holds six String fields, all declared non-null with no defaults.
 */
package com.syvitra.education.mvp

data class RuleRecordBean(
        val id: String,
        val nickname: String,
        val avatar: String,
        val title: String,
        val addtime: String,
        val content: String
)
