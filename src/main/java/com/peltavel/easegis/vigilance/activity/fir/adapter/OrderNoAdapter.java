/*
 * Backs a RecyclerView of editable order-number rows, each holding an AutoCompleteTextView. The
 * row's text is written straight into the shared itemList. Once a row holds four or more
 * characters, GetOrderNoAsync fetches suggestions and fills the dropdown. Picking a suggestion
 * shows its contract account number and starts ValidateOrderNoAsync, which may put an error on the
 * field. The caller adds rows with addOrderNo, which allows only one trailing empty row. The first
 * row has no remove button, and removing any other row reports back through onItemRemoved.
 */
package com.peltavel.easegis.vigilance.activity.fir.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.fir.model.OrderNumberModel;
import com.peltavel.easegis.vigilance.activity.fir.network.GetOrderNoAsync;
import com.peltavel.easegis.vigilance.activity.fir.network.ValidateOrderNoAsync;

import java.util.ArrayList;
import java.util.List;

public class OrderNoAdapter extends RecyclerView.Adapter<OrderNoAdapter.ViewHolder> {
    private static final String TAG = "OrderNoAdapter";

    /**
     * onItemRemoved is called after a row has been taken out of itemList and the view has been
     * notified.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemRemoved();
    }

    private Context context;
    /**
     * This is the caller's list, changed in place by typing, addOrderNo and removeOrderNo, and
     * handed back as is by getAllOrderNos.
     */
    private List<String> itemList;
    private OnItemClickListener onItemClickListener;
    private InputMethodManager imm;

    public OrderNoAdapter(Context context, List<String> itemList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_no, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // isBinding is raised around setText so the TextWatcher still saves the bound text but
        // does not start a suggestion lookup for it.
        holder.isBinding = true;
        holder.actvOrderNo.setText(itemList.get(position));
        holder.isBinding = false;
        // The contract account number is not kept in itemList, so a reused or rebound row always
        // starts with it cleared.
        holder.tvCaNo.setText(null);
        // Row 0 can't be removed from the UI, so the list keeps at least one row.
        if(position == 0){
            holder.ibRemove.setVisibility(View.GONE);
        } else {
            holder.ibRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AutoCompleteTextView actvOrderNo;
        private TextView tvCaNo;
        private ImageButton ibRemove;
        private ProgressBar pbOrderNo;
        /**
         * Starts out over an empty list. Each successful lookup replaces the field's adapter, so
         * this one only serves until then.
         */
        private ArrayAdapter<OrderNumberModel> adapter;
        private List<OrderNumberModel> orderNoList = new ArrayList<>();
        private boolean isBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            ibRemove.setOnClickListener(this);
            adapter = new ArrayAdapter<>(itemView.getContext(), android.R.layout.simple_dropdown_item_1line, orderNoList);
            // A threshold of 1 lets the dropdown open after one character, though new suggestions
            // are fetched only from four characters up.
            actvOrderNo.setThreshold(1);
            actvOrderNo.setAdapter(adapter);
            actvOrderNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The item is read from the field's current adapter, which is the one set
                        // by the latest lookup, not the first empty one.
                        String contractAcctNo = ((OrderNumberModel) actvOrderNo.getAdapter().getItem(position)).getContract_acct_no();
                        String serviceOrderNo = ((OrderNumberModel) actvOrderNo.getAdapter().getItem(position)).getService_order_no();
                        tvCaNo.setText(contractAcctNo);
                        // Validation shows a spinner and clears any old error. A null result, or
                        // "error", "false" or "true", leaves the field without an error. Any other
                        // string is shown as the field's error message.
                        new ValidateOrderNoAsync(context, serviceOrderNo, new ValidateOrderNoAsync.AsyncResponse() {
                            @Override
                            public void processStarted() {
                                pbOrderNo.setVisibility(View.VISIBLE);
                                actvOrderNo.setError(null);
                            }

                            @Override
                            public void processFinish(String output) {
                                pbOrderNo.setVisibility(View.GONE);
                                if(output != null) {
                                    switch (output) {
                                        case "error":
                                        case "false":
                                        case "true":
                                            break;
                                        default:
                                            actvOrderNo.setError(output);
                                            break;
                                    }
                                }
                            }
                        }).execute();
                    } catch (Exception e) {
                    }
                }
            });

            actvOrderNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every text change is saved at this row's position, even during binding or
                    // dropdown completion. The guard below only limits the network lookup.
                    itemList.set(getAdapterPosition(), s.toString());
                    // Picking a dropdown entry sets the text, and isPerformingCompletion keeps
                    // that from starting a new lookup. For example, typing "123" fetches nothing,
                    // and the fourth character, "1234", starts a lookup.
                    if(!isBinding && !actvOrderNo.isPerformingCompletion() && s.length() >= 4) {
                        new GetOrderNoAsync(context, new GetOrderNoAsync.AsyncResponse() {
                            @Override
                            public void processStarted() {
                                pbOrderNo.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void processFinish(String s, List<OrderNumberModel> output) {
                                pbOrderNo.setVisibility(View.GONE);
                                // This s is the status string from the lookup, shadowing the
                                // Editable. Only a status other than the three listed ones shows
                                // results.
                                switch (s) {
                                    case "error":
                                    case "nodata":
                                    case "false":
                                        break;
                                    default:
                                        actvOrderNo.setAdapter(new ArrayAdapter<>(context,android.R.layout.simple_dropdown_item_1line, output));
                                        actvOrderNo.showDropDown();
                                        break;
                                }
                            }
                        }).execute(s.toString());
                    }
                }
            });
        }

        /**
         * Only the row at adapter position 0 is changed here: its start, top, end and bottom
         * drawables are cleared. The relative call is used on API 17 and above.
         */
        public void bind (String orderNo) {
            if(getAdapterPosition() == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    actvOrderNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                } else {
                    actvOrderNo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.ib_remove:
                    // This guard skips taps that arrive while the row has no adapter position, for
                    // example during a removal animation.
                    if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Clearing the text first fires afterTextChanged, which writes "" into
                        // this index just before the entry is removed.
                        actvOrderNo.setText(null);
                        removeOrderNo(getAdapterPosition());
                    }
                    break;
            }
        }

        private void initView(View itemView) {
            actvOrderNo = (AutoCompleteTextView) itemView.findViewById(R.id.actv_order_no);
            tvCaNo = (TextView) itemView.findViewById(R.id.tv_ca_no);
            ibRemove = (ImageButton) itemView.findViewById(R.id.ib_remove);
            pbOrderNo = (ProgressBar) itemView.findViewById(R.id.pb_order_no);
        }
    }

    /**
     * Appends an empty row only if the last entry has text, and returns whether it did. For
     * example, ["A"] becomes ["A", ""] and returns true, while ["A", ""] is left as is and returns
     * false. An empty list throws here.
     */
    public boolean addOrderNo() {
        if(!itemList.get(itemList.size()-1).isEmpty()) {
            itemList.add("");
            notifyItemInserted(itemList.size()-1);
            return true;
        }
        return false;
    }

    /**
     * Removes by index, tells RecyclerView so later rows shift, and then calls the listener so the
     * caller can react to the new list.
     */
    public void removeOrderNo(int index) {
        itemList.remove(index);
        notifyItemRemoved(index);
        onItemClickListener.onItemRemoved();
    }

    /**
     * Returns the live list, including any empty trailing row.
     */
    public List<String> getAllOrderNos() {
        return itemList;
    }
}
