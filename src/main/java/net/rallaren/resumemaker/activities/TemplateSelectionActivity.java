/*
 * Lets the user pick a resume colour: each of the four template views routes its click to onClick,
 * which saves that view's tag to the app's private preferences, confirms with a toast and closes
 * the screen.
 */
package net.rallaren.resumemaker.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.utils.ConstantData;

/**
 * Four colour choices; the tapped one's tag ("blue", "green", "orange" or "pink") is stored as the
 * pattern that the next PDF uses.
 */
public class TemplateSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_selection);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.template);

        findViewById(R.id.template_blue).setOnClickListener(this);
        findViewById(R.id.template_green).setOnClickListener(this);
        findViewById(R.id.template_orange).setOnClickListener(this);
        findViewById(R.id.template_pink).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String, so each template view needs a String tag; apply writes to
        // disk in the background while later reads of the preference see the new value at once.
        getSharedPreferences(ConstantData.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConstantData.PREF_PATTERN, (String) v.getTag())
                .apply();
        Toast.makeText(this, "The " + v.getTag() + " template has been chosen.", Toast.LENGTH_LONG).show();
        finish();
    }
}
