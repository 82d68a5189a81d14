/*
 * A share sheet anchored to the bottom of the screen: a grid lists six share targets, and tapping
 * one dismisses the dialog. It then either sends a web link through the Umeng ShareAction API or
 * copies the link with Paste. Call setDes before any item is tapped, because the click handler
 * reads the title, description, thumbnail and link fields only at tap time. The grid position is
 * the shared key: MyAdapter's label and icon arrays and shareType are all indexed by the same
 * position, so the three arrays must stay in the same order.
 */
package cn.net.syreto.guide.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Paste;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class BottomShareDialog extends Dialog {

    /**
     * Kept as an Activity because ShareAction and Paste are built from it; the adapter receives it
     * as a plain Context.
     */
    private Activity context;
    private TextView cancle;
    private GridView gridview;
    // 分享类型，与 open() 中的 case 对应，9 为复制链接
    int[] shareType = {1, 2, 4, 5, 0, 9};
    /**
     * Share content stored by setDes. These fields stay null until it is called, and they are
     * passed unchanged to open or Paste.
     */
    String title, description, thumbUrl, shareUrl;

    public BottomShareDialog(Activity context) {
        super(context);
        this.context = context;
    }


    /**
     * The theme constructor also sets up the window: no title bar, bottom gravity and the
     * setting_anim animation. requestWindowFeature must run before setContentView, which is why
     * this happens here rather than in onCreate. The one-argument constructor skips all of it.
     */
    public BottomShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 0xffffff as an int has an alpha byte of zero, which is what makes this drawable
        // transparent.
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));//背景透明
        window.setGravity(Gravity.BOTTOM);//布局框对齐底部
        window.setWindowAnimations(R.style.setting_anim);//动画
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载视图
        setContentView(R.layout.dialog_bottom_share);

        // initView looks views up by id, so it must run after setContentView has inflated the
        // layout.
        initView();
    }

    public void setDes(String title, String description, String thumbUrl, String shareUrl) {
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;
    }

    private void initView() {
        cancle = (TextView) findViewById(R.id.cancel);
        gridview = (GridView) findViewById(R.id.grid_view);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        MyAdapter adapter = new MyAdapter(context);
        gridview.setAdapter(adapter);
        // The dialog is dismissed first, then the position is mapped through shareType. For
        // example, position 2 gives type 4, which open handles, while position 5 gives 9, which
        // copies shareUrl with Paste instead of sharing.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (shareType[position] != 9) {
                    open(shareType[position], title, description, thumbUrl, shareUrl);
                } else {
                    Paste paste = new Paste(context);
                    paste.open(shareUrl);
                }

            }
        });


    }

    /**
     * Static, so every dialog shares one listener instance. Each callback only shows an Alert
     * message, and onError also logs the throwable.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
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
            Log.e("TAG", "onError: " + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Alert.open("取消了");
        }

    };

    /**
     * Maps a type code to a SHARE_MEDIA target and shares shareUrl as a UMWeb with the given
     * title, thumbnail and description. Type 3 is handled here but is not in shareType, so only a
     * direct caller reaches it. Type 9 and unknown codes leave shareMedia null and show an Alert
     * instead of sharing.
     */
    public void open(int type, String title, String description, String thumbUrl, String shareUrl) {
        SHARE_MEDIA shareMedia = null;
        switch (type) {
            case 4:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case 5:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case 0:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 9:
                break;

        }

        if (shareMedia == null) {
            Alert.open("不存在该分享类型");
        }else {
            // The thumbnail UMImage is built from the application context, while ShareAction
            // receives the Activity itself.
            UMWeb umWeb = new UMWeb(shareUrl);
            umWeb.setTitle(title);//标题
            umWeb.setThumb(new UMImage(context.getApplicationContext(), thumbUrl));  //缩略图
            umWeb.setDescription(description);//描述
            new ShareAction(context).setPlatform(shareMedia)//传入平台
                    .setCallback(umShareListener)//回调监听器
                    .withMedia(umWeb)
                    .share();

        }

    }

    /**
     * Grid adapter whose entries take their label from str and their icon from pic at the same
     * index. getCount follows str, so pic must be at least as long.
     */
    class MyAdapter extends BaseAdapter {

        String str[] = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "微博", "复制链接"};
        int[] pic = {R.drawable.share_wechat, R.drawable.share_friend, R.drawable.share_qq, R.drawable.share_zone, R.drawable.share_wb, R.drawable.share_copy};
        Context context;
        /**
         * One field reused by every getView call; it only points at the row currently being bound,
         * while each row's own holder lives in that view's tag.
         */
        ViewHolder holder;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int position) {
            return str[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * View-holder recycling. A new row is inflated and its ImageView and TextView are cached
         * in the view's tag; a recycled row gets them back from the tag. In both cases the icon
         * and label for the position are then bound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.img_item);
                holder.tv = (TextView) convertView.findViewById(R.id.text_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon is set as the view's background, not its image source.
            holder.iv.setBackgroundResource(pic[position]);
            holder.tv.setText(str[position]);
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            TextView tv;

        }

    }
}
