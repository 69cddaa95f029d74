/*
 * An incident's answered questions plus its follow-up numbers; the tests expect the call item only
 * when those numbers are present.
 */
package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;
import java.util.ArrayList;

public class Incident implements Serializable {
    // The numbers to call about the incident, ';'-separated.
    private String followUpPhone;
    private ArrayList<MedicalTemplateAnswer> incidentQuestionAnswerList;

    public String getFollowUpPhone() {
        return followUpPhone;
    }

    public ArrayList<MedicalTemplateAnswer> getIncidentQuestionAnswerList() {
        return incidentQuestionAnswerList;
    }
}
