/*
 * Dialog fragment that asks for the baby's name in a text field and passes it to the host through
 * showDialogListener.applyText when Apply is pressed; Cancel just closes it. onAttach casts the
 * host context to the listener, so a host that does not implement the interface fails as soon as
 * the fragment attaches, not later at the button press.
 */
package com.zaltario.developmenttracker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialogFragment;

public class Showdialog extends AppCompatDialogFragment {
    private EditText editTextAddName;
    private showDialogListener showdialoglistener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            showdialoglistener=(showDialogListener)context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()+ "must implemet com.example.developmenttracker.Showdialog listener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        LayoutInflater inflater= getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog, not a layout, hosts this view.
        View view=inflater.inflate(R.layout.open_dialog_layout,null);
        builder.setView(view)
                .setTitle("What is your baby's name?")
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name=editTextAddName.getText().toString();
                        showdialoglistener.applyText(name);

                    }
                });
        // Assigned after the buttons are set up but before any click can run, since the listeners
        // fire only once the dialog is shown.
        editTextAddName=view.findViewById(R.id.addName);


        return builder.create();
    }
    public interface showDialogListener{
        void applyText(String name);
    }

}
