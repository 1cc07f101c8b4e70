/*
 * Serializable record of one media file as built by StatusFiles.loadFiles: a type code (1 for
 * image, 2 for video there), its absolute path and name, and a selection flag that starts false.
 */
package app.model;

import java.io.Serializable;

public class ModelSaved implements Serializable {


    public int fileType;
    public String filePath;
    public String fileName;
    public boolean selected = false;

    public ModelSaved(int fileType, String filePath, String fileName) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "ModelSaved{" +
                "fileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +

                '}';
    }
}
