package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;

/**
 * Holds only the title that answers are told apart by.
 */
public class TemplateQuestionType implements Serializable {
    // Names how the answer is drawn, such as "TEXT_QUESTION".
    private String title;

    public String getTitle() {
        return title;
    }
}
