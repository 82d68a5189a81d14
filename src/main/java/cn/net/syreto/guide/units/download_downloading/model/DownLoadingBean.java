package cn.net.syreto.guide.units.download_downloading.model;

/**
 * A course video in the download list l.download.video: its ids and file places, and cache
 * (0 none, 1 queued or downloading, 2 done).
 */
public class DownLoadingBean {
    public String id;
    public String title;
    /** KB */
    public int size;
    public String courseNo;
    public String type;
    public String folder;
    public String url;
    public String DownPath;
    public String dirPath;
    public int cache;
    public int totalCount;
    public boolean check;
}
