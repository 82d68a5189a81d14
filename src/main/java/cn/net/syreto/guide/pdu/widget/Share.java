/*
 * Shares a web link with a title, description and thumbnail to a social platform chosen by number,
 * using the UMeng share SDK. open maps shareType to a platform, builds a UMWeb page and starts a
 * ShareAction. The action's callback reports start, success, error and cancel as Alert toasts.
 */
package cn.net.syreto.guide.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class Share {
    private Activity activity;
    private ProgressDialog dialog;

    public Share(Activity activity) {
        this.activity = activity;
    }

    /**
     * One listener per Share instance is reused for every share. Each callback only shows a toast
     * and ignores the platform and the error details.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Alert.open("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Alert.open("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Alert.open("取消了");
        }
    };

    public void open(int shareType, String title, String description, String thumb, String url) {
        SHARE_MEDIA share_media = null;
        // 0 is SINA, 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 WEIXIN_FAVORITE, 4 QQ and 5 QZONE. Any other
        // value leaves share_media null.
        switch (shareType) {
            case 0:
                share_media = SHARE_MEDIA.SINA;
                break;
            case 1:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                share_media = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                share_media = SHARE_MEDIA.QQ;
                break;
            case 5:
                share_media = SHARE_MEDIA.QZONE;
                break;
            default:
                break;
        }

        // An unknown type only shows a toast and starts no share.
        if (share_media == null) {
            Alert.open("不存在该分享类型");
        } else {
            //当使用UmWeb链接进行分享时需要点用此方法设置缩略图
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(title);
            // The thumbnail is a UMImage built from the thumb string in the activity's context.
            UMImage umImage = new UMImage(activity, thumb);
            umWeb.setThumb(umImage);
            umWeb.setDescription(description);

            new ShareAction(activity)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withMedia(umWeb)
                    .share();
        }
    }
}
