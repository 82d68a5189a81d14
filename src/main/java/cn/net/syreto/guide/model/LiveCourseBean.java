package cn.net.syreto.guide.model;

/**
 * A course that is live now (the course centre's live info names them by no).
 */
public class LiveCourseBean {
}
