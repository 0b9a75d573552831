/*
 * Defines the contract between a course-detail screen and its presenter: the presenter sends
 * requests for the catalog, watch records and favorites, each with a token, and reports results
 * through the matching View callbacks.
 */
package com.syvitra.education.mvp

/**
 * 课程详情-目录
 */
interface CourseInfoContract{

    /**
     * Every callback has an empty default body, so a screen overrides only the results it handles;
     * success payloads may arrive as null.
     */
    interface View : BaseContract.BaseView{
        //获取课程目录成功
        fun getCatalogInfoSuccess(courseInfoBean: CourseInfoResultBean?){}
        //获取课程目录失败
        fun getCatalogInfoFail(msg:String){}
        //添加观看记录成功
        fun addPlayRecordSuccess(msg : String?){}

        //添加收藏成功
        fun addCollectSuccess(msg:String?){}
        //添加收藏失败
        fun addCollectFail(msg : String){}
        //删除收藏成功
        fun deleteCollectSuccess(msg:String?){}
        //删除收藏失败
        fun deleteCollectFail(msg: String){}
        //获取收藏列表成功
        fun getCollectListSuccess(list : List<CollectCatalogBean>?){}
        //获取收藏列表失败
        fun getCollectListFail(msg :String){}
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        //课程详情-课程目录
        fun getCatalogInfo(token :String,course_id:String,course_resource_id : String)

        //添加观看记录
        fun addPlayRecord(token : String,parm : CoursePlayRecordParam)

        //个人中心-添加收藏
        fun addCollect(token : String,course_id: String,course_resource_id :String,sort_order :String,course_resource_title :String)

        //个人中心-删除收藏
        fun deleteCollect(token : String,ids :String)
        /**
         * Unlike deleteCollect, which takes one ids string, this removes a single favorite
         * described by a parameter object.
         */
        fun deleteSingleCollect(token : String,parm : CollectDelSingleParam)//删除某个收藏

        //获取收藏列表
        fun getCollectList(token : String)
    }

}
