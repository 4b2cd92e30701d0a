/*
 * A plain data holder for one contributor: four text fields, each null until its setter runs, read
 * and written only through getters and setters.
 */
package com.mirazo.weatheraverager.data.models;

/**
 * A developer or translator as stored in the database under contributors/.
 */
public class Contributor {
    private String name;
    private String username;
    private String url;
    private String imageUrl;

    /**
     * The empty constructor lets an instance be created first and then filled field by field.
     */
    public Contributor() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
