/*
 * Builds a read-only detail screen for a medical checkup report or an incident passed in the
 * fragment arguments. onCreateView takes the question-answer list from whichever argument is
 * present and walks it once. For each question it picks a card layout by the question's type
 * title, parses the answer string (values separated by '|', '$' and '&') into rows, and appends
 * the card to the main container. For incidents it also splits the follow-up phone string into
 * phoneNumbers. onCreateOptionsMenu uses that array to offer a call item, and showCallDialog uses
 * it to list numbers that open the dialer. A question that throws while parsing is dropped on its
 * own, and the rest of the screen still builds.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.ImageAnswer;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.MedicalTemplateAnswer;
import app.bridarix.com.e4e.models.medicalCare.TemplateQuestionParameter;
import app.bridarix.com.e4e.utils.AppStateUtils;
import app.bridarix.com.e4e.utils.StringUtils;
import app.bridarix.com.e4e.view.ImageDescriptionView;

import com.bridarix.saintmaryeliasinternationalschool.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field below is filled during onCreateView; the menu and dialog methods only read
 * phoneNumbers.
 */
public class MedicalCareCheckupIncidentDetailsFragment extends Fragment {
    /**
     * Follow-up numbers of an incident, split on ';', so "111;222" gives two entries. It stays
     * null for checkup reports and for incidents without a follow-up phone, which keeps the call
     * item out of the menu.
     */
    private String[] phoneNumbers;
    /**
     * Vertical container from the details layout; each card that passes its checks is appended
     * here in question order.
     */
    LinearLayout main;
    /**
     * System layout inflater used for every card and row. It is distinct from onCreateView's
     * parameter and is shadowed by the parameter of onCreateOptionsMenu.
     */
    private LayoutInflater inflater;
    /**
     * Answers of the shown report or incident, read by index so the paired single-answer card can
     * look ahead to the next entry.
     */
    private ArrayList<MedicalTemplateAnswer> questionAnswers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout.LayoutParams lp;
        // Registers the fragment for options menu callbacks, which the call item in
        // onCreateOptionsMenu depends on.
        setHasOptionsMenu(true);
        final Bundle arguments = getArguments();
        // The details layout is used only when a checkup_report argument comes with view_id
        // "checkup_report", or an incident argument comes with view_id "incident". Missing
        // arguments or any other combination show the empty state.
        if (arguments == null || (arguments.getSerializable("checkup_report") == null || !arguments.getString("view_id").equals("checkup_report")) && (arguments.getSerializable("incident") == null || !arguments.getString("view_id").equals("incident"))) {
            final View view = layoutInflater.inflate(R.layout.fragment_medical_care_details_empty_state, container, false);
            ((TextView) view.findViewById(R.id.textView)).setText(R.string.empty_state_nothing_here);
            // Returns before any field is set, so phoneNumbers stays null and no call item is
            // offered.
            return view;
        } else {
            //initialize views
            final View view = layoutInflater.inflate(R.layout.fragment_medical_care_details_checkup_incident, container, false);
            main = view.findViewById(R.id.main);
            this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // get the question answers depending on the argument that is present
            if (arguments.getSerializable("checkup_report") != null) {
                // A checkup report is checked first and wins when both arguments exist; reports
                // carry no phones, so phoneNumbers stays null on this path.
                this.questionAnswers = ((CheckupReport) arguments.getSerializable("checkup_report")).getCheckupQuestionAnswerList();
            } else if (arguments.getSerializable("incident") != null) {
                final Incident incident = (Incident) arguments.getSerializable("incident");
                String phones = incident.getFollowUpPhone();
                if (!TextUtils.isEmpty(phones)) {
                    // A null or empty follow-up phone leaves the array null rather than empty,
                    // which is the signal onCreateOptionsMenu checks.
                    phoneNumbers = phones.split(";");
                }
                this.questionAnswers = incident.getIncidentQuestionAnswerList();
            }

            //inflate the views
            for (int i = 0; i < (this.questionAnswers.size()); i++) {
                // An exception in one question skips only that question's card; the others stay.
                try {
                    // Shared by the cases that fill a daily_report_main_card or the images card;
                    // each case inflates it afresh.
                    LinearLayout temp;
                    // The type title alone selects the layout; a title matching no case reaches
                    // default and adds nothing for that question.
                    String type = this.questionAnswers.get(i).getQuestionType().getTitle();
                    switch (type) {
                        // Plain list card. Only the part before the first '|' is used, split on
                        // '$' into one row per value, so "Fever$Cough|x" shows Fever and Cough. A
                        // null answer breaks out before the card is added, so the question is not
                        // shown.
                        case "TEXT_QUESTION":
                        case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTISELECT_ANSWER_WITH_TEXT_QUESTION":
                            //inflate main card
                            temp = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            ((TextView) temp.findViewById(R.id.question)).setText(this.questionAnswers.get(i).getQuestion());
                            LinearLayout leftContainer3 = temp.findViewById(R.id.LeftContainer);
                            if (this.questionAnswers.get(i).getAnswer() == null)
                                break;
                            String[] answers = questionAnswers.get(i).getAnswer().split("\\|+");
                            if (answers.length <= 0)
                                break;
                            String ansOfOneQtn = answers[0];
                            String[] mulAnswers = ansOfOneQtn.split("\\$+");
                            if (mulAnswers.length <= 0)
                                break;
                            // Splitting an empty string yields one empty element, so this is the
                            // check that catches an empty answer and keeps an empty card off the
                            // screen.
                            if (mulAnswers.length == 1 && StringUtils.isEmpty(mulAnswers[0]))
                                break;
                            for (String mulAnswer : mulAnswers) {
                                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main, null);
                                final TextView textView = item.findViewById(R.id.text);
                                textView.setText(mulAnswer);
                                leftContainer3.addView(item);
                            }
                            main.addView(temp);
                            break;
                        // Same parsing and skip rules as the plain list card, but each value goes
                        // into the numbered row layout.
                        case "whatever": {
                            final LinearLayout card = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            ((TextView) card.findViewById(R.id.question)).setText(questionAnswers.get(i).getQuestion());
                            final LinearLayout cardContainer = card.findViewById(R.id.LeftContainer);
                            if (questionAnswers.get(i).getAnswer() == null)
                                break;
                            final String[] answerParts = questionAnswers.get(i).getAnswer().split("\\|+");
                            if (answerParts.length <= 0)
                                break;
                            final String[] items = answerParts[0].split("\\$+");
                            if (items.length <= 0)
                                break;
                            if (items.length == 1 && StringUtils.isEmpty(items[0]))
                                break;
                            for (int k = 0; k < items.length; k++) {
                                RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                                ((TextView) itemLayout.findViewById(R.id.text)).setText(items[k]);
                                cardContainer.addView(itemLayout);
                            }
                            main.addView(card);
                            break;
                        }
                        // Lays out the '$'-separated choices of the first '|' group, two per row
                        // when both texts are at most 14 characters.
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER_WITH_EDIT":
                            temp = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            ((TextView) temp.findViewById(R.id.question)).setText(this.questionAnswers.get(i).getQuestion());
                            LinearLayout leftContainer = temp.findViewById(R.id.LeftContainer);
                            // Unlike the cases above there is no null check on the answer; a null
                            // answer throws and skips this question through the loop's catch.
                            String[] answerGroups = questionAnswers.get(i).getAnswer().split("\\|+");
                            if (answerGroups.length <= 0)
                                break;
                            // An empty first group, as from an answer starting with '|', means no
                            // choices, so the card is skipped.
                            String firstGroup = answerGroups[0];
                            if (firstGroup.isEmpty())
                                break;
                            String[] choices = firstGroup.split("\\$+");
                            if (choices.length <= 0)
                                break;
                            for (int j = 0; j < choices.length; j++) {
                                LinearLayout tempin = (LinearLayout) inflater.inflate(R.layout.daily_report_card_item_activity, null);
                                TextView text1 = tempin.findViewById(R.id.text1);
                                TextView text2 = tempin.findViewById(R.id.text2);
                                text1.setText(choices[j]);
                                // Advancing the index takes the neighbour into the same row. When
                                // the neighbour is missing or either text exceeds 14 characters,
                                // the index steps back so the neighbour starts the next row, and
                                // the lone value's column is widened. "Apple$Banana$Very long
                                // choice name" gives Apple|Banana, then the long value alone.
                                j++;
                                if ((j < choices.length) && (choices[j].length() <= 14) && (choices[j - 1].length() <= 14)) {
                                    text2.setText(choices[j]);
                                } else {
                                    --j;
                                    tempin.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                    //change the width of the left linear layout
                                    LinearLayout text1Layout = tempin.findViewById(R.id.LLtext1);
                                    lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
                                    text1Layout.setLayoutParams(lp);
                                }
                                leftContainer.addView(tempin);
                            }
                            main.addView(temp);
                            break;
                        // Puts a single-answer question on the left of a two-sided card. When the
                        // next question is also one of these three types, that question goes on
                        // the right. For types ONE_ANSWER, ONE_ANSWER_WITH_EDIT, TEXT_QUESTION,
                        // the first two share a card and the third gets its own.
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT":
                            // getting main card
                            LinearLayout temp2 = (LinearLayout) inflater.inflate(R.layout.medical_care_card, null);
                            //getting containers
                            LinearLayout leftContainer2 = temp2.findViewById(R.id.LeftLL);
                            LinearLayout rightContainer2 = temp2.findViewById(R.id.RightLL);
                            // Fills the left side, then the right side, each in its own try, so a
                            // failure on one side still lets the card be added with whatever was
                            // filled.
                            for (int j = 0; j < 2; j++) {
                                if (j == 0) {
                                    try {
                                        // register left container views
                                        TextView LeftQuestion = temp2.findViewById(R.id.LeftQuestion);
                                        LeftQuestion.setText(this.questionAnswers.get(i).getQuestion());
                                        TextView LeftTextView = temp2.findViewById(R.id.LeftTextView);
                                        ImageView LeftImageView = temp2.findViewById(R.id.LeftImageView);
                                        // Only the first '$' value is shown on the left; the first
                                        // and second layouts are hidden in favour of the third,
                                        // text-only one.
                                        String[] answerContainerLeft = questionAnswers.get(i).getAnswer().split("\\$+");
                                        RelativeLayout RLFirst = temp2.findViewById(R.id.LeftFirstLayout);
                                        RelativeLayout RLSecond = temp2.findViewById(R.id.LeftSecondLayout);
                                        RelativeLayout RLThird = temp2.findViewById(R.id.LeftThirdLayout);
                                        RLFirst.setVisibility(View.GONE);
                                        RLSecond.setVisibility(View.GONE);
                                        RLThird.setVisibility(View.VISIBLE);
                                        TextView leftText1 = temp2.findViewById(R.id.leftText1);
                                        if (answerContainerLeft[0] != null) {
                                            leftText1.setText(answerContainerLeft[0]);
                                        } else {
                                            if (answerContainerLeft.length >= 2) {
                                                if (answerContainerLeft[1] != null) {
                                                    leftText1.setText(answerContainerLeft[1]);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (j == 1) {
                                    // The look-ahead needs i + 1 in range and a matching type
                                    // title. After the right side is filled, i is advanced past
                                    // the consumed question, so with the loop's own increment the
                                    // next pass starts two entries later.
                                    try {
                                        // register right container views
                                        if (i + 1 < this.questionAnswers.size()
                                                && (this.questionAnswers.get(i + 1).getQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER")
                                                || this.questionAnswers.get(i + 1).getQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")
                                                || this.questionAnswers.get(i + 1).getQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT"))) {
                                            // register the right part view
                                            TextView RightQuestion = temp2.findViewById(R.id.RightQuestion);
                                            RightQuestion.setText(this.questionAnswers.get(i + 1).getQuestion());
                                            TextView RightTextView = temp2.findViewById(R.id.RightTextView);
                                            ImageView RightImageView = temp2.findViewById(R.id.RightImageView);
                                            String[] answerContainerRight = questionAnswers.get(i + 1).getAnswer().split("\\$+");
                                            RelativeLayout RLRFirst = temp2.findViewById(R.id.RightFirstLayout);
                                            RelativeLayout RLRSecond = temp2.findViewById(R.id.RightSecondLayout);
                                            RelativeLayout RLRThird = temp2.findViewById(R.id.RightThirdLayout);
                                            RLRFirst.setVisibility(View.GONE);
                                            RLRSecond.setVisibility(View.GONE);
                                            RLRThird.setVisibility(View.VISIBLE);
                                            TextView rightText1 = temp2.findViewById(R.id.rightText1);
                                            if (answerContainerRight[0] != null) {
                                                rightText1.setText(answerContainerRight[0]);
                                            } else {
                                                if (answerContainerRight.length >= 2) {
                                                    if (answerContainerRight[1] != null) {
                                                        rightText1.setText(answerContainerRight[1]);
                                                    }
                                                }
                                            }
                                            // Only the right side treats the WITH_TEXT_QUESTION
                                            // type specially: its icon and image are hidden and
                                            // the text body is shown.
                                            if (this.questionAnswers.get(i + 1).getQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")) {
                                                ImageView RightIcon = temp2.findViewById(R.id.RightIcon);
                                                TextView RightTextBody = temp2.findViewById(R.id.RightTextBody);
                                                RightIcon.setVisibility(View.GONE);
                                                // The second '$'-separated value is the text; with
                                                // only one value the text stays empty.
                                                if (answerContainerRight.length >= 2) {
                                                    RightTextBody.setText(answerContainerRight[1]);
                                                }
                                                RightImageView.setVisibility(View.GONE);
                                            }
                                            //incrementing i to avoid the repetition of the same card
                                            i = i + 1;
                                        } else {
                                            // With no partner, the right container is removed from
                                            // the layout, and the left gets weight 2 at zero width
                                            // so it stretches into the freed space.
                                            rightContainer2.setVisibility(View.GONE);
                                            //change the width of the left linear layout
                                            lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
                                            leftContainer2.setLayoutParams(lp);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // add the combined left and right containers to the main container
                            main.addView(temp2);
                            break;
                        case "SHORT_HELPER_TEXT_QUESTION":
                            // Becomes true only when a row is added, so a question whose pairs are
                            // all zeros shows no card.
                            boolean hasData = false;
                            LinearLayout LayoutForAll = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            ((TextView) LayoutForAll.findViewById(R.id.question)).setText(this.questionAnswers.get(i).getQuestion());
                            LinearLayout containerOfAll = LayoutForAll.findViewById(R.id.LeftContainer);
                            // Answers pair by position with getParametersList; two consecutive
                            // values make one row, and a parameter list shorter than the answers
                            // throws and skips this question.
                            String[] ansOfTypeNap = this.questionAnswers.get(i).getAnswer().split("\\$+");
                            for (int j = 0; j < ansOfTypeNap.length; j++) {
                                RelativeLayout itemSubContainer = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_naptime, null);
                                TextView helperText = itemSubContainer.findViewById(R.id.text);
                                TemplateQuestionParameter myParam = this.questionAnswers.get(i).getParametersList().get(j);
                                if (j + 1 < ansOfTypeNap.length) {
                                    // A pair whose values are both "0" adds no row. If the first
                                    // parameter is "from" or "to", the row reads like "from 10  to
                                    // 30". Otherwise value and parameter are joined: "2$15" with
                                    // parameters "h" and "min" gives "2h  ,  15 min".
                                    if (!((ansOfTypeNap[j].toLowerCase().trim().equals("0")) && (ansOfTypeNap[j + 1].toLowerCase().trim().equals("0")))) {
                                        String helperOfMyParam = myParam.getValue().trim().toLowerCase();
                                        if (helperOfMyParam.equals("from") || helperOfMyParam.equals("to")) {
                                            helperText.setText(myParam.getValue() + " " + ansOfTypeNap[j] + "  " + this.questionAnswers.get(i).getParametersList().get(j + 1).getValue() + " " + ansOfTypeNap[j + 1]);
                                        } else {
                                            helperText.setText(ansOfTypeNap[j] + myParam.getValue() + "  ,  " + ansOfTypeNap[j + 1] + " " + this.questionAnswers.get(i).getParametersList().get(j + 1).getValue());
                                        }
                                        j = j + 1;
                                    } else {
                                        // skip both values of the empty pair
                                        j = j + 1;
                                        continue;
                                    }
                                } else {
                                    // A trailing value with no partner gets a row of its own.
                                    helperText.setText(ansOfTypeNap[j] + myParam);
                                }
                                hasData = true;
                                containerOfAll.addView(itemSubContainer);
                            }
                            // if there is data added to the card then the card will be added to the main container else the card will not be added to the main container
                            if (hasData) {
                                main.addView(LayoutForAll);
                            }
                            break;
                        case "SINGLE_SHORT_TEXT_ONE_VIEW_SELECTED":
                        case "MULTI_SHORT_TEXT_ONE_VIEW_SELECTED":
                            boolean hasCompData = false;
                            LinearLayout mainWithNumberCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            ((TextView) mainWithNumberCard.findViewById(R.id.question)).setText(this.questionAnswers.get(i).getQuestion());
                            LinearLayout subContainerForAllSub = mainWithNumberCard.findViewById(R.id.LeftContainer);
                            // An empty answer still yields one entry, since splitting an empty
                            // string gives one empty value.
                            String[] compAns = this.questionAnswers.get(i).getAnswer().split("\\$+");
                            for (int j = 0; j < compAns.length; j++) {
                                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.daily_report_card_item_activity, null);
                                TextView firstText = item.findViewById(R.id.text1);
                                TextView secondText = item.findViewById(R.id.text2);
                                // Each answer is '&'-separated: label and value, plus a unit in
                                // third position for the MULTI type. Fewer parts than the type
                                // reads throws and skips this question.
                                String[] compAnsHelper = compAns[j].split("\\&+");
                                // An entry is shown unless both its label and value are "0". The
                                // SINGLE type prefixes "At "; the MULTI type adds the third part
                                // as a unit. For SINGLE, "10:00&Nap$0&0$11:00&Snack" gives one
                                // row: "At 10:00: Nap" left and "At 11:00: Snack" right.
                                if (!(compAnsHelper[0].trim().toLowerCase()).equals("0") || !(compAnsHelper[1].trim().toLowerCase()).equals("0")) {
                                    firstText.setText((type.equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED") ? "" : "At ") + compAnsHelper[0] + ": " + compAnsHelper[1] + " " + (type.equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED") ? compAnsHelper[2] : " "));
                                    boolean haveText2 = false;
                                    // the next non-empty answer fills the second text and is consumed
                                    while (j < compAns.length - 1) {
                                        // The look-ahead also skips an entry whose label is "0"
                                        // and whose value is "0" or "00". The outer j++ then moves
                                        // past every entry consumed or skipped here.
                                        j = j + 1;
                                        compAnsHelper = compAns[j].split("\\&+");
                                        if (compAnsHelper[0].trim().toLowerCase().equals("0") && (compAnsHelper[1].trim().toLowerCase().equals("0") || compAnsHelper[1].trim().toLowerCase().equals("00"))) {
                                            continue;
                                        }
                                        secondText.setText((type.equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED") ? "" : "At ") + compAnsHelper[0] + ": " + compAnsHelper[1] + " " + (type.equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED") ? compAnsHelper[2] : " "));
                                        haveText2 = true;
                                        break;
                                    }
                                    // With no partner left, the right column is hidden and the
                                    // left widened, as in the multiple-answer card.
                                    if (!haveText2) {
                                        item.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                        //change the width of the left linear layout
                                        LinearLayout LLParent = item.findViewById(R.id.LLtext1);
                                        lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
                                        LLParent.setLayoutParams(lp);
                                    }
                                    hasCompData = true;
                                    subContainerForAllSub.addView(item);
                                } else {
                                    continue;
                                }
                            }
                            // The card appears only when at least one entry passed the zero check.
                            if (hasCompData) {
                                main.addView(mainWithNumberCard);
                            }
                            break;
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_AR":
                        case "DROPDOWN_MENU_ONE_VIEW_SELECTED_AR": {
                            final LinearLayout card = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            ((TextView) card.findViewById(R.id.question)).setText(questionAnswers.get(i).getQuestion());
                            final LinearLayout cardContainer = card.findViewById(R.id.LeftContainer);
                            if (questionAnswers.get(i).getAnswer() == null)
                                break;
                            final String[] answerParts = questionAnswers.get(i).getAnswer().split("\\|+");
                            if (answerParts.length <= 0)
                                break;
                            final String[] items = answerParts[0].split("\\$+");
                            if (items.length <= 0)
                                break;
                            // A lone empty value means no answer, so the card is not added in that
                            // case.
                            if (items.length == 1)
                                if (StringUtils.isEmpty(items[0]))
                                    break;
                            // Empty values left between repeated separators are skipped; each kept
                            // entry uses the _ar row layout.
                            for (int count = items.length, k = 0; k < count; ++k) {
                                if (!StringUtils.isEmpty(items[k])) {
                                    final RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main_with_number_ar, null);
                                    final String[] itemParts = items[k].split("\\&+");
                                    // Only entries with a non-empty name and number, and a name
                                    // other than "0", become rows. For example "Milk&2$Water&0"
                                    // shows both, while "0&3" and an entry with no '&' are dropped.
                                    // Unlike the EN case, this card is added even when no row passed.
                                    if (itemParts.length < 2)
                                        continue;
                                    if (StringUtils.isEmpty(itemParts[0]) || StringUtils.isEmpty(itemParts[1]) || itemParts[0].equals("0"))
                                        continue;
                                    final TextView textView = itemLayout.findViewById(R.id.text);
                                    final TextView numberView = itemLayout.findViewById(R.id.number);
                                    textView.setText(itemParts[0]);
                                    numberView.setText(itemParts[1]);
                                    cardContainer.addView(itemLayout);
                                }
                            }
                            main.addView(card);
                            break;
                        }
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_EN":
                        case "DROPDOWN_MENU_ONE_VIEW_SELECTED_EN": {
                            final LinearLayout card = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            ((TextView) card.findViewById(R.id.question)).setText(questionAnswers.get(i).getQuestion());
                            final LinearLayout cardContainer = card.findViewById(R.id.LeftContainer);
                            if (questionAnswers.get(i).getAnswer() == null)
                                break;
                            final String[] answerParts = questionAnswers.get(i).getAnswer().split("\\|+");
                            if (answerParts.length <= 0)
                                break;
                            final String[] items = answerParts[0].split("\\$+");
                            if (items.length <= 0)
                                break;
                            if (items.length == 1)
                                if (StringUtils.isEmpty(items[0]))
                                    break;
                            // Unlike the AR case, this flag keeps the card off the screen when
                            // every entry was filtered out.
                            boolean hasItems = false;
                            for (int count = items.length, k = 0; k < count; ++k) {
                                if (!StringUtils.isEmpty(items[k])) {
                                    final RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                                    final String[] itemParts = items[k].split("\\&+");
                                    // An entry without '&' has one part, so reading itemParts[1]
                                    // throws; the catch skips just that entry instead of dropping
                                    // the whole question.
                                    try {
                                        if (itemParts.length <= 0 && itemParts.length >= 2)
                                            continue;
                                        if (StringUtils.isEmpty(itemParts[0]) || StringUtils.isEmpty(itemParts[1]) || itemParts[0].equals("0"))
                                            continue;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    final TextView textView = itemLayout.findViewById(R.id.text);
                                    final TextView numberView = itemLayout.findViewById(R.id.number);
                                    textView.setText(itemParts[0]);
                                    numberView.setText(itemParts[1]);
                                    cardContainer.addView(itemLayout);
                                    hasItems = true;
                                }
                            }
                            // the card is only shown when at least one item was added
                            if (hasItems) {
                                this.main.addView(card);
                            }
                            break;
                        }
                        // Pairs the '$'-separated answers two per row, each next to the value of
                        // the parameter at the same index. For "Yes$No$Yes" the rows are Yes|No,
                        // then Yes alone at full width.
                        case "CONSTANT_SHORT_HELPER_TEXT_QUESTION":
                            LinearLayout temp3 = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            ((TextView) temp3.findViewById(R.id.question)).setText(this.questionAnswers.get(i).getQuestion());
                            LinearLayout leftContainer3hyg = temp3.findViewById(R.id.LeftContainer);
                            String[] constantAnswers = questionAnswers.get(i).getAnswer().split("\\$+");

                            for (int j = 0; j < constantAnswers.length; j++) {
                                LinearLayout tempin2 = (LinearLayout) inflater.inflate(R.layout.daily_report_card_item_hygiene, null);
                                TextView answerTextView = tempin2.findViewById(R.id.answerTextView);
                                TextView valueTextView = tempin2.findViewById(R.id.value);
                                TextView answerTextView2 = tempin2.findViewById(R.id.answerTextView2);
                                TextView valueTextView2 = tempin2.findViewById(R.id.value2);

                                answerTextView.setText(constantAnswers[j]);
                                // A parameter list shorter than the answers leaves that value text
                                // unset but keeps the row.
                                try {
                                    valueTextView.setText(this.questionAnswers.get(i).getParametersList().get(j).getValue());
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                // Moves to the second answer of the row; the loop's own increment
                                // then moves to the next pair.
                                j++;
                                if (j < constantAnswers.length) {
                                    answerTextView2.setText(constantAnswers[j]);
                                    try {
                                        valueTextView2.setText(this.questionAnswers.get(i).getParametersList().get(j).getValue());
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    tempin2.findViewById(R.id.RightLL).setVisibility(View.GONE);
                                    LinearLayout text1Layout = tempin2.findViewById(R.id.LeftLL);
                                    lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
                                    text1Layout.setLayoutParams(lp);
                                }
                                leftContainer3hyg.addView(tempin2);
                            }
                            // Added even for an empty answer, which still produces one row because
                            // splitting an empty string gives one empty value.
                            main.addView(temp3);
                            break;
                        // The answer holds JSON for a list of ImageAnswer objects, rendered by
                        // ImageDescriptionView. A null answer shows nothing, and malformed JSON
                        // throws to the loop's catch, which skips the question.
                        case "IMAGES_WITH_DESCRIPTION":
                            String jsonData = this.questionAnswers.get(i).getAnswer();
                            if (jsonData == null) {
                                break;
                            }
                            temp = (LinearLayout) inflater.inflate(R.layout.template_qustion_images_with_description, null);
                            LinearLayout imagesContainer = temp.findViewById(R.id.LeftContainer);
                            ((TextView) temp.findViewById(R.id.question)).setText(this.questionAnswers.get(i).getQuestion());
                            // ImageAnswerTypeToken supplies the generic Type that Gson
                            // deserializes the list into.
                            List<ImageAnswer> imageAnswers = new Gson().fromJson(jsonData, new ImageAnswerTypeToken(this).getType());
                            imagesContainer.addView(new ImageDescriptionView(getActivity(), imageAnswers).createView());
                            //add the temp linear layout to the main container
                            main.addView(temp);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return view;
        }

    }

    /**
     * Runs AppStateUtils.reset on every destruction of this fragment, ahead of the superclass
     * callback.
     */
    @Override
    public void onDestroy() {
        AppStateUtils.reset();
        super.onDestroy();
    }

    /**
     * The call item appears only when onCreateView found follow-up phones; otherwise only the
     * default handling runs and nothing is added.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (phoneNumbers != null) {
            inflater.inflate(R.menu.incident_call_menu, menu);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Selecting the call item opens the number chooser. The result still comes from the
     * superclass, so the event is not reported as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.call) {
            showCallDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists phoneNumbers in a dialog through PhoneListAdapter. It is reached only from the call
     * item, which exists only when phoneNumbers is non-null.
     */
    protected void showCallDialog() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_incident_call, null);
        ListView listView = view.findViewById(R.id.lv_phones_list);
        PhoneListAdapter arrayAdapter = new PhoneListAdapter(this, getActivity(), R.layout.item_incident_call_dailog, R.id.tv_phone, phoneNumbers);
        listView.setAdapter(arrayAdapter);

        AlertDialog.Builder alertDialog
                = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(R.string.call_school_nursery);
        alertDialog.setMessage(R.string.select_phone_number_to_call_about_the_incident);
        alertDialog.setView(view);
        // Cancel just closes the dialog, since its listener is null.
        alertDialog.setNegativeButton(R.string.cancel, null);

        final AlertDialog
                alert = alertDialog.create();
        alert.show();

        // The tapped position indexes phoneNumbers directly, so the adapter has to show them in
        // array order. ACTION_DIAL opens the dialer with the number filled in without placing the
        // call, and the dialog is closed afterwards.
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phoneNumbers[position]));
            startActivity(callIntent);
            alert.dismiss();
        });

    }
}
