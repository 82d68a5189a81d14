package cn.net.syreto.guide.model;

/**
 * A volume of a question set, with the user's count of one kind (notes, favourites, wrong
 * questions) in it.
 */
public class QuestionVolumeBean {
    public String no;
    public String name;
    public int count;
}
