/*
 * Drives the details screen through MedicalCareDetailsActivity under Robolectric. The helpers
 * write question JSON, wrap it in a checkup report or an incident, and parse it with Gson into the
 * model. They then put it in an Intent beside a view_id and start the activity. Each test compares
 * ShowScreen.cards, which flattens every card into text: "image" for a drawn picture, groups in
 * brackets, and a lone child unwrapped. The tests cover each question type's layout, the call
 * dialog, and the skipping of a failing question.
 */
package app.bridarix.com.e4e.fragments;

import static app.bridarix.com.e4e.activities.ShowScreen.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.bridarix.com.e4e.activities.MedicalCareDetailsActivity;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.Incident;

import com.bridarix.saintmaryeliasinternationalschool.R;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MedicalCareCheckupIncidentDetailsFragmentTest {
    private static final Gson GSON = new Gson();
    /**
     * A Base64 image payload; the tests only need it to decode into a drawable, which the card
     * reader reports as "image".
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGO4rK8PRwzEcQD6IxMRx3XsfgAAAABJRU5ErkJggg==";

    @Test
    public void startWithNothingToShowShowsTheEmptyState() {
        // Without any extras the screen is expected to show exactly one entry, the empty state.
        assertEquals(List.of("Nothing here"), cards(start(new Intent(RuntimeEnvironment.getApplication(), MedicalCareDetailsActivity.class))));
        String incident = "{incidentQuestionAnswerList:[" + question("TEXT_QUESTION", "Q", "a") + "]}";
        // The view_id asks for a checkup report while the data sits under "incident", so nothing
        // is found to show even though the incident has an answer.
        assertEquals(List.of("Nothing here"), cards(start(report("checkup_report", "incident", incident, Incident.class))));
    }

    @Test
    public void checkupReportShowsACardPerAnsweredQuestion() {
        MedicalCareDetailsActivity activity = checkup(
                question("TEXT_QUESTION", "Allergies", "Pollen$Dust"),
                question("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER", "Fever", "No"));
        // With '$' between items, "Pollen$Dust" becomes two texts. A ONE_ANSWER type is expected
        // to draw a picture beside its value, so it reads "[image, No]".
        assertEquals(List.of("[Allergies, [Pollen, Dust]]", "[Fever, [image, No]]"), cards(activity));
        // A checkup report offers no call item.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.call));
    }

    @Test
    public void incidentShowsItsAnswersAndOffersTheCallOnlyWithNumbers() {
        MedicalCareDetailsActivity activity = incident("111;222", question("TEXT_QUESTION", "What happened", "Fell"));
        assertEquals(List.of("[What happened, Fell]"), cards(activity));
        assertEquals("Call the school nursery", shadowOf(activity).getOptionsMenu().findItem(R.id.call).getTitle().toString());
        // An incident whose followUpPhone is null offers no call item.
        assertNull(shadowOf(incident(null, question("TEXT_QUESTION", "Q", "a"))).getOptionsMenu().findItem(R.id.call));
    }

    @Test
    public void callItemDialsTheChosenNumberAndCancelCloses() {
        MedicalCareDetailsActivity activity = incident("111;222", question("TEXT_QUESTION", "Q", "a"));
        shadowOf(activity).clickMenuItem(R.id.call);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView numbers = dialog.findViewById(R.id.lv_phones_list);
        // The ';'-separated "111;222" is expected to list the numbers in their order.
        assertEquals(List.of("111", "222"), List.of(numbers.getItemAtPosition(0), numbers.getItemAtPosition(1)));
        // Tapping position 1 should open the dialer on "tel:222" and close the dialog.
        shadowOf(numbers).performItemClick(1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:222", dial.getData().toString());
        assertFalse(dialog.isShowing());

        shadowOf(activity).clickMenuItem(R.id.call);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's dismissal runs through the main looper, so the looper is idled
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void imagesWithDescriptionShowEachPictureOverItsDescription() {
        String images = "[{image:'" + PNG + "',description:'Knee'},{image:'" + PNG + "',description:'Elbow'}]";
        MedicalCareDetailsActivity activity = checkup(
                question("IMAGES_WITH_DESCRIPTION", "Photos", images),
                question("IMAGES_WITH_DESCRIPTION", "None", null));
        // Each picture comes before its caption inside one card. The null-answer question is
        // expected to produce no card at all.
        assertEquals(List.of("[Photos, [image, Knee, image, Elbow]]"), cards(activity));
    }

    @Test
    public void textListsShowThePartBeforeTheBarsAndNoCardWhenEmpty() {
        // Only the part before "||" is shown, split on '$', so "a$b||x" gives [a, b]. An empty or
        // null answer gives no card.
        assertEquals(List.of("[Q1, [a, b]]"), cards(checkup(
                question("TEXT_QUESTION", "Q1", "a$b||x"),
                question("LONG_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER", "Q2", ""),
                question("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTISELECT_ANSWER_WITH_TEXT_QUESTION", "Q3", null))));
    }

    @Test
    public void twoShortItemsShareARowAndALongOneStandsAlone() {
        MedicalCareDetailsActivity activity = checkup(question("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER", "Activities", "Swimming$Art$Very long activity name$Chess"));
        // A long item is expected to break the two-a-row pairing: it stands alone, and the item
        // after it, Chess, has no partner left.
        assertEquals(List.of("[Activities, [[Swimming, Art], Very long activity name, Chess]]"), cards(activity));
        ViewGroup rows = activity.findViewById(R.id.LeftContainer);
        // Row 1 holds only the long name, so its cell is expected to take weight 2 and span both
        // halves.
        assertEquals(2f, weight(rows.getChildAt(1).findViewById(R.id.LLtext1)), 0f);
    }

    @Test
    public void oneAnswerHalvesTakeTheirPartnerOrWiden() {
        MedicalCareDetailsActivity activity = checkup(
                question("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER", "Q1", "Yes"),
                question("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION", "Q2", "No$Fell in the yard"),
                question("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT", "Q3", "Maybe"),
                question("TEXT_QUESTION", "Q4", "x"));
        // Q1 and Q2 are one-answer variants and share a card as halves. Q2's text variant shows
        // "No" and its text without a picture. Q3's neighbour Q4 is a different type, so Q3 stands
        // alone.
        assertEquals(List.of("[[Q1, [image, Yes]], [Q2, [No, Fell in the yard]]]", "[Q3, [image, Maybe]]", "[Q4, x]"), cards(activity));
        LinearLayout main = activity.findViewById(R.id.main);
        // The unpaired half widens to weight 2.
        assertEquals(2f, weight(main.getChildAt(1).findViewById(R.id.LeftLL)), 0f);
    }

    @Test
    public void helperPairsDropZeroPairsAndPlaceTheirLabels() {
        // Values pair up and take their labels by position. In "0$0$10$12$5", the 0/0 pair is
        // dropped, 10/12 reads "from 10  to 12", and the odd 5 reads "5min". An all-zero answer
        // gives no card.
        assertEquals(List.of("[Nap, [from 10  to 12, 5min]]", "[Weight, 3kg  ,  200 g]"), cards(checkup(
                question("SHORT_HELPER_TEXT_QUESTION", "Nap", "0$0$10$12$5", "from", "to", "from", "to", "min"),
                question("SHORT_HELPER_TEXT_QUESTION", "Weight", "3$200", "kg", "g"),
                question("SHORT_HELPER_TEXT_QUESTION", "Empty", "0$0", "from", "to"))));
    }

    @Test
    public void timesPairUpAndSkipZeroEntries() {
        // '$' separates times and '&' separates hour, minute and suffix. In "9&30$0&0$10&15" the
        // 0&0 entry is skipped, and an answer with only zero entries gives no card.
        assertEquals(List.of("[Medicine, [At 9: 30  , At 10: 15  ]]", "[Temperature, 9: 30 am]"), cards(checkup(
                question("SINGLE_SHORT_TEXT_ONE_VIEW_SELECTED", "Medicine", "9&30$0&0$10&15"),
                question("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED", "Temperature", "9&30&am"),
                question("SINGLE_SHORT_TEXT_ONE_VIEW_SELECTED", "None", "0&0"))));
    }

    @Test
    public void nameAndNumberRowsSkipZeroNamesAndLoneNames() {
        // In name&number entries, a name of 0 is skipped, and so is a lone name such as Water. Yet
        // the Food card is still expected to show its title with no rows.
        assertEquals(List.of("[Drinks, [Milk, 2]]", "Food"), cards(checkup(
                question("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_EN", "Drinks", "Milk&2$0&3$Water"),
                question("DROPDOWN_MENU_ONE_VIEW_SELECTED_EN", "Nothing", "0&3"),
                question("DROPDOWN_MENU_ONE_VIEW_SELECTED_AR", "Food", "0&3$Rice"))));
    }

    @Test
    public void valuePairsShowTwoARowAndAnOddOneAlone() {
        // Labels match values by position. Two pairs share a row and the odd third sits alone.
        assertEquals(List.of("[Hygiene, [[[1, Diapers], [2, Wipes]], [3, Baths]]]"), cards(checkup(
                question("CONSTANT_SHORT_HELPER_TEXT_QUESTION", "Hygiene", "1$2$3", "Diapers", "Wipes", "Baths"))));
    }

    @Test
    public void aFailingQuestionIsSkippedAndTheOthersStay() {
        // A null answer for MULTIPLE_ANSWER is expected to fail for that question only; the cards
        // before and after it stay.
        assertEquals(List.of("[Q1, a]", "[Q3, b]"), cards(checkup(
                question("TEXT_QUESTION", "Q1", "a"),
                question("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER", "Q2", null),
                question("TEXT_QUESTION", "Q3", "b"))));
    }

    private static String question(String type, String question, String answer, String... parameters) {
        // Parameters are serialized by Gson, so they are escaped, and a null becomes JSON null.
        String parametersList = Arrays.stream(parameters).map(value -> "{value:" + GSON.toJson(value) + "}").collect(Collectors.joining(","));
        // Type and question go in unescaped between single quotes, so they must not contain
        // quotes. Parsing relies on Gson's lenient reader accepting unquoted keys and
        // single-quoted strings.
        return "{questionType:{title:'" + type + "'},question:'" + question + "',answer:" + GSON.toJson(answer) + ",parametersList:[" + parametersList + "]}";
    }

    private static MedicalCareDetailsActivity checkup(String... questions) {
        return start(report("checkup_report", "checkup_report", "{checkupQuestionAnswerList:[" + String.join(",", questions) + "]}", CheckupReport.class));
    }

    private static MedicalCareDetailsActivity incident(String phones, String... questions) {
        return start(report("incident", "incident", "{followUpPhone:" + GSON.toJson(phones) + ",incidentQuestionAnswerList:[" + String.join(",", questions) + "]}", Incident.class));
    }

    /**
     * The view_id and the extra key are passed separately, so a test can ask for one report while
     * supplying the other.
     */
    private static Intent report(String viewId, String key, String json, Class<? extends Serializable> model) {
        return new Intent(RuntimeEnvironment.getApplication(), MedicalCareDetailsActivity.class)
                .putExtra("view_id", viewId)
                .putExtra(key, GSON.fromJson(json, model));
    }

    private static MedicalCareDetailsActivity start(Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so the fragment's
        // views exist when the test returns.
        return Robolectric.buildActivity(MedicalCareDetailsActivity.class, intent).setup().get();
    }

    private static float weight(android.view.View view) {
        // The cast assumes the view sits inside a LinearLayout.
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }
}
