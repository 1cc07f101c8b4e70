/*
 * Serializable record with the same fields as ModelSaved: a numeric file type, a path, a name and
 * a selection flag that starts false; toString leaves the flag out.
 */
package app.model;

import java.io.Serializable;

public class ModelStatus implements Serializable {


    public int fileType;
    public String filePath;
    public String fileName;
    public boolean selected = false;

    public ModelStatus(int fileType, String filePath, String fileName) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "ModelStatus{" +
                "fileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +

                '}';
    }
}
