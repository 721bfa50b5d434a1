/*
 * Holds the seven text views of a useractivity_row layout. They are looked up once when the holder
 * is built, so binding sets text without searching the view tree again.
 */
package com.rentemex.bhodhin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

// A row of the user activity list; its views are null in the progress row (ProgressViewHolderuser).
public class RecyclerViewHoldersuser extends RecyclerView.ViewHolder {
    public TextView txtUser, txtScreen, txtAmount, txtRefno, txtAction, txtTime, txtSystem;

    public RecyclerViewHoldersuser(View itemView) {
        super(itemView);
        txtUser = itemView.findViewById(R.id.txtUser);
        txtScreen = itemView.findViewById(R.id.txtScreen);
        txtAmount = itemView.findViewById(R.id.txtAmount);
        txtRefno = itemView.findViewById(R.id.txtRefno);
        txtAction = itemView.findViewById(R.id.txtAction);
        txtTime = itemView.findViewById(R.id.txtTime);
        txtSystem = itemView.findViewById(R.id.txtSystem);
    }
}
