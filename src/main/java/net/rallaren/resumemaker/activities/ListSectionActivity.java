package net.rallaren.resumemaker.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.Model;

import java.util.List;

import net.rallaren.resumemaker.R;
import net.rallaren.resumemaker.utils.ClickListener;
import net.rallaren.resumemaker.utils.RecyclerTouchListener;

/**
 * A section screen with a list: the form above a RecyclerView of the saved rows. Save adds a new
 * row, or updates the row put into the form by editModel, then clears the form; the screen stays
 * open. Screens whose rows have no icons call addRowClicks: a tap edits the row, a long press
 * deletes it after a confirmation.
 */
public abstract class ListSectionActivity<T extends Model> extends SectionActivity implements ClickListener {
    private String itemName;
    private List<T> list;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private T editedModel;

    protected void setUpList(String itemName, List<T> list, RecyclerView.Adapter adapter) {
        this.itemName = itemName;
        this.list = list;
        this.adapter = adapter;
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    protected void addRowClicks() {
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, this));
    }

    protected abstract T createModel();

    /**
     * Copies the form into the model.
     */
    protected abstract void fillModel(T model);

    /**
     * Copies the model into the form.
     */
    protected abstract void showModel(T model);

    protected void editModel(T model) {
        editedModel = model;
        showModel(model);
    }

    @Override
    protected void saveSection() {
        String message = "updated";
        if (editedModel == null) {
            message = "added";
            editedModel = createModel();
            list.add(editedModel);
        }
        fillModel(editedModel);
        editedModel.save();
        editedModel = null;
        adapter.notifyDataSetChanged();
        clearForm();
        Toast.makeText(this, itemName + " item has been " + message + ".", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view, int position) {
        editModel(list.get(position));
    }

    @Override
    public void onLongClick(View view, int position) {
        final T model = list.get(position);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.delete);
        alert.setMessage(R.string.delete_message);

        alert.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                model.delete();
                list.remove(model);
                adapter.notifyDataSetChanged();
                Toast.makeText(ListSectionActivity.this, itemName + " item has been removed.", Toast.LENGTH_LONG).show();
            }
        });
        // Cancel only dismisses the dialog, and nothing is removed.
        alert.setNegativeButton(R.string.cancel, null);
        alert.show();
    }
}
