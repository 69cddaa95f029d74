/*
 * A checkup's answered questions, kept Serializable so the whole report can travel as an Intent
 * extra.
 */
package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckupReport implements Serializable {
    private ArrayList<MedicalTemplateAnswer> checkupQuestionAnswerList;

    public ArrayList<MedicalTemplateAnswer> getCheckupQuestionAnswerList() {
        return checkupQuestionAnswerList;
    }
}
