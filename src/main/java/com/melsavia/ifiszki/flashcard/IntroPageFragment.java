/*
 * Shows one of five intro pages. The page index comes from the arguments under positionArgKey and
 * selects a title, a description and an image. The subtitle is visible only on the first page, and
 * the action button is wired only on the last. Pressing it increments a counter in the default
 * shared preferences and finishes the activity.
 */
package com.melsavia.ifiszki.flashcard;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.ifiszki.ArrayIds;
import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;

public class IntroPageFragment extends Fragment implements View.OnClickListener {

    /**
     * The key is Package.toString(), which starts with "package ", followed by "position"; callers
     * must build the arguments with this same constant.
     */
    public final static String positionArgKey = IntroPageFragment.class.getPackage() + "position";

    TextView titleView;

    TextView subtitleView;

    TextView bodyView;

    ImageView imageView;

    Button actionButton;

    private String[] titles;

    private String[] descriptions;

    /**
     * Must lie in 0..4: imageResources has five entries, and the string arrays need at least
     * page+1 items.
     */
    private int page = 0;

    private int[] imageResources = new int[5];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument gives 0, the first page.
        page = getArguments().getInt(positionArgKey);

        titles = getResources().getStringArray(
                ArrayIds.introTitles);

        descriptions = getResources().getStringArray(
                ArrayIds.introDescriptions);

        imageResources[0] = DrawableIds.introImage1;
        imageResources[1] = DrawableIds.introImage2;
        imageResources[2] = DrawableIds.introImage3;
        imageResources[3] = DrawableIds.introImage4;
        imageResources[4] = DrawableIds.introImage5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.introPage, container, false);
        titleView = (TextView) root.findViewById(ResourceIds.introTitleText);
        subtitleView = (TextView) root.findViewById(ResourceIds.introSubtitleText);
        bodyView = (TextView) root.findViewById(ResourceIds.introBodyText);

        imageView = (ImageView) root.findViewById(ResourceIds.introImageView);
        actionButton = (Button) root.findViewById(ResourceIds.introButton);

        // If either font asset fails to load, the views keep their default typefaces and the
        // exception is ignored.
        try {
            Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/regular.ttf");
            Typeface semiBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/semibold.ttf");

            titleView.setTypeface(semiBold);
            subtitleView.setTypeface(semiBold);
            bodyView.setTypeface(regular);
        } catch (Exception e) {
            //Sorry, try to live with a default fonts.
        }

        titleView.setText(titles[page]);
        imageView.setImageResource(imageResources[page]);

        if (page == 0) {
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.INVISIBLE);
        }

        // Only the last page shows the button and sets this fragment as its listener; on other
        // pages its visibility is whatever the layout declares.
        if (page == 4) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this);
        }
        bodyView.setText(descriptions[page]);
        return root;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // The count starts from 0 when the key is absent, so the first press stores 1; commit
        // writes it before the activity finishes.
        int enters = settings.getInt("enters", 0);
        settings.edit().putInt("enters", enters + 1).commit();
        getActivity().finish();
    }
}
