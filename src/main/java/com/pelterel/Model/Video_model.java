/*
 * Holds one get_video row as four Strings with getters and setters, all null until set.
 */
package com.pelterel.Model;

/**
 * A video with its thumbnail.
 */
public class Video_model {
    /**
     * The playback address, handed on to PlayVideoActivity.
     */
    String video;
    /**
     * The thumbnail shown in the grid.
     */
    String image;
    String created;
    String description;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
