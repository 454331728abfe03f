/*
 * Shows saved PDF resumes: onCreate looks in the folder named by ConstantData.APP_NAME at the
 * external storage root and passes the matching files to ResumeListAdapter.
 */
package net.rallaren.resumemaker.activities;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import java.io.File;
import java.io.FilenameFilter;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.adapters.ResumeListAdapter;
import net.rallaren.resumemaker.utils.ConstantData;

/**
 * Lists the PDF files of the app's folder in external storage; with no folder the list is empty.
 */
public class ResumeListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_list);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.resume_list);

        File pdfDir = new File(Environment.getExternalStorageDirectory(), ConstantData.APP_NAME);
        File[] resumes = pdfDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The match is case-sensitive, so a file ending in ".PDF" is left out; the files
                // come back in no guaranteed order.
                return name.endsWith(".pdf");
            }
        });
        // listFiles returns null when the folder is missing, is not a directory or cannot be read;
        // the empty array keeps the adapter from getting null.
        if (resumes == null) {
            resumes = new File[0];
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ResumeListAdapter(resumes, this));
    }
}
