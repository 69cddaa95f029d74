package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.models.medicalCare.ImageAnswer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// The Gson type of an IMAGES_WITH_DESCRIPTION answer.
class ImageAnswerTypeToken extends TypeToken<List<ImageAnswer>> {
    /**
     * The fragment argument is not kept; the type comes from the superclass.
     */
    ImageAnswerTypeToken(MedicalCareCheckupIncidentDetailsFragment fragment) {
    }
}
