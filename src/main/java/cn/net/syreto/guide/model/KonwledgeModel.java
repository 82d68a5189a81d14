package cn.net.syreto.guide.model;

import java.util.List;

/**
 * The point tree of one subject.
 */
public class KonwledgeModel {
    public List<PointBean> point;
}
