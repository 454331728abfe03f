/*
 * Lists resume PDF files in a RecyclerView, showing each file's name with three actions: share it
 * through an ACTION_SEND chooser, delete it after confirmation, or open it with an installed PDF
 * viewer. The File array is copied into an ArrayList at construction so that rows can be removed.
 * Share and open both first check that the file still exists on disk and show a toast if it does
 * not. Delete removes the file and its row, then rebinds every row.
 */
package net.rallaren.resumemaker.adapters;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.rallaren.resumemaker.R;

public class ResumeListAdapter extends RecyclerView.Adapter<ThirdViewHolder> {
    private ArrayList<File> resumeList;
    private Context context;

    public ResumeListAdapter(File[] resumeList, Context context) {
        // Arrays.asList alone gives a fixed-size list whose remove() throws
        // UnsupportedOperationException, so it is copied into an ArrayList that the delete action
        // can shrink.
        this.resumeList = new ArrayList<File>(Arrays.asList(resumeList));
        this.context = context;
    }

    @Override
    public ThirdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row_v3, parent, false);
        return new ThirdViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ThirdViewHolder holder, final int position) {
        // Declared final so the click listeners below can capture this file along with the final
        // position.
        final File pdfFile = resumeList.get(position);

        holder.pdfText.setText(pdfFile.getName());

        holder.pdfSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pdfFile.exists()) {
                    String subject = "Resume Maker Pro";
                    String message = "Resume created and generated from the Resume Maker Pro application.";
                    Intent target = new Intent(Intent.ACTION_SEND);
                    target.putExtra(Intent.EXTRA_SUBJECT, subject);
                    target.putExtra(Intent.EXTRA_TEXT, message);
                    // The PDF is attached as a file URI, together with a fixed subject and body
                    // text.
                    target.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
                    target.setType("plain/text");
                    // The chooser lets the user pick which app sends the message.
                    context.startActivity(Intent.createChooser(target, "Send Email..."));
                } else {
                    Toast.makeText(context, "File path is incorrect.", Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.pdfDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Delete File");
                alert.setMessage(pdfFile.getName() + " will be deleted!");

                alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the file from storage, then removes its row at the position
                        // captured when this row was bound.
                        pdfFile.delete();
                        resumeList.remove(position);
                        // A full refresh rebinds all rows, so each listener captures its shifted
                        // position.
                        notifyDataSetChanged();
                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                alert.show();
            }
        });

        holder.pdfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pdfFile.exists()) {
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent intent = Intent.createChooser(target, "Open File");

                    // startActivity throws ActivityNotFoundException when no app can take the
                    // intent, and that case is reported here as a missing PDF reader.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("Alert");
                        alert.setMessage("There is no PDF reader installed in your device!");
                        alert.setPositiveButton("OK", null);
                        alert.show();
                    }
                } else {
                    Toast.makeText(context, "File path is incorrect.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resumeList.size();
    }
}
