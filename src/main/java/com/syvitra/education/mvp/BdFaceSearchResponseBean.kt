package com.syvitra.education.mvp

/**
 * Baidu face search answer: the candidates are in result.user_list.
 */
data class BdFaceSearchResponseBean(val result: Result?) {
    data class Result(val user_list: List<SearchFaceBean>)
}
