/*
 * A location here is only ever a network fix or a failure, whereas Baidu's real BDLocation also
 * reports GPS and other fix types.
 */
package com.baidu.location;

/** Stand-in for Baidu location's fix (see LocationClient). */
public class BDLocation {
    /** A fix found through the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be had. */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String country, province, city, district, street;

    BDLocation(int locType) {
        this.locType = locType;
    }

    BDLocation(double latitude, double longitude, String country, String province, String city,
               String district, String street) {
        this.locType = TypeNetWorkLocation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /** The whole address, or null without a fix. */
    public String getAddrStr() {
        if (locType != TypeNetWorkLocation) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{country, province, city, district, street}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
