package cn.net.syreto.guide;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 新浪微博
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
