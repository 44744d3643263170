/*
 * Lists the rows of develompmentList in a RecyclerView, newest timestamp first, and lets the user
 * act on them. Swiping left asks before deleting a row, swiping right opens EditRecordActivity
 * with the row's values, and tapping opens a popup that shares height, weight or both as plain
 * text. The database opened in onCreate is shared by every method and closed in onDestroy. After
 * each change the adapter gets a fresh cursor from getAllItems so the list matches the table.
 * Edits return through onActivityResult and are written back by _id.
 */
package com.zaltario.developmenttracker;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

public class RecordsViewActivity extends AppCompatActivity {
    /**
     * Writable database opened in onCreate and closed in onDestroy; every query, delete and update
     * in this class goes through it.
     */
    private SQLiteDatabase mDatabase;
    private SharedPreferences preferences;
    /**
     * Name inserted into every share text; loaded once by getpreferences.
     */
    private String babyName;
    public DevelopmentAdapter mAdapter;

    RecyclerView recyclerView;
    RecyclerView.ViewHolder myviewholder;
    private View view;

    /**
     * Request code given to startActivityForResult on a right swipe and checked again in
     * onActivityResult.
     */
    public static final int EDIT_RECORD_REQUEST = 1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.records_view_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.deleteForever);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showdialogdelete();

                return true;
            }
        });
        MenuItem aboutMenuItem = menu.findItem(R.id.aboutRecords);
        aboutMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showAboutDialog();
                return true;
            }
        });

        return true;
    }

    //delete all records
    private void showdialogdelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("attention");
        builder.setMessage("Are you sure you want to delete all of your records?");
        // Not cancelable, so the table is cleared only when the user explicitly presses yes.
        builder.setCancelable(false);

        builder.setPositiveButton(
                "yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A null where clause removes every row of the table.
                        mDatabase.delete("develompmentList", null, null);
                        // A new cursor is needed because the old one still holds the deleted rows.
                        mAdapter.swapCursor(getAllItems());
                        Toast.makeText(RecordsViewActivity.this, "all deleted", Toast.LENGTH_SHORT).show();
                    }
                });

        builder.setNegativeButton(
                "no",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //about/ swipe and tap methods explained
    private void showAboutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("About!");
        builder.setMessage("You can swipe left/right to delete/edit or tap to share your records.");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_view);
        view = findViewById(android.R.id.content).getRootView();

        DevelopmentDBHelper dbHelper = new DevelopmentDBHelper(this);
        // The same connection serves the activity for its whole life, until onDestroy closes it.
        mDatabase = dbHelper.getWritableDatabase();
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DevelopmentAdapter(this, getAllItems());
        recyclerView.setAdapter(mAdapter);
        myviewholder=recyclerView.findContainingViewHolder(view);

        // The name is read last, but it is only used when a share item is tapped, which happens
        // after onCreate has finished.
        ItemTouchHelperMethodOnLeftSwiped();
        ItemTouchHelperMethodOnRightSwiped();
        adapterOnClick();
        getpreferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter's cursor before the database it reads from is closed.
        mAdapter.swapCursor(null);
        mDatabase.close();
    }

    //get stored Baby name
    private void getpreferences() {
        preferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        // Falls back to "Alex" when no name has been saved under "babyName".
        babyName = preferences.getString("babyName", "Alex");

    }

    /**
     * The adapter reports the tapped row's _id and its view; the popup is anchored to that view,
     * and each menu item shares a different part of the row.
     */
    private void adapterOnClick() {
        mAdapter.setOnItemClickListener(new DevelopmentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(final long id, View view) {
                PopupMenu popupMenu = new PopupMenu(RecordsViewActivity.this, view, Gravity.CENTER_HORIZONTAL);
                //Inflating menu
                popupMenu.inflate(R.menu.pop_up_menu_share);
                //Adding click listener
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // item1 shares weight, item2 height and item3 height, weight and date;
                            // returning false for any other item leaves it unhandled.
                            case R.id.item1:
                                shareWeightRecordAtPosition(id);
                                return true;

                            case R.id.item2:
                                shareHeightRecordAtPosition(id);
                                return true;
                            case R.id.item3:
                                shareAllRecordsAtPosition(id);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                //Displaying the menu
                popupMenu.show();
            }
        });
    }

    /**
     * Here id is the row's _id, not a list position; three separate queries fetch height, weight
     * and date for that row, and the text goes out as plain text through a "Share via" chooser.
     */
    private void shareAllRecordsAtPosition(long id) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, babyName + " is growing." + babyName
                + " is " + getHeight(id) + " cm and "
                + getWeight(id) + " kg" + " as of " + getDate(id));
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    private void shareWeightRecordAtPosition(long id) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, babyName + " is growing. "
                + " Now " + babyName + " is " + getWeight(id) + " kg");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    private void shareHeightRecordAtPosition(long id) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, babyName + " is getting bigger." + babyName +
                " is " + getHeight(id) + " cm now");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }


    /**
     * The row must exist: with no match moveToFirst returns false and reading the column throws.
     * The id is concatenated into the SQL, so it is expected to be the numeric _id taken from the
     * adapter.
     */
    public int getHeight(long id) {
        Cursor cursor = mDatabase.rawQuery("SELECT height FROM develompmentList WHERE _id=" + id, null);
        cursor.moveToFirst();
        int height = cursor.getInt(cursor.getColumnIndex("height"));
        cursor.close();
        return height;
    }

    /**
     * Same single-row lookup as getHeight, reading weight as a float.
     */
    public float getWeight(long id) {
        Cursor cursor = mDatabase.rawQuery("SELECT weight FROM develompmentList WHERE _id=" + id, null);
        cursor.moveToFirst();
        float weight = cursor.getFloat(cursor.getColumnIndex("weight"));
        cursor.close();
        return weight;
    }

    /**
     * Returns the date text exactly as it was stored in selectedDate.
     */
    public String getDate(long id) {
        Cursor cursor = mDatabase.rawQuery("SELECT selectedDate FROM develompmentList WHERE _id=" + id, null);
        cursor.moveToFirst();
        String date = cursor.getString(cursor.getColumnIndex("selectedDate"));
        cursor.close();
        return date;
    }


    /**
     * Registers right swipes only (drag flags 0), so onMove is never used for reordering and
     * returns false.
     */
    private void ItemTouchHelperMethodOnRightSwiped(){
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.
                SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                Intent intent=new Intent(RecordsViewActivity.this,EditRecordActivity.class);
                // Each row's itemView tag holds its _id as a Long; the cast unboxes it, and the
                // current height, weight and date travel as extras to the edit screen.
                intent.putExtra("EXTRA_ID" ,(long) viewHolder.itemView.getTag());
                intent.putExtra("EXTRA_HEIGHT" ,getHeight((long) viewHolder.itemView.getTag()));
                intent.putExtra("EXTRA_WEIGHT" ,getWeight((long) viewHolder.itemView.getTag()));
                intent.putExtra("EXTRA_DATE" ,getDate( (long) viewHolder.itemView.getTag()));
                startActivityForResult(intent,EDIT_RECORD_REQUEST);
                // The swipe has already slid the row off screen; reloading the cursor redraws it,
                // because the row still exists until an edit comes back.
                mAdapter.swapCursor(getAllItems());

            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Paints the edit colour and icon behind the row while it is dragged, then lets
                // super move the row itself.
                new RecyclerViewSwipeDecorator.Builder(RecordsViewActivity.this, c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                        .addBackgroundColor(ContextCompat.getColor(RecordsViewActivity.this, R.color.colorSwipeEdit))
                        .addActionIcon(R.drawable.ic_edit)
                        .create()
                        .decorate();

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Registers left swipes only; the swiped row is either deleted or restored depending on the
     * dialog choice.
     */
    private void ItemTouchHelperMethodOnLeftSwiped() {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        return false;
                    }

                    @Override
                    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(RecordsViewActivity.this);
                        builder.setTitle("attention");
                        builder.setMessage("Are you sure you want to delete this record?(if this is not your latest record we recommend not to delete it as it may cause inconsistencies in your graphs)");
                        // The dialog cannot be dismissed without a choice, so one of the two
                        // handlers always runs and the swiped-away row is never left hidden.
                        builder.setCancelable(false);

                        builder.setPositiveButton(
                                "yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        RemoveItem((long) viewHolder.itemView.getTag());
                                    }
                                });

                        builder.setNegativeButton(
                                "no",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // Refreshing the cursor brings back the row that the swipe
                                        // animated away.
                                        mAdapter.swapCursor(getAllItems());
                                    }
                                });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();


                    }

                    @Override
                    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                        new RecyclerViewSwipeDecorator.Builder(RecordsViewActivity.this, c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                                .addBackgroundColor(ContextCompat.getColor(RecordsViewActivity.this, R.color.REDCOLOR))
                                .addActionIcon(R.drawable.ic_delete_sweep)
                                .create()
                                .decorate();

                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    }

                }
        );
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Deletes only the row whose _id matches, then reloads the list and confirms with a toast.
     */
    private void RemoveItem(long id) {
        mDatabase.delete("develompmentList",
                "_id=" + id, null);
        mAdapter.swapCursor(getAllItems());
        Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();

    }


    /**
     * All columns and all rows, ordered by timestamp descending so the newest record comes first;
     * every call returns a new cursor for swapCursor.
     */
    public Cursor getAllItems() {
        return mDatabase.query("develompmentList",
                null,
                null,
                null,
                null,
                null,

                "timestamp DESC");
    }

    // receiving data from editrecord activty
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen changes the database; a cancel leaves the
        // row as it was.
        if(requestCode == EDIT_RECORD_REQUEST && resultCode == RESULT_OK){
            // The id defaults to -1 when missing, so the update then matches only a row whose _id
            // is -1.
            long id=data.getLongExtra("EXTRA_ID", -1L);
            String height =data.getStringExtra("EXTRA_HEIGHT");
            String weight =data.getStringExtra("EXTRA_WEIGHT");
            String date=data.getStringExtra("EXTRA_DATE");
            ContentValues cv=new ContentValues();

            // Height and weight come back as strings and are stored through ContentValues in the
            // same columns that getHeight and getWeight read.
            cv.put("height", height);
            cv.put("weight", weight);
            cv.put("selectedDate", date);


            mDatabase.update("develompmentList"
                    ,cv,"_id=" +id,null);
            mAdapter.swapCursor(getAllItems());


        }
    }
}
