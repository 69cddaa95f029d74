/*
 * One picture and its caption; a list of these forms an IMAGES_WITH_DESCRIPTION answer.
 */
package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;

public class ImageAnswer implements Serializable {
    // The picture's bytes in Base64.
    private String image;
    private String description;

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
