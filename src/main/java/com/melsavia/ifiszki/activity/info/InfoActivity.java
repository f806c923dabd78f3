package com.melsavia.ifiszki.activity.info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.StringIds;

import roboguice.activity.RoboActivity;

/**
 * About screen: shows the title in the header; the close button finishes the activity. The view
 * fields are assigned inside setContentView by InfoActivity_, which is the class to start.
 */
public class InfoActivity extends RoboActivity {

    TextView headerView;
    View logoView;
    View footerView;
    TextView subtitleView;
    View emailView;
    View websiteView;
    View versionView;
    Button closeButton;
    View linkView;
    TextView nameView;
    TextView infoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.info);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameView.setText(getString(StringIds.infoTitle));
        infoView.setText("");
    }
}
