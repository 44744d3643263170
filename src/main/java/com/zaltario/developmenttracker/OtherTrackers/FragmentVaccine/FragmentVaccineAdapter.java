/*
 * Binds rows of a cursor over the vaccine table to list items, showing name, info and date and
 * storing each row's _ID as the item view's tag. A click passes that id, the view and the position
 * to the listener set by setOnItemClickListener, which FragmentVaccine uses for its popup menu.
 * The bell icon shows on a row only when FragmentVaccine.ALARM_SET is true and the row's id equals
 * FragmentVaccine.ADAPTER_ID. swapCursor closes the cursor it replaces, so the adapter owns every
 * cursor handed to it.
 */
package com.zaltario.developmenttracker.OtherTrackers.FragmentVaccine;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltario.developmenttracker.R;

public class FragmentVaccineAdapter extends RecyclerView.Adapter<FragmentVaccineAdapter.FragmentVaccineViewHolder> {
    private Context mContext;
    private Cursor mCursor;
    /**
     * Loaded again in each onCreateViewHolder; bound bells use whichever instance was loaded last.
     */
    private Animation animationImageView;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void OnItemClick(long id, View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public FragmentVaccineAdapter(Context context, Cursor c) {
        mContext = context;
        mCursor = c;
    }


    @NonNull
    @Override
    public FragmentVaccineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        animationImageView = AnimationUtils.loadAnimation(mContext, R.anim.lefttoright);
        View v = inflater.inflate(R.layout.fragment_vaccine_adapter, parent, false);
        // The listener is captured when the holder is created, so setOnItemClickListener must run
        // before rows are created to reach them.
        return new FragmentVaccineAdapter.FragmentVaccineViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentVaccineViewHolder holder, int position) {

        // Positions the cursor cannot reach are left unbound.
        if (!mCursor.moveToPosition(position)) {
            return;
        }

        String vaccineName = mCursor.getString(mCursor.getColumnIndex(FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_TYPE));
        String vaccineInfo = mCursor.getString(mCursor.getColumnIndex(FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_FOR));
        String vaccineDate = mCursor.getString(mCursor.getColumnIndex(FragmentVaccineContract.VaccineEntry.COLUMN_VACCINE_DATE));
        long id = mCursor.getLong(mCursor.getColumnIndex(FragmentVaccineContract.VaccineEntry._ID));

        holder.textViewVaccineName.setText(vaccineName);
        holder.textViewVaccineInfo.setText(vaccineInfo);
        holder.textViewVaccineDate.setText(vaccineDate);
        // The swipe-to-delete handler and the click listener both read the row id from this tag.
        holder.itemView.setTag(id);

        if (FragmentVaccine.ALARM_SET && FragmentVaccine.ADAPTER_ID == id) {
            holder.imageViewBell.setImageResource(R.drawable.ic_notifications);
            holder.imageViewBell.setAnimation(animationImageView);
        }
        else{
            // Clears any bell a recycled view still shows from an earlier row.
            holder.imageViewBell.setImageResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return mCursor.getCount();
    }

    public void swapCursor(Cursor newCursor) {
        if (mCursor != null) {
            // Closing the old cursor here is why the fragment passes a fresh query result each
            // time.
            mCursor.close();
        }
        mCursor = newCursor;
        if (newCursor != null) {
            // Passing null closes the old cursor without requesting a redraw, as FragmentVaccine
            // does in onDestroyView.
            notifyDataSetChanged();
        }
    }

    static class FragmentVaccineViewHolder extends RecyclerView.ViewHolder {
        TextView textViewVaccineName;
        TextView textViewVaccineInfo;
        TextView textViewVaccineDate;
        ImageView imageViewBell;

        FragmentVaccineViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);
            textViewVaccineName = itemView.findViewById(R.id.textViewVaccineName);
            textViewVaccineInfo = itemView.findViewById(R.id.textViewVaccineInfo);
            textViewVaccineDate = itemView.findViewById(R.id.textViewVaccineDate);
            imageViewBell = itemView.findViewById(R.id.imageView4);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // NO_POSITION means the row is being removed or layout has not caught up,
                        // so the click is dropped.
                        int position = getAdapterPosition();
                        // Unboxes the Long row id that onBindViewHolder stored as the tag.
                        long tag = (long) itemView.getTag();
                        if (position != RecyclerView.NO_POSITION) {
                            itemView.setTag(tag);
                            listener.OnItemClick(tag,itemView, position);
                        }
                    }
                }
            });
        }
    }
}
