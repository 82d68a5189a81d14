package cn.net.syreto.guide.units.download_prepare_coursevideo.model;

/**
 * A tab of the caching page: a chapter of the course's videos (id -2 is "all").
 */
public class GroupsBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
