/*
 * Manages the list of references, each a name, organization, position, phone number and email
 * address, through ListSectionActivity. All five fields are required; rows are edited by a tap and
 * deleted by a long press, and fillModel and showModel copy the texts between form and model field
 * by field.
 */
package net.rallaren.resumemaker.activities;

import android.os.Bundle;
import android.widget.EditText;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.adapters.ReferenceAdapter;
import net.rallaren.resumemaker.models.ReferenceModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;

import java.util.List;

public class ReferenceActivity extends ListSectionActivity<ReferenceModel> {
    private EditText fullName, organization, position, phoneNumber, emailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSection(R.layout.activity_reference, R.string.references);
        fullName = findViewById(R.id.full_name);
        organization = findViewById(R.id.organization);
        position = findViewById(R.id.position);
        phoneNumber = findViewById(R.id.phone_number);
        emailAddress = findViewById(R.id.email_address);
        // The check follows this order, so with every field empty Save names the full name's hint
        // first; only emptiness is checked, not the phone or email format.
        setRequiredFields(fullName, organization, position, phoneNumber, emailAddress);

        List<ReferenceModel> list = ResumeDAO.getReferenceList();
        // ReferenceAdapter and the base class hold the same list, so notifyDataSetChanged after a
        // save or delete shows the change.
        setUpList("Reference", list, new ReferenceAdapter(list));
        addRowClicks();
    }

    @Override
    protected ReferenceModel createModel() {
        return new ReferenceModel();
    }

    @Override
    protected void fillModel(ReferenceModel model) {
        model.fullName = fullName.getText().toString();
        model.organization = organization.getText().toString();
        model.position = position.getText().toString();
        model.phoneNumber = phoneNumber.getText().toString();
        model.emailAddress = emailAddress.getText().toString();
    }

    @Override
    protected void showModel(ReferenceModel model) {
        fullName.setText(model.fullName);
        organization.setText(model.organization);
        position.setText(model.position);
        phoneNumber.setText(model.phoneNumber);
        emailAddress.setText(model.emailAddress);
    }
}
