/*
 * Holds the views of one recycler_row_v3 row for ResumeListAdapter, namely the file name text and
 * the view, email and delete icons, looked up once at creation so that each bind can reuse them.
 */
package net.rallaren.resumemaker.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.rallaren.resumemaker.R;

public class ThirdViewHolder extends RecyclerView.ViewHolder {
    public TextView pdfText;
    public ImageView pdfView, pdfSendEmail, pdfDelete;

    public ThirdViewHolder(View itemView) {
        super(itemView);
        pdfText = itemView.findViewById(R.id.pdf_text);
        pdfView = itemView.findViewById(R.id.pdf_view);
        pdfSendEmail = itemView.findViewById(R.id.pdf_email);
        pdfDelete = itemView.findViewById(R.id.pdf_delete);
    }
}
