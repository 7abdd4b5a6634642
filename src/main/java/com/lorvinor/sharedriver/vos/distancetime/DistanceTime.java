package com.lorvinor.sharedriver.vos.distancetime;

/** A distance or duration as the maps answer gives it: a number and its display text. */
public class DistanceTime {
    public String text;
    public long value;
}
