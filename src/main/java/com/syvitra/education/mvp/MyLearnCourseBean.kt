/*
 * Immutable record for one course in a member's learning list; Serializable, so instances can go
 * through Java serialization.
 */
package com.syvitra.education.mvp

import java.io.Serializable

data class MyLearnCourseBean(
  val member_id: String,
  val course_id: String,
  val coursename: String,
  val course_resource_name: String,
  val course_resource_title: String,
  val pic_url: String,
  val coursecount: Int,
  val count: Int,
  val course_resource_id: String
): Serializable
