// Stand-in for the Baidu location SDK's location result BDLocation (com.baidu.location), which no registry serves.
package com.baidu.location;

public class BDLocation {

    /** Result codes as the SDK gives them: 61 a GPS fix, 161 a network fix, 62 no fix. */
    public static final int TYPE_GPS = 61;
    public static final int TYPE_NONE = 62;
    public static final int TYPE_NETWORK = 161;
    public static final String COOR_WGS84 = "wgs84";

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String coorType;

    BDLocation(int locType, double latitude, double longitude, String coorType) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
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

    public String getCoorType() {
        return coorType;
    }
}
