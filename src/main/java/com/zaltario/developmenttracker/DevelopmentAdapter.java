/*
 * Shows each row of a database cursor as a list item with height, weight and date, and reports
 * taps with the row's _ID. The adapter reads rows on demand by moving the shared cursor to each
 * position, so the cursor must stay open until swapCursor replaces it. The click listener is
 * handed to each view holder when it is created, so setOnItemClickListener must be called before
 * the list creates its views; holders made earlier keep the old listener.
 */
package com.zaltario.developmenttracker;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltario.developmenttracker.DevelopmentContract.DevelopmentEntry;

public class DevelopmentAdapter extends RecyclerView.Adapter<DevelopmentAdapter.DevelopmentViewHolder> {
    private Cursor mCursor;
    private Context mContext;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void OnItemClick(long ID, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public DevelopmentAdapter(Context context, Cursor cursor) {
        mContext = context;
        mCursor = cursor;
    }

    @NonNull
    @Override
    public DevelopmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.development_records_view, parent, false);
        return new DevelopmentViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DevelopmentViewHolder holder, int position) {

        // A position past the end of the cursor returns early, leaving the holder showing whatever
        // it held before.
        if (!mCursor.moveToPosition(position)) {
            return;
        }
        int height = mCursor.getInt(mCursor.getColumnIndex(DevelopmentEntry.COLUMN_HEIGHT));
        float weight = mCursor.getFloat(mCursor.getColumnIndex(DevelopmentEntry.COLUMN_WEIGHT));
        String date = mCursor.getString(mCursor.getColumnIndex(DevelopmentEntry.SELECTED_DATE));
        long ID = mCursor.getLong(mCursor.getColumnIndex(DevelopmentEntry._ID));

        holder.mHeight.setText(String.valueOf(height));
        // Weight is a float, so a stored 3.5 shows as "3.5" and a stored 4 shows as "4.0".
        holder.mWeight.setText(String.valueOf(weight));
        holder.mDate.setText(date);
        // the row id travels with the item view for the click listener
        holder.itemView.setTag(ID);
    }

    @Override
    public int getItemCount() {
        return mCursor.getCount();
    }

    /**
     * Closes the old cursor before taking the new one, so callers must not reuse it; passing null
     * clears the cursor without a refresh.
     */
    public void swapCursor(Cursor newCursor) {
        if (mCursor != null) {
            mCursor.close();
        }

        mCursor = newCursor;

        if (newCursor != null) {
            notifyDataSetChanged();
        }
    }

    public class DevelopmentViewHolder extends RecyclerView.ViewHolder {
        TextView mHeight;
        TextView mWeight;
        TextView mDate;

        public DevelopmentViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);
            mHeight = itemView.findViewById(R.id.textViewHeight);
            mWeight = itemView.findViewById(R.id.textViewWeight);
            mDate = itemView.findViewById(R.id.textViewDate);

            // The tap reads back the Long tag written in onBindViewHolder and unboxes it, so it
            // delivers the id of the row currently bound to this view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        long id = (long) itemView.getTag();
                        if (position != RecyclerView.NO_POSITION) {
                            itemView.setTag(id);
                            listener.OnItemClick(id, itemView);
                        }
                    }
                }
            });
        }
    }
}
