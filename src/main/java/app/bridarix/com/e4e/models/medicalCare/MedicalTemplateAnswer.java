/*
 * One answered question: the type's title picks how it is drawn, the answer string packs the
 * values, and parametersList gives labels that go with values by position.
 */
package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;
import java.util.ArrayList;

public class MedicalTemplateAnswer implements Serializable {
    private TemplateQuestionType questionType;
    private String question;
    private String answer;
    private ArrayList<TemplateQuestionParameter> parametersList;

    public TemplateQuestionType getQuestionType() {
        return questionType;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public ArrayList<TemplateQuestionParameter> getParametersList() {
        return parametersList;
    }
}
