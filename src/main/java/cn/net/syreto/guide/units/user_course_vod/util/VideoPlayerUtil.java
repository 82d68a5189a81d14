package cn.net.syreto.guide.units.user_course_vod.util;

import java.io.File;

/**
 * Folders of the cached course videos (under Config.VIDEO_URL).
 */
public class VideoPlayerUtil {

    /**
     * Makes the folder path with its parents.
     */
    public void createFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes the file or folder path with everything in it.
     */
    public void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
