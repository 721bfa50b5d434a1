/*
 * ListView adapter that draws one ledger_view row per index. Each row shows only the
 * opposite-party text, the date, the labelled amount from creditList and the credit days from
 * typeList. The type, debit and balance views are hidden.
 */
package com.rentemex.bhodhin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomLedgerAdapterfcs extends BaseAdapter {
    Context context;
    ArrayList<String> slList;
    ArrayList<String> dateList;
    ArrayList<String> entryList;
    ArrayList<String> oppoList;
    ArrayList<String> typeList;
    ArrayList<String> debitList;
    ArrayList<String> creditList;
    /**
     * The inflater is static, so each new instance replaces the one used by all instances.
     */
    private static LayoutInflater inflater = null;

    public CustomLedgerAdapterfcs(Context context, ArrayList<String> slList, ArrayList<String> dateList, ArrayList<String> entryList, ArrayList<String> oppoList, ArrayList<String> typeList, ArrayList<String> debitList, ArrayList<String> creditList) {

        this.context = context;
        this.slList = slList;
        this.dateList = dateList;
        this.entryList = entryList;
        this.oppoList = oppoList;
        this.typeList = typeList;
        this.debitList = debitList;
        this.creditList = creditList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count comes from dateList, so oppoList, creditList and typeList must be at least as
        // long.
        return dateList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null, and every row's id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        // convertView is ignored, so every row is freshly inflated from ledger_view.
        rowView = inflater.inflate(R.layout.ledger_view, parent, false);

        holder.txtOppo = rowView.findViewById(R.id.txtOppo);
        holder.txtType = rowView.findViewById(R.id.txtType);
        holder.txtDate = rowView.findViewById(R.id.txtDate);
        holder.txtDebit = rowView.findViewById(R.id.txtDb);
        holder.txtCredit = rowView.findViewById(R.id.txtCr);
        holder.txtBalance = rowView.findViewById(R.id.txtBalance);
        holder.txtCrdays = rowView.findViewById(R.id.txtCrdays);

        holder.txtOppo.setText(oppoList.get(position));
        // GONE removes these views from the layout entirely. Because each row is new, the hidden
        // state never carries over to another position.
        holder.txtType.setVisibility(View.GONE);
        holder.txtDebit.setVisibility(View.GONE);
        holder.txtBalance.setVisibility(View.GONE);
        holder.txtDate.setText(dateList.get(position));
        // Only creditList and typeList are displayed here; debitList and entryList are stored but
        // not read.
        holder.txtCredit.setText("AMOUNT : " + creditList.get(position));
        holder.txtCrdays.setText("CR Days : " + typeList.get(position));

        return rowView;
    }

    public class Holder {
        TextView txtOppo, txtType, txtDate, txtDebit, txtCredit, txtBalance,txtCrdays;
    }
}
