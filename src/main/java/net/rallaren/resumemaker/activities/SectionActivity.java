package net.rallaren.resumemaker.activities;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import net.rallaren.resumemaker.R;

/**
 * The frame of the section screens, in PersonalDetailActivity's form: the toolbar as action bar
 * with up, menu_toolbar_save's Save, and the first empty field reported by its hint as
 * "<Label> cannot be empty.". Save with every field filled calls saveSection.
 */
public abstract class SectionActivity extends AppCompatActivity {
    private EditText[] requiredFields;

    protected void setUpSection(int layout, int title) {
        setContentView(layout);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    /**
     * The fields that Save checks, in the order they are checked.
     */
    protected void setRequiredFields(EditText... requiredFields) {
        this.requiredFields = requiredFields;
    }

    /**
     * Empties every required field, ready for the next entry.
     */
    protected void clearForm() {
        for (EditText field : requiredFields) {
            field.setText("");
        }
    }

    protected abstract void saveSection();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.btnSave:
                String emptyTextField = getEmptyTextField();
                if (!TextUtils.isEmpty(emptyTextField)) {
                    Toast.makeText(this, emptyTextField + " cannot be empty.", Toast.LENGTH_LONG).show();
                } else {
                    saveSection();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private String getEmptyTextField() {
        for (EditText field : requiredFields) {
            if (TextUtils.isEmpty(field.getText())) {
                return field.getHint().toString();
            }
        }
        return "";
    }
}
