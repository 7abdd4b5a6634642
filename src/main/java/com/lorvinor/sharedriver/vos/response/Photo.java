/*
 * Holds an image's file name and URL with getters and setters. The empty constructor leaves both
 * fields null, and the two-argument constructor sets both at once.
 */
package com.lorvinor.sharedriver.vos.response;

public class Photo {

    private String image_file_name;
    private String image_url;

   public Photo() {
   }


    public String getImage_file_name() {
        return image_file_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_file_name(String image_file_name) { this.image_file_name = image_file_name; }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public String toString() {
        // Prints both fields even when null, e.g. "Photo [image_file_name=a.jpg, image_url=null]".
        return "Photo [image_file_name=" + image_file_name + ", image_url=" + image_url + "]";
    }

    public Photo(String image_file_name, String image_url) {
        this.image_file_name = image_file_name;
        this.image_url = image_url;
    }
}
