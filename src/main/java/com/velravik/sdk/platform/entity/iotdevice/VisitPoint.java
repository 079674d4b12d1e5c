/*
 * Describes a saved camera preset point: a text id and an int id, a name, a position stored as an
 * int array, and an image URL. The snake_case names are kept the same in the getters and setters.
 */
package com.velravik.sdk.platform.entity.iotdevice;

/**
 * 预置点: a saved camera position, its name and image.
 */
public class VisitPoint {
    private String point_id;
    private int point_int_id;
    private String name;
    /**
     * The array reference is kept as given, with no copy or length check, so changing the caller's
     * array changes this point's position.
     */
    private int[] position;
    private String image_url;

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public int getPoint_int_id() {
        return point_int_id;
    }

    public void setPoint_int_id(int point_int_id) {
        this.point_int_id = point_int_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getPosition() {
        return position;
    }

    public void setPosition(int[] position) {
        this.position = position;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
