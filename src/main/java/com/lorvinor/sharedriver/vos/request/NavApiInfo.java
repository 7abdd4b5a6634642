package com.lorvinor.sharedriver.vos.request;

/** Navigation details sent with a ride-share request; set by the caller when navigation runs. */
public class NavApiInfo {
}
