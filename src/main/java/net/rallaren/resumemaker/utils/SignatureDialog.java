/*
 * Shows a drawing pad dialog for capturing a signature. On save it hands the bitmap to the hosting
 * PersonalDetailActivity and swaps which of two caller-supplied views is visible. The constructor
 * keeps the context and the two views. onCreateDialog inflates the pad layout, wires the clear
 * icon to wipe the pad, and wires the save and cancel buttons. Save depends on the context being
 * that activity.
 */
package net.rallaren.resumemaker.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gcacace.signaturepad.views.SignaturePad;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.activities.PersonalDetailActivity;

public class SignatureDialog extends DialogFragment {
    private ImageView cancelIcon;
    private TextView addSignature;
    private Context context;
    private Bitmap signatureBitmap;

    /**
     * The ImageView and TextView belong to the calling screen. This dialog only toggles their
     * visibility after a successful save.
     */
    public SignatureDialog(Context context, ImageView cancelIcon, TextView addSignature) {
        super();
        this.context = context;
        this.cancelIcon = cancelIcon;
        this.addSignature = addSignature;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialog = getActivity().getLayoutInflater().inflate(R.layout.signature_dialog, null);
        final SignaturePad signaturePad = dialog.findViewById(R.id.signature_pad);
        ImageView clearPad = dialog.findViewById(R.id.clear_pad);

        // Clearing wipes strokes on the pad only. A signature already saved to the activity stays
        // as it is.
        clearPad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signaturePad.clear();
            }
        });

        builder.setView(dialog)
                .setPositiveButton(R.string.save_signature, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The transparent variant keeps only the strokes, so the signature has
                            // no background.
                            Bitmap signature = signaturePad.getTransparentSignatureBitmap();
                            ((PersonalDetailActivity) context).setSignatureImage(signature);
                            // Runs only after the image has been set: hides the add prompt and
                            // shows the remove icon.
                            addSignature.setVisibility(View.GONE);
                            cancelIcon.setVisibility(View.VISIBLE);

                        } catch (Exception ex) {
                            // Any failure while getting or setting the signature is reported in a
                            // short toast instead of crashing the dialog.
                            Toast.makeText(context, "Cannot save signature. Error: " + ex.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismisses the dialog, leaving the activity's signature and both views as
                        // they were.
                        SignatureDialog.this.getDialog().cancel();
                    }
                });

        return builder.create();
    }

}
