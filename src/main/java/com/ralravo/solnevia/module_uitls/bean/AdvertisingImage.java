/*
 * Plain holder for one advertising image entry with an id, a name, an image file name and a link,
 * all kept as strings with matching getters and setters. AdvertisingInfo holds a list of these.
 */
package com.ralravo.solnevia.module_uitls.bean;

public class AdvertisingImage {

    /**
     * id : 31457
     * name : sss
     * imageurl : 131564479094875002.jpg
     * imagehref :
     */

    public String id;
    public String name;
    public String imageurl;
    public String imagehref;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImagehref() {
        return imagehref;
    }

    public void setImagehref(String imagehref) {
        this.imagehref = imagehref;
    }
}
