/*
 * Serializable holder that pairs a catalog list with one course info object, so both can travel as
 * a single value. Getters return the stored references and setters replace them, and both fields
 * stay null until set.
 */
package com.syvitra.education.model;

import com.syvitra.education.mvp.CatalogInfoBean;
import com.syvitra.education.mvp.CourseInfoBean;

import java.io.Serializable;
import java.util.List;

public class SaveBundleBean implements Serializable {
    public List<CatalogInfoBean> getmCatalogList() {
        return mCatalogList;
    }

    public void setmCatalogList(List<CatalogInfoBean> mCatalogList) {
        this.mCatalogList = mCatalogList;
    }

    /**
     * Not initialised, so getmCatalogList returns null rather than an empty list until the setter
     * runs.
     */
    private List<CatalogInfoBean> mCatalogList;

    public CourseInfoBean getCourseInfoBean() {
        return courseInfoBean;
    }

    public void setCourseInfoBean(CourseInfoBean courseInfoBean) {
        this.courseInfoBean = courseInfoBean;
    }

    private CourseInfoBean courseInfoBean;
}
