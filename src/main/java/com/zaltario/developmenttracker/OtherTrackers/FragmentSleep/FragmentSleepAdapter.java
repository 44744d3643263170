/*
 * Shows rows of a cursor over the sleep table as list items: each item gets its row's duration and
 * date, and the item view is tagged with the row's _ID. The owner passes the first cursor to the
 * constructor and later hands fresh query results to swapCursor. swapCursor closes the previous
 * cursor and refreshes the list, and binding and item counting always read whichever cursor is
 * current.
 */
package com.zaltario.developmenttracker.OtherTrackers.FragmentSleep;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltario.developmenttracker.OtherTrackers.FragmentSleep.FragmentSleepContract.SleepEntry;
import com.zaltario.developmenttracker.R;

public class FragmentSleepAdapter extends RecyclerView.Adapter<FragmentSleepAdapter.FragmentSleepViewHolder> {

    private Activity mActivity;
    private Context mContext;
    /**
     * The adapter owns this cursor: swapCursor closes it when it is replaced, so the caller must
     * not keep using a cursor it has handed over.
     */
    private Cursor mCursor;

    private SharedPreferences preferences;

    public FragmentSleepAdapter(Activity activity, Cursor cursor) {
        mActivity = activity;
        mCursor = cursor;
    }

    @NonNull
    @Override
    public FragmentSleepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_sleep_adapter, parent, false);
        preferences = parent.getContext().getSharedPreferences("shared_pref",Context.MODE_PRIVATE);

        return new FragmentSleepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FragmentSleepViewHolder holder, int position) {
        // If the cursor cannot move to this position, binding is skipped and the holder keeps
        // whatever text it showed before.
        if (!mCursor.moveToPosition(position)) {
            return;
        }
        // The column is read as an int and shown through String.valueOf, so a stored value of 7
        // displays as "7".
        int duration = mCursor.getInt(mCursor.getColumnIndex(SleepEntry.COLUMN_DURATION));
        String selectedDate = mCursor.getString(mCursor.getColumnIndex(SleepEntry.COLUMN_SELECTED_DATE));


        long id =  mCursor.getLong(mCursor.getColumnIndex(SleepEntry._ID));

        holder.textViewSleepDuration.setText(String.valueOf(duration));
        holder.textViewSleepDate.setText(selectedDate);

        // The row _ID is stored as a boxed Long tag, which the swipe handler in
        // SleepRecordsViewActivity reads back to know which row to delete.
        holder.itemView.setTag(id);

    }

    @Override
    public int getItemCount() {
        return mCursor.getCount();
    }

    public class FragmentSleepViewHolder extends RecyclerView.ViewHolder {

        TextView textViewSleepDuration, textViewSleepDate;
        ImageView imageViewImageAdd;

        public FragmentSleepViewHolder(View itemView) {
            super(itemView);

            textViewSleepDuration = itemView.findViewById(R.id.textViewSleepDuration);
            textViewSleepDate = itemView.findViewById(R.id.textViewSleepDate);
            imageViewImageAdd = itemView.findViewById(R.id.imageViewImageAdd);
        }
    }

    /**
     * Passing null only closes the current cursor and does not notify the list; the activity does
     * this when it is destroyed.
     */
    public void swapCursor(Cursor newCursor){

        //..always close the old cursor..
        if(mCursor != null){
            mCursor.close();
        }

        //update this cursor with a new cursor..
        mCursor = newCursor;

        //if the newCursor is not null.. if its a valid cursor object.. notify the recycle view about the new data and populate the UI....
        if(newCursor != null){
            notifyDataSetChanged();
        }

    }
}
