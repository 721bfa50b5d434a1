/*
 * ListView adapter that groups ledger rows by customer, assuming rows for the same customer are
 * adjacent in customerList. Each row shows its own fields, and the customer name appears only on
 * the first row of a run. The header holding the formatted balance is made visible on the last row
 * of each run, suffixed Dr. for positive values and Cr. otherwise. Every list is read at the same
 * index, and the count comes from dateList.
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

public class CustomLedgerAdapterbillbybillall extends BaseAdapter {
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
    /**
     * When a pattern has several grouping separators, DecimalFormat uses only the last interval,
     * here 3 digits, and it always prints two decimals. For example, 1234567.5 becomes
     * "1,234,567.50".
     */
    DecimalFormat newformatter = new DecimalFormat("#,#,##,##0.00");
    /**
     * The inflater is static, so each new instance replaces the one shared by all instances.
     */
    private static LayoutInflater inflater = null;
    /**
     * Scratch value that each getView call overwrites; it carries nothing between rows.
     */
    double balance=0;
    public CustomLedgerAdapterbillbybillall(Context context, ArrayList<String> slList, ArrayList<String> dateList, ArrayList<String> entryList, ArrayList<String> oppoList, ArrayList<String> typeList, ArrayList<String> debitList, ArrayList<String> creditList, ArrayList<String> customerList,ArrayList<String> balanceList) {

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
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.ledger_viewall, parent, false);

        holder.txtOppo = rowView.findViewById(R.id.txtOppo);
        holder.txtType = rowView.findViewById(R.id.txtType);
        holder.txtDate = rowView.findViewById(R.id.txtDate);
        holder.txtDebit = rowView.findViewById(R.id.txtDb);
        holder.txtCredit = rowView.findViewById(R.id.txtCr);
        holder.txtBalance = rowView.findViewById(R.id.txtBalance);
        holder.txtCrdays = rowView.findViewById(R.id.txtCrdays);
        holder.txtCustName = rowView.findViewById(R.id.txtCustName);
        holder.txtBalance1 = rowView.findViewById(R.id.txtBalance1);

        holder.linHead = rowView.findViewById(R.id.linHead);

        holder.txtOppo.setText(oppoList.get(position));
        holder.txtType.setText("");
        holder.txtDate.setText(dateList.get(position));
        holder.txtDebit.setText(debitList.get(position));
        holder.txtCredit.setText(creditList.get(position));
        holder.txtBalance.setText(entryList.get(position));
        holder.txtCrdays.setText(typeList.get(position));
        // Throws NumberFormatException for empty or non-numeric text, and NullPointerException for
        // a null element.
        balance=Double.parseDouble(balanceList.get(position));
        // A row that is not last closes its group when the next row's customer differs. For
        // customers [A, A, B], the header is shown at index 1 through this branch and at index 2
        // through the else branch. Index 0 leaves the header at its layout default.
        if(position<customerList.size()-1) {
            if (!customerList.get(position + 1).equals(customerList.get(position))) {
                holder.linHead.setVisibility(View.VISIBLE);
                // Negative balances are printed as their absolute value with Cr., so -1500 becomes
                // "1,500.00 Cr.". Zero prints "0.00 Cr.".
                if (balance < 0){
                    balance=Math.abs(balance);
                    holder.txtBalance1.setText(newformatter.format(balance)+" Cr.");
                }
                else if(balance>0)
                    holder.txtBalance1.setText(newformatter.format(balance) + " Dr.");
                else
                    holder.txtBalance1.setText(newformatter.format(balance) + " Cr.");
            }
        }
        else
        {
            // The last row always ends the final customer's group, so its header is always shown.
            holder.linHead.setVisibility(View.VISIBLE);
            if (balance < 0){
                balance=Math.abs(balance);
                holder.txtBalance1.setText(newformatter.format(balance)+" Cr.");
            }
            else if(balance>0)
                holder.txtBalance1.setText(newformatter.format(balance) + " Dr.");
            else
                holder.txtBalance1.setText(newformatter.format(balance) + " Cr.");
        }
        // Only the first row of a run shows the customer name, and later rows of the same customer
        // hide the view with GONE. For [A, A, B], the name appears at indexes 0 and 2.
        if(position>0) {
            if (customerList.get(position - 1).equals(customerList.get(position))) {
                holder.txtCustName.setVisibility(View.GONE);
            } else {
                holder.txtCustName.setText(customerList.get(position));
            }
        }
        else {
            holder.txtCustName.setText(customerList.get(position));
        }

        return rowView;
    }

    /**
     * Built fresh on every getView call and never stored on the row as a tag.
     */
    public class Holder {
        TextView txtOppo, txtType, txtDate, txtDebit, txtCredit, txtBalance,txtCrdays,txtCustName,txtBalance1;
        LinearLayout linHead;
    }
}
