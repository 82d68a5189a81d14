/*
 * Holds a display label and its key k as two public strings.
 */
package cn.net.syreto.guide.units.user_wallet.model;

/**
 *  用户钱包记录的筛选项的bean
 */
public class UserWalletSwitchBean {

    public String label;
    public String k;
}
