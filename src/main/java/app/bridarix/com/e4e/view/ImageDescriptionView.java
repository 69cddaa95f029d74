/*
 * Builds a vertical column that shows each ImageAnswer as its decoded bitmap, with its description
 * text beneath it, in list order. The list is held by reference and only read when createView
 * runs.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bridarix.com.e4e.models.medicalCare.ImageAnswer;

import java.util.List;

public class ImageDescriptionView {
    private final Context context;
    private final List<ImageAnswer> imageAnswers;

    public ImageDescriptionView(Context context, List<ImageAnswer> imageAnswers) {
        this.context = context;
        this.imageAnswers = imageAnswers;
    }

    // Each picture, decoded from Base64, with its description under it.
    public View createView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (ImageAnswer imageAnswer : imageAnswers) {
            // DEFAULT mode tolerates line breaks in the text, but malformed Base64 makes decode
            // throw IllegalArgumentException, which stops the whole column from being built.
            byte[] bytes = Base64.decode(imageAnswer.getImage(), Base64.DEFAULT);
            ImageView imageView = new ImageView(context);
            // Lets the view take the bitmap's aspect ratio instead of keeping a fixed box.
            imageView.setAdjustViewBounds(true);
            // decodeByteArray returns null for bytes that are not a decodable image, which leaves
            // this ImageView blank rather than failing.
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            layout.addView(imageView);
            TextView description = new TextView(context);
            description.setText(imageAnswer.getDescription());
            layout.addView(description);
        }
        return layout;
    }
}
