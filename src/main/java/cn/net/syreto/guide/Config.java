/*
 * Holds the app's shared constants as static finals: Tencent IM identifiers, lowercase string
 * identifiers for app units, paired integer request and result codes for activity results, and a
 * local video path. Only VIDEO_URL is computed, reading external storage once when the class is
 * first initialized.
 */
package cn.net.syreto.guide;

import android.os.Environment;

/**
 * 配置
 */
public class Config {
    /** 腾讯云 appid */
    public static final int TX_IM_SDK_APPID = 1400141760;
    /** 腾讯云 accountType */
    public static final int TX_IM_ACCOUNT_TYPE = 36862;
    /**
     * Integer codes 1 through 16 are all distinct: request codes are odd (1, 5, 7 up to 15), each
     * result code is its request code plus one, and 3 and 4 fill the gap as BACK_CODE and
     * CLOSE_UNIT_CODE, so a new code needs a value outside that range to avoid matching another.
     */
    public static final int BACK_CODE = 3;
    /** 关闭单元 */
    public static final int CLOSE_UNIT_CODE = 4;
    /** 微信支付广播 */
    public static final String ACTION = "WXPayCallBack";
    /** SharedPreferences 服务器时间 */
    public static final String serverTime = "serverTime";
    /**
     * String key kept beside serverTime; its value differs from every other string here, so
     * lookups by key stay unambiguous.
     */
    public static final String REBOOTTIME = "reboot";
    /** 启动 */
    public static final String STARTUP = "startup";
    /**
     * Unit identifiers match the lowercase package names under units, for example startup and
     * startup_first, which hold StartupActivity and StartupFirstActivity.
     */
    public static final String STARTUP_FIRST = "startup_first";
    /** 首页 */
    public static final String HOME = "home";
    public static final String PORTAL = "portal";
    /** 用户中心 */
    public static final String USER_CENTER = "user_center";
    /** 用户账号授权 */
    public static final String USER_AREA = "user_area";
    /** 游客绑定 */
    public static final String TOURIST_BINDING = "tourist_binding";
     /** 登录 */
    public static final String USER_LOGIN = "user_login";
    /** 使用说明 */
    public static final String USER_WEBVIEW = "user_webview";
    /** 注册 */
    public static final String USER_REG = "user_reg";
    /** 找回密码 */
    public static final String USER_FINDPASSWORD = "user_findpassword";
    /** 错题集 */
    public static final String USER_WRONGS = "user_wrongs";
    /** 题集列表 */
    public static final String USER_QUESTION_SET_LIST = "user_question_set_list";
    /** 练习题集 */
    public static final String USER_QUESTION_SET = "user_question_set";
    /** 收藏 */
    public static final String USER_FAVORITE = "user_favorite";
    /** 笔记 */
    public static final String USER_NOTE = "user_note";
    /** 便携库 */
    public static final String USER_PORTFOLIO = "user_portfolio";
    /** 资讯 */
    public static final String USER_NEWS = "user_news";
    /** 选择考试考试信息 */
    public static final String USER_COURSE = "user_course";
    /** 考试知识树 */
    public static final String USER_SUBJECT = "user_subject";
    /** 课程中心 */
    public static final String USER_COURSE_CENTER = "user_course_center";
    /** 直播 */
    public static final String USER_COURSE_LIVE = "user_course_live";
    /** 点播 */
    public static final String USER_COURSE_VOD = "user_course_vod";
    /** 优惠券 */
    public static final String COUPON_MY = "coupon_my";
    /** 优惠券 */
    public static final String COUPON_DETAILS = "coupon_details";
    /** 我的订单 */
    public static final String USER_ORDER = "user_order";
    /** 订单详情 */
    public static final String USER_ORDER_DETAILS = "user_order_details";
    /** 我的钱包 */
    public static final String USER_WALLET = "user_wallet";
    /** 学币交易明细 */
    public static final String USER_TRANSACTION = "user_transaction";
    /** 模考 */
    public static final String EXAM_ITEM = "exam_item";
    /** 模考答题 */
    public static final String EXAM_DOEXAM = "exam_doexam";
    /** 章节练习 */
    public static final String EXER_CHAPTER = "exer_chapter";
    /** 练习答题 */
    public static final String EXER_DOEXERCISE = "exer_doexercise";
    /** 课程回看列表 */
    public static final String DOWNLOAD_MY = "download_my";
    /** 课程下载课程列表页 */
    public static final String DOWNLOAD_DOWNLOADING = "download_downloading";
    /** 准备下载课程详情+解析页 */
    public static final String DOWNLOAD_PREPARE_COURSEVIDEO = "download_prepare_coursevideo";
    /** 学校风采反馈 */
    public static final String USER_FEEDBACK = "user_feedback";
    /** 身份认证 */
    public static final String USER_IDENTITY = "user_identity";
    /** 地址管理 */
    public static final String USER_ADDRESS = "user_address";
    /** 商城首页 */
    public static final String SHOP_CART = "shop_cart";
    /** 商品详情 */
    public static final String SHOP_PRODUCT = "shop_product";
    /** 商品列表 */
    public static final String SHOP_PRODUCTLIST = "shop_productlist";
    /** 分销 */
    public static final String DISTRIBUTION = "distribution";
    /** 跳转单元 */
    public static final int UNIT_REQUEST_CODE = 1;
    /**
     * Paired with UNIT_REQUEST_CODE: a caller that started a unit with 1 checks for 2 in the
     * returned result.
     */
    public static final int UNIT_RESULT_CODE = 2;
    /** 解析 */
    public static final int EXER_PARSE_REQUEST_CODE = 5;
    public static final int EXER_PARSE_RESULT_CODE = 6;
    /** 跳转笔记 */
    public static final int EXER_WRITE_NOTE_REQUEST_CODE = 7;
    public static final int EXER_WRITE_NOTE_RESULT_CODE = 8;
    /** 跳转我的笔记 */
    public static final int EXER_MORE_NOTE_REQUEST_CODE = 9;
    public static final int EXER_MORE_NOTE_RESULT_CODE = 10;
    /** 用户中心之笔记列表 */
    public static final int USER_NOTE_LIST_REQUEST_CODE = 11;
    /**
     * The user-center note list uses 11 and 12, apart from the exercise note codes 7 to 10, so
     * results from the two screens cannot be mixed up by code.
     */
    public static final int USER_NOTE_LIST_RESULT_CODE = 12;
    /** 用户中心 */
    public static final int USER_CENTER_REQUEST_CODE = 13;
    public static final int USER_CENTER_RESULT_CODE = 14;
    /** 地址管理 */
    public static final int USER_ADDRESS_REQUEST_CODE = 15;
    /**
     * Address management ends the sequence with 15 and 16, the largest codes defined here.
     */
    public static final int USER_ADDRESS_RESULT_CODE = 16;
    /**
     * Starts with a slash so it can be appended to a directory path lacking a trailing separator,
     * e.g. "/sdcard/zjt/video/abc" + M3U8NAME gives "/sdcard/zjt/video/abc/v.f220.m3u8".
     */
    public static final String M3U8NAME = "/v.f220.m3u8";
    /**
     * Concatenating the File uses its path string, and the trailing slash lets a name be appended
     * directly; the value is fixed at class initialization, so a later storage change is not
     * reflected.
     */
    public static final String VIDEO_URL = Environment.getExternalStorageDirectory() + "/zjt/video/";
}
