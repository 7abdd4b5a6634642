/*
 * Groups three double values, one_share, two_share and three_share, which are all set together by
 * the only constructor.
 */
package com.lorvinor.sharedriver.vos.request;

public class SharingDistance {
    public double one_share;
    public double two_share;
    public double three_share;

    public SharingDistance(double one_share, double two_share, double three_share) {
        this.one_share = one_share;
        this.two_share = two_share;
        this.three_share = three_share;
    }
}
