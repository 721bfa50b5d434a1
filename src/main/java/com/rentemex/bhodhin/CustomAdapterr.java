/*
 * Binds a set of parallel lists to RecyclerView rows. Each row shows four text fields taken from
 * the same index of four of those lists. onCreateViewHolder inflates the row and caches its views
 * in MyViewHolder, and onBindViewHolder then fills them by position. The class is declared
 * abstract, so it can only be instantiated through a subclass.
 */
package com.rentemex.bhodhin;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CustomAdapterr extends RecyclerView.Adapter<CustomAdapterr.MyViewHolder> {
    ArrayList personNames;
    ArrayList personImages;
    ArrayList personF;
    ArrayList personG;
    HashMap<String, String> datanum;
    String settingstype;
    String Item_Name, Item_Code;
    LayoutInflater inflater, li, spinnerRate, itemedit, itemedit2;
    AlertDialog alertDialog, alertDialogspinner, alertDialog2;
    AlertDialog.Builder alertDialogBuilder;
    int length;

    View promptsView;
    CustomAdapterr contexts = this;
    EditText txtNumber;
    int count = 0;
    List<String> spinnerArray = new ArrayList<String>();
    List<Map<String, String>> list_items = null;
    TextView txtCount, txtclose;
    String searchtype, searchname;
    SimpleAdapter Adp, Adpss;
    Context context;
    ListView lv_item, lv_item1;
    ArrayList personStock;
    ArrayAdapter<String> adapter;
    int counter;
    ImageView img_cart;
    /**
     * The lists are kept by reference, not copied, so they must stay index-aligned with
     * personNames for as long as the adapter is in use.
     */
    public CustomAdapterr(Context applicationContext, ArrayList personNames, ArrayList personImages,ArrayList personStock,ArrayList itemF,ArrayList itemG) {
        context = applicationContext;
        this.personNames = personNames;
        this.personImages = personImages;
        this.personStock = personStock;
        this.personF = itemF;
        this.personG = itemG;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listgrid, viewGroup, false);
        // A new ArrayAdapter is built each time a holder is created, but every instance wraps the
        // same spinnerArray list.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerArray);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // String.valueOf turns a null element into the text "null" rather than throwing.
        // personImages feeds the rate field and personF feeds the amount field.
        myViewHolder.name.setText(String.valueOf(personNames.get(i)));
        myViewHolder.rate.setText(String.valueOf(personImages.get(i)));
        myViewHolder.qty.setText(String.valueOf(personStock.get(i)));
        myViewHolder.Amount.setText(String.valueOf(personF.get(i)));
        myViewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public int getItemCount() {
        // The count comes from personNames alone. If any other bound list is shorter,
        // onBindViewHolder throws IndexOutOfBoundsException at the first missing index.
        return personNames.size();
    }


    /**
     * Looks up the four row TextViews once per inflated row, so binding a recycled row does not
     * search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView rate;
        TextView qty;
        TextView Amount;
        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.itemCode);
            rate = itemView.findViewById(R.id.Rate);
            qty = itemView.findViewById(R.id.Qty);
            Amount = itemView.findViewById(R.id.Amount);

        }
    }
}
