/*
 * Lets the user edit and save the résumé's personal details: name, address, phone, email, an
 * avatar photo and a signature image. onCreate loads any stored PersonalDetailModel from ResumeDAO
 * into the form. Taps on the avatar or signature area open pickers whose results return through
 * onActivityResult. Avatars go through a camera or gallery step and then a crop step into tempUri;
 * signatures are drawn in SignatureDialog or picked from the gallery. The Save menu item checks
 * that every text field is filled, writes any drawn signature to a PNG file, copies the fields and
 * paths into the model and saves it.
 */
package net.rallaren.resumemaker.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.models.PersonalDetailModel;
import net.rallaren.resumemaker.resumedal.ResumeDAO;
import net.rallaren.resumemaker.utils.ConstantData;
import net.rallaren.resumemaker.utils.SignatureDialog;

public class PersonalDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
     * picker or editor is returning.
     */
    private final int CAMERA_CAPTURE = 1;
    private final int GALLERY_SELECTION = 2;
    private final int PIC_CROP = 3;
    private final int SIGNATURE_SELECTION = 4;
    private EditText firstName;
    private EditText lastName;
    private EditText address;
    private EditText phoneNumber;
    private EditText email;
    private ImageView avatarImage;
    private ImageView signatureImage;
    private ImageView cancelIcon;
    /**
     * Stays null when ResumeDAO has no stored details; on save, null means a new model is created
     * and the toast says "added" instead of "updated".
     */
    private PersonalDetailModel personalDetailModel;
    private TextView addSignature;
    private Toolbar mToolbar;
    /**
     * Source image handed to the crop intent: a new MediaStore entry for camera shots, or the URI
     * returned by the gallery picker.
     */
    private Uri picUri;
    /**
     * Temp JPEG in the external cache that the crop activity writes its result to; it is null if
     * the file could not be created.
     */
    private Uri tempUri;
    /**
     * An empty string means no avatar. Otherwise it holds the URI string that
     * MediaStore.insertImage returned, which loadPersonalDetailData later reads back with
     * Uri.parse.
     */
    private String avatarPath = "";
    /**
     * Absolute path of the saved signature PNG, or empty when there is none; it is copied into the
     * model on save.
     */
    private String signaturePath = "";
    private SignatureDialog signatureDialog;
    /**
     * Holds a bitmap passed to setSignatureImage that is not yet on disk; save writes it to
     * signature.png. It is cleared when a signature is uploaded or removed.
     */
    private Bitmap signatureBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the data is loaded and before SignatureDialog is built,
        // because both use the image and text views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        setUpToolBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.personal_details);
        findViewById();
        loadPersonalDetailData();
        signatureDialog = new SignatureDialog(this, cancelIcon, addSignature);
        avatarImage.setOnClickListener(this);
        addSignature.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);

        try {
            // Created once per activity instance, so every crop in this session overwrites the
            // same file.
            tempUri = Uri.fromFile(File.createTempFile("temp", ".jpg", getExternalCacheDir()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void findViewById() {
        avatarImage = findViewById(R.id.avatar);
        firstName = findViewById(R.id.first_name);
        lastName = findViewById(R.id.last_name);
        email = findViewById(R.id.email);
        phoneNumber = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        addSignature = findViewById(R.id.add_signature);
        signatureImage = findViewById(R.id.ivSignature);
        cancelIcon = findViewById(R.id.cancel_icon);
    }

    private void setUpToolBar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Save branch falls through to the final super call after its work; Home just closes
        // the screen without saving.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.btnSave:
                String emptyTextField = getEmptyTextField();
                // Validation stops at the first empty field, so only one field is named per
                // attempt, e.g. "Last name cannot be empty.".
                if (!TextUtils.isEmpty(emptyTextField)) {
                    Toast.makeText(this, emptyTextField + " cannot be empty.", Toast.LENGTH_LONG).show();

                } else {
                    String message = "";
                    if (personalDetailModel != null) {
                        message = "updated";


                    } else {
                        message = "added";
                        personalDetailModel = new PersonalDetailModel();
                    }

                    // Only a signature given through setSignatureImage needs writing here. An
                    // uploaded signature was already written in onActivityResult, and a loaded one
                    // already has a path.
                    if (signatureBitmap != null) {
                        File direct = new File(Environment.getExternalStorageDirectory(),
                                ConstantData.APP_NAME);
                        // mkdir also returns false when the folder already exists, so after the
                        // first save this log line appears even though the write below still
                        // works.
                        if (!direct.mkdir()) {
                            Log.e("NC", "Directory not created");
                        }
                        // Drawn and uploaded signatures share this single file name, so a new one
                        // replaces the old one.
                        File mypath = new File(direct, "signature.png");
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(mypath);
                            signatureBitmap.setHasAlpha(true);
                            // Use the compress method on the BitMap object to write image to the OutputStream
                            signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.close();
                            signaturePath = mypath.getAbsolutePath();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "The signature could not be saved.", Toast.LENGTH_LONG).show();
                            // The break leaves the switch before the model is saved and before
                            // finish, so the user stays on the screen and can try again.
                            break;
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "The signature could not be saved.", Toast.LENGTH_LONG).show();
                            break;
                        }
                    }

                    // All fields are copied from the form, so values changed on screen overwrite
                    // the stored ones; empty paths store "no avatar" or "no signature".
                    personalDetailModel.avatarSrc = avatarPath;
                    personalDetailModel.firstName = firstName.getText().toString();
                    personalDetailModel.lastName = lastName.getText().toString();
                    personalDetailModel.address = address.getText().toString();
                    personalDetailModel.phoneNumber = phoneNumber.getText().toString();
                    personalDetailModel.emailAddress = email.getText().toString();
                    personalDetailModel.signaturePath = signaturePath;
                    personalDetailModel.save();
                    Toast.makeText(this, "Personal information has been " + message, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_save, menu);
        return true;
    }

    public void loadPersonalDetailData() {
        // Called from onCreate after the views are bound; it only fills the form when stored
        // details exist.
        personalDetailModel = ResumeDAO.getPersonalDetails();
        if (personalDetailModel != null) {
            try {
                avatarPath = personalDetailModel.avatarSrc;
                if (avatarPath != null && !avatarPath.isEmpty()) {
                    // The stored value is a content URI string, so it is decoded through the
                    // content resolver rather than read as a file path.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(avatarPath));
                    avatarImage.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                // If the image can't be read, the path is cleared, so the next save stores no
                // avatar instead of the old URI.
                avatarPath = "";
                e.printStackTrace();
            }
            try {
                signaturePath = personalDetailModel.signaturePath;
                if (signaturePath != null && !signaturePath.isEmpty()) {
                    Log.i("SignaturePath", signaturePath);
                    File f = new File(signaturePath);
                    FileInputStream fis = new FileInputStream(f);
                    // Decoded into a local variable, so the field signatureBitmap stays null. Save
                    // then keeps the stored path rather than writing the file again.
                    Bitmap signatureBitmap = BitmapFactory.decodeStream(fis);
                    fis.close();
                    signatureImage.setImageBitmap(signatureBitmap);
                    // The same visibility swap as after a new signature: hide the "add" prompt and
                    // show the image with its remove icon.
                    addSignature.setVisibility(View.GONE);
                    signatureImage.setVisibility(View.VISIBLE);
                    cancelIcon.setVisibility(View.VISIBLE);
                }
            } catch (IOException e) {
                // If the file is missing or can't be read, the path is cleared and the form shows
                // no signature, so the next save stores none.
                signaturePath = "";
                e.printStackTrace();
                Log.i("LoadSignaturePath", "Fail to load signature");
            }
            firstName.setText(personalDetailModel.firstName);
            lastName.setText(personalDetailModel.lastName);
            address.setText(personalDetailModel.address);
            phoneNumber.setText(personalDetailModel.phoneNumber);
            email.setText(personalDetailModel.emailAddress);
        }
    }

    /**
     * Checks the fields in form order and returns the label of the first empty one, or "" when all
     * are filled. Example: first name filled, last name blank returns "Last name", and the later
     * fields are not checked.
     */
    private String getEmptyTextField() {
        String textfieldName = "";
        if (TextUtils.isEmpty(firstName.getText())) textfieldName = "First name";
        else if (TextUtils.isEmpty(lastName.getText())) textfieldName = "Last name";
        else if (TextUtils.isEmpty(address.getText())) textfieldName = "Address";
        else if (TextUtils.isEmpty(phoneNumber.getText())) textfieldName = "Phone number";
        else if (TextUtils.isEmpty(email.getText())) textfieldName = "Email address";
        return textfieldName;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.avatar) {
            // The dialog matches on the tapped label text, so these strings must stay identical to
            // the ones compared in onClick below.
            final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Take Photo")) {
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Without an output location the camera returns only a thumbnail and no URI.
                            picUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                            startActivityForResult(intent, CAMERA_CAPTURE);
                        } catch (ActivityNotFoundException anfe) {
                            //display an error message
                            String errorMessage = "Your device does not support capturing images!";
                            Toast toast = Toast.makeText(PersonalDetailActivity.this, errorMessage, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else if (items[item].equals("Choose from Library")) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(
                                Intent.createChooser(intent, "Select Picture"),
                                GALLERY_SELECTION);
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } else if (view.getId() == R.id.add_signature) {
            // Both choices end in the same displayed state: drawing goes through SignatureDialog
            // and setSignatureImage, and uploading goes through SIGNATURE_SELECTION in
            // onActivityResult.
            final CharSequence[] items = {"Make Signature", "Upload Signature", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Signature");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Make Signature")) {
                        signatureDialog.show(getFragmentManager(), "SignatureDialog");
                    } else if (items[item].equals("Upload Signature")) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(
                                Intent.createChooser(intent, "Select Picture"),
                                SIGNATURE_SELECTION);
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } else if (view.getId() == R.id.cancel_icon) {
            // Removing the signature clears both the path and the pending bitmap, so the next save
            // stores an empty signature path.
            addSignature.setVisibility(View.VISIBLE);
            signatureImage.setImageBitmap(null);
            signatureImage.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.GONE);
            signaturePath = "";
            signatureBitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current avatar, signature and paths
        // as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_CAPTURE || requestCode == GALLERY_SELECTION) {
                // The camera wrote its photo to picUri, set when it was started.
                if (requestCode == GALLERY_SELECTION) {
                    // Gallery results bring their URI in the returned intent, while camera results
                    // rely on picUri set before launch. Both then go to the same crop step.
                    picUri = data.getData();
                }
                performCrop();
            } else if (requestCode == PIC_CROP) {
                // The crop activity wrote its output to tempUri, so the image is read from that
                // file instead of from the returned intent.
                Bitmap thePic = BitmapFactory.decodeFile(tempUri.getPath());
                // Copies the cropped image into the shared media store and keeps the returned URI
                // string as the avatar reference saved with the model.
                avatarPath = MediaStore.Images.Media.insertImage(getContentResolver(), thePic, "", "");
                avatarImage.setImageBitmap(thePic);
            } else if (requestCode == SIGNATURE_SELECTION) {
                try {
                    // The picked image is copied into the app folder so the saved path points to a
                    // file this screen can reopen with FileInputStream.
                    Bitmap thePic = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    File direct = new File(Environment.getExternalStorageDirectory(),
                            ConstantData.APP_NAME);
                    if (!direct.mkdir()) {
                        Log.e("NC", "Directory not created");
                    }
                    File mypath = new File(direct, "signature.png");
                    FileOutputStream fos = new FileOutputStream(mypath);
                    // Use the compress method on the BitMap object to write image to the OutputStream
                    thePic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    signaturePath = mypath.getAbsolutePath();
                    // The uploaded file replaces any drawn signature, so save must not write that again.
                    signatureBitmap = null;
                    signatureImage.setImageBitmap(thePic);
                    signatureImage.setVisibility(View.VISIBLE);
                    cancelIcon.setVisibility(View.VISIBLE);
                    addSignature.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "The signature could not be loaded.", Toast.LENGTH_LONG).show();
                }

            }

        }
    }

    /**
     * Needs picUri to be set and tempUri to exist before it is called; the crop result returns to
     * onActivityResult under PIC_CROP.
     */
    private void performCrop() {
        try {
            //call the standard crop action intent
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", "true");
            // Asks for a crop box with a 91:119 width-to-height ratio, taller than it is wide,
            // scaled up if the source is smaller.
            cropIntent.putExtra("scale", true);
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 91);
            cropIntent.putExtra("aspectY", 119);
            cropIntent.putExtra("scaleUpIfNeeded", true);

            //place the cropped image in the temp uri
            cropIntent.putExtra("output", tempUri);
            //set output format
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // With return-data false, the result is not sent back in the intent; it is only
            // written to tempUri.
            cropIntent.putExtra("return-data", false);
            //start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        }
        //respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "Your device does not support the crop action!";
            Toast toast = Toast.makeText(PersonalDetailActivity.this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Public entry for a signature bitmap produced outside this class. It keeps the bitmap for
     * save to write to disk and shows it with the remove icon. Unlike the other signature paths,
     * it does not hide the "add signature" prompt here.
     */
    public void setSignatureImage(Bitmap signatureImage) {
        this.signatureBitmap = signatureImage;
        this.signatureImage.setImageBitmap(signatureImage);
        this.signatureImage.setVisibility(View.VISIBLE);
        cancelIcon.setVisibility(View.VISIBLE);
    }
}
