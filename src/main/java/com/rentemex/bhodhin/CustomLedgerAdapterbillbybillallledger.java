/*
 * ListView adapter that renders each ledger index as one ledger_viewnew row, with no grouping
 * across rows. The sign of the debit value decides whether the amount line shows the debit or the
 * credit figure. The balance-list text goes into an extra view that is hidden when it is empty.
 * All lists are read at the same index, and the count comes from dateList.
 */
package com.rentemex.bhodhin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CustomLedgerAdapterbillbybillallledger extends BaseAdapter {
    Context context;
    ArrayList<String> slList;
    ArrayList<String> dateList;
    ArrayList<String> entryList;
    ArrayList<String> oppoList;
    ArrayList<String> typeList;
    ArrayList<String> debitList;
    ArrayList<String> creditList;
    ArrayList<String> customerList;
    ArrayList<String> balanceList;
    DecimalFormat newformatter = new DecimalFormat("#,#,##,##0.00");
    /**
     * The inflater is static and shared by every instance; the latest constructor call sets it.
     */
    private static LayoutInflater inflater = null;
    double balance=0;
    public CustomLedgerAdapterbillbybillallledger(Context context, ArrayList<String> slList, ArrayList<String> dateList, ArrayList<String> entryList, ArrayList<String> oppoList, ArrayList<String> typeList, ArrayList<String> debitList, ArrayList<String> creditList, ArrayList<String> customerList,ArrayList<String> balanceList) {

        this.context = context;
        this.slList = slList;
        this.dateList = dateList;
        this.entryList = entryList;
        this.oppoList = oppoList;
        this.typeList = typeList;
        this.debitList = debitList;
        this.creditList = creditList;
        this.customerList = customerList;
        this.balanceList = balanceList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from dateList, so every other list read in getView needs at least
        // that many entries.
        return dateList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.ledger_viewnew, parent, false);

        // oppoList text goes to the view with id txtRefno, and customerList text goes to
        // txtCustomer.
        holder.txtOppo = rowView.findViewById(R.id.txtRefno);
        holder.txtDate = rowView.findViewById(R.id.txtDate);
        holder.txtDebit = rowView.findViewById(R.id.txtDebit);
        holder.txtCredit = rowView.findViewById(R.id.txtCredit);
        holder.txtBalance = rowView.findViewById(R.id.txtBalance);
        holder.txtCrdays = rowView.findViewById(R.id.txtCrdays);
        holder.txtCustName = rowView.findViewById(R.id.txtCustomer);
        holder.txtBalance1 = rowView.findViewById(R.id.txtBalance);

        holder.linHead = rowView.findViewById(R.id.linHead);

        holder.txtCr= rowView.findViewById(R.id.txtCr);

        holder.txtOppo.setText(oppoList.get(position));
        holder.txtDate.setText(dateList.get(position));
        // Debit text that parses to more than zero is shown as "Debit :" plus that text. Otherwise
        // the same view shows "Credit :" plus the credit text. For example, debit "250" gives
        // "Debit :250", while debit "0" with credit "90" gives "Credit :90". Empty or non-numeric
        // debit text throws NumberFormatException.
        if(Double.parseDouble(debitList.get(position))>0)
            holder.txtDebit.setText("Debit :"+debitList.get(position));
        else
            holder.txtDebit.setText("Credit :"+creditList.get(position));
        holder.txtBalance.setText("Bal:"+entryList.get(position));
        holder.txtCrdays.setText(typeList.get(position));
        holder.txtCustName.setText(customerList.get(position));
        // The balance-list text is set first, and then the view is hidden with GONE when that text
        // is empty, so it takes no space. A null element throws at the equals call.
        holder.txtCr.setText(balanceList.get(position));
        if(balanceList.get(position).equals(""))
        {
            holder.txtCr.setVisibility(View.GONE);
        }

        return rowView;
    }

    public class Holder {
        TextView txtOppo, txtType, txtDate, txtDebit, txtCredit, txtBalance,txtCrdays,txtCustName,txtBalance1,txtCr;
        LinearLayout linHead;
    }
}
