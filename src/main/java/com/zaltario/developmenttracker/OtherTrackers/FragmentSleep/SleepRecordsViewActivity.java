/*
 * Lists every saved sleep record, newest first, and deletes one when the user swipes it and
 * confirms. The activity opens its own writable database and builds the adapter from getAllItems.
 * After a swipe, both answers of the dialog re-query and hand the new cursor to swapCursor, which
 * closes the old one. On destroy, the adapter's cursor is closed before the database it reads
 * from.
 */
package com.zaltario.developmenttracker.OtherTrackers.FragmentSleep;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltario.developmenttracker.OtherTrackers.FragmentSleep.FragmentSleepContract.SleepEntry;
import com.zaltario.developmenttracker.R;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

public class SleepRecordsViewActivity extends AppCompatActivity {

    public FragmentSleepAdapter mAdapter;
    RecyclerView recyclerView;
    private SQLiteDatabase mDatabase;

    private View view;
    RecyclerView.ViewHolder myviewholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_records_view);
        setTitle("View Sleep Records");

        //.. gets the root..
        view = findViewById(android.R.id.content).getRootView();

        //.. instantiate the db...
        FragmentSleepContractDbHelper dbHelper = new FragmentSleepContractDbHelper(this);
        // The database stays open for the life of the activity and is closed in onDestroy.
        mDatabase = dbHelper.getWritableDatabase();


        recyclerView = findViewById(R.id.recycleViewSleepFragment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //.. instantiate the adapter and propogate the adapter to the recycler view..
        mAdapter =  new FragmentSleepAdapter(this, getAllItems());
        recyclerView.setAdapter(mAdapter);

        //.. find the containng view holder
        myviewholder = recyclerView.findContainingViewHolder(view);

        itemTouchHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the adapter's cursor first means no open cursor is left over a database that is
        // about to close.
        mAdapter.swapCursor(null);
        mDatabase.close();
    }

    //..function to swipe left or right and remove a item from the recycleview
    private void itemTouchHelper() {
        //itemtouch helper
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            // Drag flags are 0 and moves are refused, so the only gestures handled are left and
            // right swipes.
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }
            @Override
            public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, int direction) {
                // By now the item has slid out of view. The dialog cannot be dismissed by touching
                // outside it, so the user must answer yes or no, and both answers re-query the
                // list.
                final AlertDialog.Builder builder = new AlertDialog.Builder(SleepRecordsViewActivity.this);
                builder.setTitle("attention");
                builder.setMessage("Are you sure you want to delete this record?");
                builder.setCancelable(false);
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag holds the row _ID set in onBindViewHolder; the cast unboxes the
                        // Long.
                        RemoveItem((long) viewHolder.itemView.getTag());
                    }
                });
                builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Swapping in a fresh cursor makes the adapter rebind every item, which
                        // brings the swiped-away row back into view.
                        mAdapter.swapCursor(getAllItems());
                    }
                });
                AlertDialog deleteInformation = builder.create();
                deleteInformation.show();
            }

            //..swipe animation..
            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Draws a red background and a delete icon in the space the item uncovers as it
                // slides; the super call then moves the item itself by dX.
                new RecyclerViewSwipeDecorator.Builder(SleepRecordsViewActivity.this,c,recyclerView,viewHolder,dX,dY,actionState,isCurrentlyActive)
                        .addBackgroundColor(ContextCompat.getColor(SleepRecordsViewActivity.this, R.color.REDCOLOR))
                        .addActionIcon(R.drawable.ic_delete_sweep)
                        .create()
                        .decorate();
                super.onChildDraw(c,recyclerView,viewHolder,dX,dY,actionState,isCurrentlyActive);
            }
        }).attachToRecyclerView(recyclerView);
    }

    private void RemoveItem(long id) {
        // The where clause matches only the row whose _ID equals the tag; if no row has that id,
        // nothing is deleted.
        mDatabase.delete(SleepEntry.TABLE_NAME,SleepEntry._ID + "=" + id,null);
        // A fresh query drops the deleted row from the list, and swapCursor closes the old cursor.
        mAdapter.swapCursor(getAllItems());
        Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
    }

    //.. get all the items from the sql lite database..
    public Cursor getAllItems() {
        // Null columns and a null selection return every column of every row. Ordering by
        // timestamp DESC puts the latest insert first; records saved within the same second tie,
        // and their order is left to SQLite.
        return mDatabase.query(
                SleepEntry.TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                SleepEntry.COLUMN_TIMESTAMP + " DESC"
        );
    }

}
