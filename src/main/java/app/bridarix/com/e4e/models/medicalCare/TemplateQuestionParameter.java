package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;

public class TemplateQuestionParameter implements Serializable {
    // A label or unit shown with the answer value at the same position.
    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Lets a parameter print as its label wherever toString is used.
     */
    @Override
    public String toString() {
        return value;
    }
}
