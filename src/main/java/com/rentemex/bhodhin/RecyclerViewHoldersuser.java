package com.rentemex.bhodhin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

// A row of the user activity list; its views are null in the progress row (ProgressViewHolderuser).
public class RecyclerViewHoldersuser extends RecyclerView.ViewHolder {
    public TextView txtUser, txtScreen, txtAmount, txtRefno, txtAction, txtTime, txtSystem;

    public RecyclerViewHoldersuser(View itemView) {
        super(itemView);
        txtUser = (TextView) itemView.findViewById(R.id.txtUser);
        txtScreen = (TextView) itemView.findViewById(R.id.txtScreen);
        txtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
        txtRefno = (TextView) itemView.findViewById(R.id.txtRefno);
        txtAction = (TextView) itemView.findViewById(R.id.txtAction);
        txtTime = (TextView) itemView.findViewById(R.id.txtTime);
        txtSystem = (TextView) itemView.findViewById(R.id.txtSystem);
    }
}
