/*
 * Declares a callback that receives the chosen province, city, county and street.
 */
package cn.net.syreto.guide.units.user_address.widget;

/**
 * Address select listener
 *
 */
public interface OnAddressSelectedListener {
	void onAddressSelected(String province, String city, String county, String street);
}
