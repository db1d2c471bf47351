package ru.talsalor.component.itemdetail.course.courseVideoDetail

/**
 * A course's video.
 */
class CourseVideoDetailPresenter
