package cn.net.syreto.guide.widgets.banner;

/**
 * banner中的指示器控件，比如（···● 这种）
 *
 */
public interface HintView {
    /**
     * 当图片切换时候执行此方法
     * @param current
     */
    void setCurrent(int current);

    /**
     * 初始化hintview
     * @param length
     * @param gravity
     */
    void initView(int length,int gravity);
}
