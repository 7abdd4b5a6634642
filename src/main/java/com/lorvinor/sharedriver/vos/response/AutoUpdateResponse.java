/*
 * Describes an available app update: the APK download URL, the next app version and an MD5
 * checksum string. Each is a plain string with a getter and a setter.
 */
package com.lorvinor.sharedriver.vos.response;

/**
 * Response for Auto Update
 */
public class AutoUpdateResponse {
	private String apk_download_url;
	private String next_app_version;
	private String md5_checksum;

	public String getApk_download_url() {
		return apk_download_url;
	}

	public String getMd5_checksum() {
		return md5_checksum;
	}

	public String getNext_app_version() {
		return next_app_version;
	}

	public void setApk_download_url(String apk_download_url) {
		this.apk_download_url = apk_download_url;
	}

	public void setMd5_checksum(String md5_checksum) {
		this.md5_checksum = md5_checksum;
	}

	public void setNext_app_version(String next_app_version) {
		this.next_app_version = next_app_version;
	}

}
